/*
 * IOException that carries the server's business code and the request URL along with the message;
 * the URL is read from response at creation, so response must not be null.
 */
package com.project.common.net.parser;

import java.io.IOException;

import okhttp3.Response;

/**
 * 业务码不是 200 时抛出: 带业务码, 服务器的 msg 和请求地址
 */
public class MyParseException extends IOException {

    private final String errorCode;
    private final String httpUrl;

    public MyParseException(String code, String msg, Response response, String dataText) {
        super(msg);
        this.errorCode = code;
        this.httpUrl = response.request().url().toString();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getHttpUrl() {
        return httpUrl;
    }
}
