// Stand-in for RxHttp's Converter (RxHttp is not served): a failed HTTP status throws, else the body through Gson.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public final class Converter {

    private static final Gson GSON = new Gson();

    private Converter() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T convert(Response response, Type type) throws IOException {
        if (!response.isSuccessful()) throw new HttpStatusCodeException(response);
        String body = response.body() == null ? "" : response.body().string();
        if (type == String.class) return (T) body;
        return GSON.fromJson(body, type);
    }
}
