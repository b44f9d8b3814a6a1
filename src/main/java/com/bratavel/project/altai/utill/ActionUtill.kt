/*
 * Opens mini programs in other apps from an Android context: WeChat through its open SDK, or
 * Alipay through an alipays URI intent. One lazily built instance is shared, with creation
 * synchronized across threads.
 */
package com.bratavel.project.altai.utill

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.net.URLEncoder

class ActionUtill{
    companion object{
        @JvmStatic
        val instance:ActionUtill by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ActionUtill()
        }
    }

    /**
     * APP_ID  微信小程序
     * 拉取微信app，打开小程序
     */
    fun jumptowx(context: Context?, app_id: String?, userName:String, path:String) {
        val api = WXAPIFactory.createWXAPI(context, app_id,false);
        // The app id is registered with the SDK before the launch request is sent.
        api.registerApp(app_id);
        val req = WXLaunchMiniProgram.Req();
        req.userName = userName;//小程序原始id
        req.path = path;//小程序的页面
        req.miniprogramType = 0
        api.sendReq(req);
    }


    /**
     * @param path 传给小程序首页的 query 参数
     * @param appId 支付宝小程序的 appId
     */
    fun jumpAli(context: Context,path: String,appId: String){
        try {
            // The path is URL-encoded so its own ? and & characters stay inside the query value,
            // while the page is fixed to pages/index/index.
            val uri = Uri.parse("alipays://platformapi/startapp?" +
                "appId=${appId}&page=pages/index/index&query=${URLEncoder.encode(path, "utf-8")}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Failures, such as no app handling the alipays scheme, are only printed and never
            // reach the caller.
            e.printStackTrace()
        }
    }

}
