// Stand-in for RxHttp's param base class (RxHttp is not served): a URL, a method and the fields added to it.
package rxhttp.wrapper.param;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class AbstractParam {

    private String url;
    private final Method method;
    /** Added fields in order; a null value is sent as an empty one. */
    protected final List<String[]> fields = new ArrayList<>();

    protected AbstractParam(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public String getSimpleUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AbstractParam add(String key, Object value) {
        fields.add(new String[]{key, value == null ? "" : String.valueOf(value)});
        return this;
    }

    public AbstractParam addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) add(e.getKey(), e.getValue());
        return this;
    }

    /** The address the request goes to. */
    public String getUrl() {
        return url;
    }

    /** The body, or null for a method without one. */
    public RequestBody getRequestBody() {
        return null;
    }

    public Request buildRequest() {
        String requestUrl = getUrl();
        RequestBody body = getRequestBody();
        return new Request.Builder().url(requestUrl).method(method.name(), body).build();
    }
}
