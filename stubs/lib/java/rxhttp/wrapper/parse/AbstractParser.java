// Stand-in for RxHttp's AbstractParser (RxHttp is not served): keeps the result type, taken from the type argument
// of the anonymous subclass (object : ResponseParser<X>() {}) or given.
package rxhttp.wrapper.parse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractParser<T> implements Parser<T> {

    protected Type mType;

    protected AbstractParser() {
        Class<?> c = getClass();
        Type superType = c.getGenericSuperclass();
        while (!(superType instanceof ParameterizedType)) {
            c = c.getSuperclass();
            superType = c.getGenericSuperclass();
        }
        mType = ((ParameterizedType) superType).getActualTypeArguments()[0];
    }

    public AbstractParser(Type type) {
        mType = type;
    }
}
