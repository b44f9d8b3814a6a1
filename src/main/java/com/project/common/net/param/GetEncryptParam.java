/*
 * RxHttp GET parameter class. Its getUrl hands this object to BaseApplication.setGetEncryptDelay
 * on every call, before the parent builds the URL from the parameters as they then stand.
 */
package com.project.common.net.param;

import com.project.common.base.BaseApplication;

import rxhttp.wrapper.annotation.Param;
import rxhttp.wrapper.param.Method;
import rxhttp.wrapper.param.NoBodyParam;

/**
 * GET 请求: 拼接地址前先交给 BaseApplication.setGetEncryptDelay, 全局参数由此加入查询串
 */
@Param(methodName = "getEncrypt")
public class GetEncryptParam extends NoBodyParam {

    public GetEncryptParam(String url) {
        super(url, Method.GET);
    }

    @Override
    public String getUrl() {
        BaseApplication.instance.setGetEncryptDelay(this);
        return super.getUrl();
    }
}
