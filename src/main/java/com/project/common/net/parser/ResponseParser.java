/*
 * Parses an HTTP response as an ApiResponse wrapper around the requested type and returns the
 * wrapped data. When the data is missing and a String was asked for, the message is returned in
 * its place. Any code other than the success code throws MyParseException.
 */
package com.project.common.net.parser;

import com.project.common.net.NetConstant;
import com.project.common.net.bean.ApiResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.parse.AbstractParser;
import rxhttp.wrapper.utils.Converter;

public class ResponseParser<T> extends AbstractParser<T> {

    protected ResponseParser() {
    }

    public ResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        // The wrapper type is built at runtime from mType, so a parser for User reads the body as
        // ApiResponse<User>.
        ApiResponse<T> data = Converter.convert(response, ParameterizedTypeImpl.get(ApiResponse.class, mType));
        T t = data.getData();
        if (t == null && mType == String.class) {
            // 没有data且需要String时，用msg代替
            t = (T) data.getMsg();
        }
        if (data.getCode() == NetConstant.SUCCESS_CODE || (data.getCode() == NetConstant.SUCCESS_CODE && t != null) ){
        } else {
            // The exception carries the code as text, the message, the raw response, and the
            // payload's toString or an empty string when the payload is null.
            throw new MyParseException(String.valueOf(data.getCode()), data.getMsg(), response, t == null ? "" : t.toString());
        }

        return t;
    }
}
