/*
 * Shows a fixed screen of rights information whose only interaction is an icon that opens an
 * explanatory dialog. No data is requested and initRequestSuccess observes nothing. One launcher
 * adds no extras, the other passes an int under the key "type".
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.widget.ImageView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.dialog.DialogStringListener
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity

class MyStarVipLookQyActivity : MyBaseActivity<UserModel>() {

    override fun getLayoutId() = R.layout.a_my_qy_star_layout

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "权益说明"
    }

    override fun initRequestSuccess() {}

    override fun onBindViewClickListener() {
        // The check confirms that the clicked view is the look icon before the dialog is shown.
        setOnClickNoRepeat(findViewById<ImageView>(R.id.a_my_qy_star_tvLook)) {
            if (it == findViewById<ImageView>(R.id.a_my_qy_star_tvLook)) {
                DialogHelper.getInstance().showCjsqzgAboutDialog(mActivity, object :
                        DialogStringListener {
                        // Whatever the dialog reports back is ignored here.
                        override fun onCallbackString(content: String, tag: Int) {
                        }
                    }, 0)
            }
        }

    }

    companion object {
        fun start() {
            toStartActivity(MyStarVipLookQyActivity::class.java)
        }

        fun start(type: Int) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            toStartActivity(MyStarVipLookQyActivity::class.java, bundle)
        }
    }
}
