/*
 * Collects a new shipping address and submits it through UserModel.USER_ADRESS_ADD. The area field
 * is filled from AreaDialogA, whose callback stores province, city and district ids in p_id, c_id
 * and d_id and shows the joined names. Save checks the four fields and then builds the request map
 * from those ids and the form text. The withState observer treats any emission as success: it
 * shows a toast and finishes, and the list screen reloads in onResume.
 */
package com.bratavel.project.altai.ui.purchase

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.AreaDialogA
import com.bratavel.project.altai.ui.purchase.bean.AreaBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import java.util.HashMap

class AdressEditActivity : MyBaseActivity<UserModel>() {
    companion object {
        fun start() {
            toStartActivity(AdressEditActivity::class.java)
        }

    }

    override fun getLayoutId() = R.layout.a_adress_edit_layout

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "编辑收货地址"
    }

    override fun initRequestSuccess() {
        // No result is inspected here, so the screen closes on any withState value.
        mViewModel.withState.observe(this, {
            show("保存成功")
            finish()
        })
    }

    /**
     * These stay empty strings until the area dialog's callback fills them, and each new selection
     * overwrites all three.
     */
    var p_id = ""
    var c_id = ""
    var d_id = ""
    override fun onBindViewClickListener() {
        setOnClickNoRepeat(
            findViewById<TextView>(R.id.a_adress_edt_tvSave),
            findViewById<AppCompatTextView>(R.id.a_edt_adress_tvArea)
        ) {
            when (it) {
                findViewById<TextView>(R.id.a_adress_edt_tvSave) -> {
                    // The branches are checked in order and only the first empty field is
                    // reported. For example, with both name and phone empty, only the name message
                    // is shown.
                    when {
                        TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.a_edt_adress_tvName).text) -> {
                            show("姓名不能为空")
                        }
                        TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.a_edt_adress_tvPhone).text) -> {
                            show("收货人手机号不能为空")
                        }
                        TextUtils.isEmpty(findViewById<AppCompatTextView>(R.id.a_edt_adress_tvArea).text) -> {
                            show("请选择地区")
                        }
                        TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.a_edt_adress_tvAreaDes).text) -> {
                            show("详细地址不能为空")
                        }
                        else -> {
                            val pramer = HashMap<String, String>()
                            // The id is always sent empty and is_default is always "0". A new
                            // address can therefore become the default only through the list
                            // screen's checkbox.
                            pramer["id"] = ""
                            pramer["province"] = p_id
                            pramer["city"] = c_id
                            pramer["county"] = d_id
                            pramer["name"] =
                                findViewById<AppCompatEditText>(R.id.a_edt_adress_tvName).text.toString()
                            pramer["area_text"] =
                                findViewById<AppCompatTextView>(R.id.a_edt_adress_tvArea).text.toString()
                            pramer["mobile"] =
                                findViewById<AppCompatEditText>(R.id.a_edt_adress_tvPhone).text.toString()
                            pramer["remark"] =
                                findViewById<AppCompatEditText>(R.id.a_edt_adress_tvAreaDes).text.toString()
                            pramer["is_default"] = "0"
                            mViewModel.USER_ADRESS_ADD(pramer)
                        }
                    }
                }
                findViewById<AppCompatTextView>(R.id.a_edt_adress_tvArea) -> {
                    // A new dialog is created on each tap, and its listener is attached after
                    // show() is called.
                    val dialogA = AreaDialogA()
                    dialogA.show(supportFragmentManager, "Area")
                    dialogA.setListener(object : AreaDialogA.AddressSelecterListener {
                        override fun selecterAddress(areaBean: AreaBean) {
                            p_id = areaBean.p_id.toString()
                            c_id = areaBean.c_id.toString()
                            d_id = areaBean.d_id.toString()
                            // The province, city and district names are joined with no separator,
                            // and that text is sent later as area_text.
                            findViewById<AppCompatTextView>(R.id.a_edt_adress_tvArea).text =
                                areaBean.p_name + areaBean.c_name + areaBean.d_name
                        }
                    })
                }
            }

        }
    }
}
