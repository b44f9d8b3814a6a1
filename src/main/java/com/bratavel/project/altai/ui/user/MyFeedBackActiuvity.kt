/*
 * Runs a feedback screen that collects a feedback type, text, phone, email and up to eight
 * pictures, then submits them through the view model. Picked pictures replace the grid adapter's
 * list and mResult, and the whole selection is uploaded on each pick. The upload result becomes
 * the comma-joined image string, which tile removal edits by index. Submit checks the type, text
 * and phone fields, then sends them with type and image. The two observers react to the upload
 * result and to a successful submit.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.ui.user.adapter.PicturesPickerAdapter
import com.bratavel.project.altai.ui.user.model.UserModel
import com.luck.picture.lib.entity.LocalMedia
import com.project.common.dialog.DialogStringListener
import com.project.common.ext.dp
import com.project.common.ext.divider
import com.project.common.ext.grid
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.picture.PhotoResultCallbackListener
import com.project.common.picture.PictureSelectorUtil
import com.project.common.widget.decoration.DividerOrientation
import kotlinx.android.synthetic.main.a_feedback_layout.*

class MyFeedBackActiuvity : MyBaseActivity<UserModel>(), PhotoResultCallbackListener {

    private val mAdapter by lazy { PicturesPickerAdapter() }
    var mPosition = 0
    // Copy of the adapter's list. It is refilled on each pick and on each tile click, and serves
    // as the list handed to the preview.
    private val mResult by lazy { ArrayList<LocalMedia>() }


    // One cap shared by the adapter and the picker, so both limit the selection to 8.
    private val max = 8
    // Sent as a string on submit. The feedback-type dialog replaces it with the tag of the chosen
    // entry.
    private var type = 2
    // Comma-joined uploaded ids, index-aligned with the tiles. It stays empty until an upload
    // succeeds.
    private var image = ""
    private var avatar = ""

    companion object {
        fun start() {
            toStartActivity(MyFeedBackActiuvity::class.java)
        }
    }


    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = getString(R.string.word_txt_fkyjy)
        mRl_menu_button?.visibility = View.VISIBLE
        initRecyclerView()

    }

    override fun initRequestSuccess() {
        // Fires after getSuggestAdd succeeds. It shows a toast and a dialog, and the dialog's
        // callback closes the screen.
        mViewModel.withState.observe(this) {
            show("反馈成功")
            DialogHelper.getInstance().showBTixianSUcessDialog(mActivity,
                1,
                "反馈成功",
                "确定",
                "感谢您的支持与反馈！ " + "我们会参考您的反馈不断优化我们的产品和服务。",
                object : DialogStringListener {
                    override fun onCallbackString(content: String, tag: Int) {
                        finish()
                    }
                })
        }
        mViewModel.sImageSuccess.observe(this) {
            // image is set here, as the comma-joined upload result, and loses a deleted tile's id;
            // the submit sends whatever it holds at that moment.
            image = getStringIds(it)
        }
    }

    // Joins the ids with commas, then drops the trailing comma. For example, ["a","b"] gives
    // "a,b," and then "a,b". An empty list returns "".
    fun getStringIds(list:List<String>):String{
        var strIds = ""
        for (s in list){
            strIds+=s+","
        }
        if (strIds.length>0){
            strIds = strIds.substring(0,strIds.length-1)
        }
        return strIds
    }


    private fun initRecyclerView() {
        // Four columns with 10dp dividers, including the outer edges.
        mRecyclerView_pic.grid(4)
        mRecyclerView_pic.divider {
            setDivider(10.dp)
            startVisible = true
            includeVisible = true
            orientation = DividerOrientation.GRID
        }
        mRecyclerView_pic.adapter = mAdapter
        mAdapter.setSelectMax(max)
    }


    override fun onImgResult(result: List<LocalMedia?>?, imgPath: ArrayList<String>) {
        // Nulls are dropped so that the adapter and mResult hold the same items.
        val media = result.orEmpty().filterNotNull()
        mAdapter.setList(media)
        mResult.clear()
        mResult.addAll(media)
        // An empty pick skips the upload and leaves image as it was.
        if (imgPath.isNotEmpty()) {
            mViewModel.updateFile(media)
        }
    }


    private fun pictureHelper(data: ArrayList<LocalMedia>) {
        // Passing this as the listener makes the picker's result come back through onImgResult.
        PictureSelectorUtil.getInstance().selectPictureUI(mActivity, max, this, data)
    }


    override fun onBindViewClickListener() {

        a_feedback_edtCont.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Cuts the text to 300 characters. The setText call re-enters this watcher with
            // exactly 300, which passes, so it runs only once.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    if (s!!.length > 300) {
                        a_feedback_edtCont.setText(s.subSequence(0, 300).toString())
                    }
                }
            }

            // Shows the current length as coloured HTML, for example "12/" for 12 characters, and
            // "0/" when the field is empty.
            override fun afterTextChanged(s: Editable) {
                var num: String
                if (!TextUtils.isEmpty(s)) {
                    num =
                        "<font color=\"#FFFF4650\">${s.length}/</font>"
                } else {
                    num = "<font color=\"#FFFF4650\">${0}/</font>"
                }
                a_feedback_tvNum.text = Html.fromHtml(num)
            }
        })


        mAdapter.addChildClickViewIds(R.id.fiv, R.id.fdv)

        // Each child click first syncs mResult with the adapter's current data, so the preview
        // sees any removals.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data as ArrayList<LocalMedia>
            mResult.clear()
            mResult.addAll(data)
            when (view.id) {
                R.id.fiv -> {
                    // View type TYPE_CAMERA is the add tile. It opens the picker with the current list, so
                    // the picker starts from the existing selection. Other tiles open a preview at
                    // that position.
                    if (adapter.getItemViewType(position) == mAdapter.TYPE_CAMERA) {
                        mPosition = position
                        pictureHelper(data)
                    } else {
                        PictureSelectorUtil.getInstance().openExternalPreview(mActivity, position, mResult)
                    }
                }
                R.id.fdv -> {
                    // Removes the tile and its id: the uploaded ids follow the tiles' order, as the
                    // whole list is uploaded on each pick.
                    adapter.removeAt(position)
                    // For example, image "a,b,c" with position 1 becomes "a,c". An empty image
                    // splits to [""], and the result is still "".
                    image = getStringIds(image.split(",").filterIndexed { index, _ -> index != position })
                }
                else -> {}

            }

        }


        mIv_right_menu?.setOnClickListener {
            conversation()
        }

        // Both views share one no-repeat click handler and are told apart by identity.
        setOnClickNoRepeat(a_feedbac_btnDo, a_feedback_tvType) {
            if (it == a_feedback_tvType) {
                DialogHelper.getInstance().showFeedBackType(mActivity, "",
                    object : DialogStringListener {
                        override fun onCallbackString(content: String, tag: Int) {
                            type = tag
                            a_feedback_tvType.text = content
                        }
                    }, 0)
            } else if (it == a_feedbac_btnDo) {
                // Checks run in order: type, then content, then phone. Email is optional and sent
                // even when blank.
                if (TextUtils.isEmpty(a_feedback_tvType.text)) {
                    show("请选择反馈类型")
                    return@setOnClickNoRepeat
                }
                if (TextUtils.isEmpty(a_feedback_edtCont.text)) {
                    show("反馈内容不能为空")
                    return@setOnClickNoRepeat
                }
                if (TextUtils.isEmpty(a_feedback_edtContPhone.text)) {
                    show("联系方式不能为空")
                    return@setOnClickNoRepeat
                }
                // Text fields are trimmed. The image can be empty when no upload has succeeded.
                mViewModel.getSuggestAdd(a_feedback_edtCont.text.toString().trim(),
                    a_feedback_edtContPhone.text.toString().trim(),
                    a_feedback_edtEmail.text.toString().trim(),
                    type.toString(),image)
            }
        }
    }

    private fun conversation() {


    }


    // Supplies the layout whose synthetic views, such as a_feedback_edtCont and mRecyclerView_pic,
    // are used above.
    override fun getLayoutId(): Int {
        return R.layout.a_feedback_layout
    }

}
