// Stand-in for RxHttp's NoBodyParam (RxHttp is not served): fields go into the query string.
package rxhttp.wrapper.param;

import okhttp3.HttpUrl;

public class NoBodyParam extends AbstractParam {

    public NoBodyParam(String url, Method method) {
        super(url, method);
    }

    @Override
    public String getUrl() {
        HttpUrl.Builder builder = HttpUrl.get(getSimpleUrl()).newBuilder();
        for (String[] field : fields) builder.addQueryParameter(field[0], field[1]);
        return builder.build().toString();
    }
}
