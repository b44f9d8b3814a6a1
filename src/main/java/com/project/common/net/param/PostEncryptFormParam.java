/*
 * A POST form parameter that, each time its request body is built, first passes itself to the
 * application's setPostEncryptDelay hook and then returns the normal form body.
 */
package com.project.common.net.param;

import com.project.common.base.BaseApplication;

import okhttp3.RequestBody;

import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.Method;

public class PostEncryptFormParam extends FormParam {

    private final String url;

    public PostEncryptFormParam(String url) {
        super(url, Method.POST);
        this.url = url;
    }

    @Override
    public RequestBody getRequestBody() {
        BaseApplication.instance.setPostEncryptDelay(this);
        return super.getRequestBody();
    }
}
