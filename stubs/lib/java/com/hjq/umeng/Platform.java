// Plain stand-in for the Umeng module's Platform (com.hjq.umeng): the share and login platforms.
package com.hjq.umeng;

public enum Platform { QQ, WECHAT, CIRCLE }
