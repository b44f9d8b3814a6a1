/*
 * Activity for the user's consignment screen, built on MyBaseActivity with PurchaseGroupModel; it
 * supplies a_consignment_layout as its layout and sets the title text in initViewData.
 */
package com.bratavel.project.altai.ui.purchase

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.purchase.bean.Goodbean
import com.bratavel.project.altai.ui.purchase.model.PurchaseGroupModel
import com.project.common.ext.toStartActivity

class ConsignmentActivity : MyBaseActivity<PurchaseGroupModel>() {

    companion object {
        /**
         * Opens this screen through the toStartActivity extension on the class, so callers pass no
         * Intent or Context themselves.
         */
        fun start() {
            ConsignmentActivity::class.java.toStartActivity()
        }
    }


    private var mTabTitle = arrayListOf<String>()
    private val mFragmentList = arrayListOf<Fragment>()
    private val mGoods = ArrayList<Goodbean>()
    override fun getLayoutId(): Int {
        return R.layout.a_consignment_layout
    }
    override fun initViewData(savedInstanceState: Bundle?) {
       // The safe call skips the title when the base class has no mTitle view.
       mTitle?.text="我的寄售"

    }

    override fun initRequestSuccess() {
        TODO("Not yet implemented")
    }

    override fun onBindViewClickListener() {
        TODO("Not yet implemented")
    }
}
