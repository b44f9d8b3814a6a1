// Stand-in for RxHttp's Method (RxHttp is not served): the HTTP methods the app's params use.
package rxhttp.wrapper.param;

public enum Method {
    GET, POST
}
