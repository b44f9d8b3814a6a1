/*
 * Drives community creation by uploading picked images and submitting community details over HTTP,
 * then posting each awaited response to its own lazily created live data for observers. The two
 * requests share no state and can run in any order; the class also shows a rule dialog that can
 * lead to the VIP page.
 */
package com.bratavel.project.altai.ui.community.model

import android.app.Activity
import android.widget.TextView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.community.CommunityHttpRequset
import com.bratavel.project.altai.ui.user.MyStarVipActivity
import com.bratavel.project.altai.ui.user.UserHttpRequset
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.luck.picture.lib.entity.LocalMedia

class CreateACommunityModel:CommunityPopupViewModel() {

    val sSocialModifySuccess by lazy { UnPeekLiveData<String>() }

    val sImageSuccess by lazy { UnPeekLiveData<List<String>>() }

    /**
     * Sends every selected media item in one request and emits the single returned list, not one
     * result per file.
     */
    fun uploadImage(imgPath:List<LocalMedia>){
        rxHttpRequest {
            onRequest = { sImageSuccess.value = UserHttpRequset.getFile(imgPath).await() }
        }
    }

    /**
     * Omitting paypass sends an empty string; all arguments are forwarded unchanged in this order.
     */
    fun getSocialModify(id:String, type:Int, type_id:String, name:String,  avatar:String, term_id:String, intro:String,paypass:String = "") {
        rxHttpRequest {
            onRequest = { sSocialModifySuccess.value = CommunityHttpRequset.getSocialModify(id,type,type_id,name,avatar,term_id,intro,paypass).await() }
        }
    }

    fun showCreateRuleDialog(activity: Activity){
        val view = activity.layoutInflater.inflate(R.layout.dialog_rule_tip,null)
        val dialog = centerDialogView(activity, view)
        view.findViewById<TextView>(R.id.tv_learn).setOnClickListener {
            dialog.dismiss()
           }
        // Opens the VIP page before dismissing, so both buttons close the dialog.
        view.findViewById<TextView>(R.id.tv_StarMaster).setOnClickListener {
            MyStarVipActivity.start()
            dialog.dismiss()
        }
        dialog?.show()
    }
}
