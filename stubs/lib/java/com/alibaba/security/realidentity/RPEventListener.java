// Plain stand-in for Alibaba real-person verification's RPEventListener (com.alibaba.security.realidentity): the end of a check.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String msg);
}
