// Stand-in for RxHttp's ParameterizedTypeImpl (RxHttp is not served): raw<arg> as a reflect Type.
package rxhttp.wrapper.entity;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class ParameterizedTypeImpl {

    private ParameterizedTypeImpl() {
    }

    public static Type get(Class<?> rawType, Type actualType) {
        return TypeToken.getParameterized(rawType, actualType).getType();
    }
}
