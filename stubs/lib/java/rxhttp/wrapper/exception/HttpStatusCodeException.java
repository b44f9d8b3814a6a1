// Stand-in for RxHttp's HttpStatusCodeException (RxHttp is not served): an HTTP status other than 2xx.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class HttpStatusCodeException extends IOException {

    private final String statusCode;

    public HttpStatusCodeException(Response response) {
        super(response.code() + " " + response.message() + " " + response.request().url());
        statusCode = String.valueOf(response.code());
    }

    public String getStatusCode() {
        return statusCode;
    }
}
