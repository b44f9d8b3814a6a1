// Stand-in for the RxHttp class that rxhttp-compiler would generate (RxHttp is not served): one starter per
// param class (postForm; postEncryptForm and getEncrypt from the app's @Param classes) and the @DefaultDomain
// base address (com.project.common.net.BaseApiUrl.HOST_URL) put before relative paths.
package rxhttp.wrapper.param;

import com.project.common.net.BaseApiUrl;
import com.project.common.net.param.GetEncryptParam;
import com.project.common.net.param.PostEncryptFormParam;

import java.io.File;
import java.util.Map;

import okhttp3.Request;

public class RxHttp<P extends AbstractParam> {

    private final P param;

    protected RxHttp(P param) {
        this.param = param;
    }

    public static RxHttp<FormParam> postForm(String url) {
        return new RxHttp<>(new FormParam(url, Method.POST));
    }

    public static RxHttp<PostEncryptFormParam> postEncryptForm(String url) {
        return new RxHttp<>(new PostEncryptFormParam(url));
    }

    public static RxHttp<GetEncryptParam> getEncrypt(String url) {
        return new RxHttp<>(new GetEncryptParam(url));
    }

    public RxHttp<P> add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttp<P> addAll(Map<String, ?> map) {
        param.addAll(map);
        return this;
    }

    /** Only form params carry files. */
    public RxHttp<P> addFile(String key, File file) {
        ((FormParam) param).addFile(key, file);
        return this;
    }

    public Request buildRequest() {
        String url = param.getSimpleUrl();
        if (!url.startsWith("http")) param.setUrl(BaseApiUrl.HOST_URL + url);
        return param.buildRequest();
    }
}
