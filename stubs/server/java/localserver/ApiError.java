// Local backend stand-in: a refusal the server answers with its code and message.
package localserver;

/** A refusal: the server answers the envelope with this code and message (the app toasts the message). */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
