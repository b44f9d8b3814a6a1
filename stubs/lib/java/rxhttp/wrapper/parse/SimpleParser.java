// Stand-in for RxHttp's SimpleParser (RxHttp is not served): the whole body as the result type.
package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;
import rxhttp.wrapper.utils.Converter;

public class SimpleParser<T> extends AbstractParser<T> {

    protected SimpleParser() {
    }

    @Override
    public T onParse(Response response) throws IOException {
        return Converter.convert(response, mType);
    }
}
