/*
 * Shows the user's invitation counters and an endlessly looping gallery of invite posters, and
 * turns the chosen poster into an image to save or share. The view model's invite data fills both
 * the gallery and the counters, and the picker's listener keeps loc as the real index of the
 * centred poster. A direct-push or PX button stores its link in codeString and opens the share
 * dialog, which starts a background poster download into bitmap. The dialog's choices then save
 * the composed poster, copy a link or share it, and wait for that download to end first.
 */
package com.bratavel.project.altai.ui.user

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.InviteShareDialog
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.adapter.InviteGalleryAdapter
import com.bratavel.project.altai.ui.user.bean.InviteFriendInfo
import com.bratavel.project.altai.ui.user.model.UserModel
import com.bratavel.project.altai.utill.BitmapUtils
import com.bratavel.project.altai.utill.Lists
import com.bratavel.project.altai.utill.ShareUtill
import com.project.common.ext.copy
import com.bratavel.project.altai.widget.InviteShareView
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity
import com.project.common.utlis.LogUtils
import com.project.common.utlis.ToastU
import com.umeng.socialize.media.UMImage
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import kotlinx.android.synthetic.main.a_invite_layout.*
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class InviteFriendActivity : MyBaseActivity<UserModel>() {
    /**
     * Set only by the observer in initRequestSuccess; the share buttons dereference it with !!, so
     * they need the data to have arrived.
     */
    var inviteFriendInfo: InviteFriendInfo? = null
    private val mAdapter: InviteGalleryAdapter by lazy { InviteGalleryAdapter(this) }
    private val infiniteAdapter: InfiniteScrollAdapter<InviteGalleryAdapter.ViewHolder> by lazy {
        //无限循环
        InfiniteScrollAdapter.wrap(mAdapter)
    }
    var inviteShareDialog: InviteShareDialog? = null
    /**
     * Real index into invite_poster of the centred gallery item, not the wrapped adapter position,
     * so it stays below the poster count.
     */
    var loc = 0
    /**
     * Written on the main thread only, by the latest download; it is recycled after a save.
     */
    var bitmap: Bitmap? = null
    /** The poster download started for the open share dialog; its choices wait for it to end. */
    var download: Thread? = null
    /**
     * Link of the code being shared, set by the share button click and read by both poster
     * builders through this field.
     */
    var codeString = ""

    companion object {
        /**
         * Passes type to the new activity under the key "type".
         */
        fun start(type: Int) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            toStartActivity(InviteFriendActivity::class.java, bundle)
        }

        fun start() {
            toStartActivity(InviteFriendActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.a_invite_layout
    }

    /**
     * Each emission replaces the gallery data and refreshes the four counters.
     */
    override fun initRequestSuccess() {
        mViewModel.inviteFriendInfo.observe(this) {
            mAdapter.setNewData(it)
            inviteFriendInfo = it
            a_invite_tvYqhyNum.text = "${it.total_number}"
            a_invite_tvYxhyNum.text = it.total_number_real
            a_invite_tvDzsyyb.text = it.received_profit
            a_invite_tvYqywddybNum.text = "${it.reward_coin}"
        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "邀请好友领福利"
        val code = String.format(
            this@InviteFriendActivity.getString(R.string.mine_txt_id),
            UserInfoData.getInstance().code
        )
        a_invite_tvZtcode.text = code
        val pxcode = String.format(
            this@InviteFriendActivity.getString(R.string.user_Invitation_code),
            UserInfoData.getInstance().pX_code
        )
        a_invite_tvPxcode.text = pxcode
        picker.orientation = DSVOrientation.HORIZONTAL
        // The infinite adapter reports large virtual positions, so getRealPosition maps each one
        // back to a poster index; with 3 posters, loc is 0, 1 or 2.
        picker.addOnItemChangedListener { viewHolder, adapterPosition ->
            loc = infiniteAdapter.getRealPosition(adapterPosition)
        }
        initRecyclerView()
        mViewModel.getInviteData()
    }

    private fun initRecyclerView() {
        picker.adapter = infiniteAdapter
        // Items off the centre shrink to 80% of their size.
        picker.setItemTransformer(
            ScaleTransformer.Builder().setMinScale(0.8f).build()
        )
    }

    fun returnBitMap(url: String): Bitmap? { //下载图片
        // The network read runs off the main thread. The field is emptied first, so no earlier
        // (perhaps recycled) poster is used; the decoded image is written to it on the main thread
        // when this download, still the latest, finishes. Any failure only prints a stack trace
        // and leaves bitmap null.
        bitmap = null
        download = Thread {
            val myFileUrl: URL? = try {
                URL(url)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            }
            try {
                // A malformed URL arrives here as null; the !! then throws, and the general
                // Exception branch catches it.
                val conn = myFileUrl!!.openConnection() as HttpURLConnection
                conn.doInput = true
                conn.connect()
                val poster = conn.inputStream.use { BitmapUtils.getFitSampleBitmap(it) }
                // If a second dialog replaces download with thread B, the earlier thread A still
                // finishes but A !== download, so its poster is dropped.
                val self = Thread.currentThread()
                runOnUiThread { if (download === self) bitmap = poster }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        download!!.start()
        // When called on the main thread, this returns before the posted write can run, so it
        // yields null and the poster reaches the field later.
        return bitmap
    }

    /**
     * @param type       1--直推码  2--PX码
     * @param codeString 分享码链接
     */
    private fun popShareDialog(type: Int, codeString: String) {
        // With no posters, no dialog and no download happen.
        if (Lists.isEmpty(inviteFriendInfo!!.invite_poster)) {
            return
        }
        // This assignment runs synchronously and stores null; the worker's posted write comes
        // after it, so it is not overwritten.
        bitmap = returnBitMap("http://images.poster.example/" + inviteFriendInfo!!.invite_poster[loc])
        inviteShareDialog = InviteShareDialog(this)
        // Anchors the dialog to the bottom edge, with no padding and full width, as a bottom
        // sheet.
        val window = inviteShareDialog!!.window
        window?.setGravity(Gravity.BOTTOM) //底部
        window?.decorView?.setPadding(0, 0, 0, 0)
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        //setIsCancelable() 设置不能取消
        inviteShareDialog!!.setIsCancelable(false, type, inviteFriendInfo!!.invite_poster[loc], codeString).setChooseListener(object :
            InviteShareDialog.ChooseListener {
            override fun onChoose(which: Int, position: Int) {
                // A choice made while the poster is still downloading is taken once the download
                // ends (the poster is then on the main thread's queue ahead of it).
                val poster = download
                // The deferred call runs through this check again, and by then the thread is no
                // longer alive, so it proceeds.
                if (which == 2 && poster != null && poster.isAlive) {
                    Thread { poster.join(); runOnUiThread { onChoose(which, position) } }.start()
                    return
                }
                // Choices with any other `which` value do nothing here.
                if (which == 2)  //分享类型
                {
                    when (position) {
                        5 //保存到手机
                        -> {
                            // The toast shows only when the poster was saved. The bitmap is then
                            // recycled, and the next popShareDialog call downloads it again.
                            val saved = createShareImage(position)
                            // createShareImage returns an empty path when the save yields no URI.
                            if (saved.isNotEmpty()) {
                                ToastU.show("文件保存成功")
                            }
                            if (null != bitmap && !bitmap!!.isRecycled) {
                                bitmap!!.recycle()
                            }
                            // Hides the invite panel that the invite button made visible.
                            a_invite_layoutYqhyt.visibility = View.GONE
                        }
                        6 //复制链接
                        -> {
                            // Type 1 copies the direct-push link and type 2 the PX link; other
                            // types copy nothing.
                            when (type) {
                                1 -> copy(
                                    mActivity,
                                    inviteFriendInfo?.direct_url + ""
                                )
                                2 -> copy(
                                    mActivity,
                                    inviteFriendInfo?.px_url + ""
                                )
                                else -> {
                                }
                            }
                        }
                        else //其他分享
                        -> {
                            // When the download failed, bitmap is still null, so nothing is
                            // shared, but the panel is hidden anyway.
                            if (bitmap != null) {
                                val bmp: Bitmap = createShareBitmap(position)
                                // The same composed bitmap serves as both the image and its
                                // thumbnail, each with scaled compression.
                                val image = UMImage(mActivity, bmp)
                                val thumb = UMImage(mActivity, bmp)
                                thumb.compressStyle = UMImage.CompressStyle.SCALE
                                image.setThumb(thumb)
                                image.compressStyle = UMImage.CompressStyle.SCALE
                                ShareUtill.newInstance(application).getShapeTypeIMG(
                                    position,
                                    image,
                                    mActivity,
                                );
                            }
                            a_invite_layoutYqhyt.visibility = View.GONE
                        }
                    }
                }
            }
        }).show()
    }


    /**
     * @param type 目标社交平台
     * 创建分享海报并保存到本地，然后把保存的文件路径返回 (保存失败时为空)
     */
    fun createShareImage(type: Int): String {
        // The dialog's position is passed as the target platform, together with the downloaded
        // poster and codeString.
        val inviteShareView = InviteShareView(mActivity, bitmap, type, codeString)
        val shareBitmap = inviteShareView.createImage()
        val uri =
            BitmapUtils.saveAlbum(mActivity, shareBitmap, Bitmap.CompressFormat.JPEG, 100, true)
        val filepath = uri?.path ?: ""
        LogUtils.e(filepath)
        if (!shareBitmap.isRecycled) {
            shareBitmap.recycle()
        }
        return filepath
    }

    fun createShareBitmap(type: Int): Bitmap {
        val inviteShareView = InviteShareView(mActivity, bitmap, type, codeString)
        val shareBitmap = inviteShareView.createImage()
        val uri =
            BitmapUtils.saveAlbum(mActivity, shareBitmap, Bitmap.CompressFormat.JPEG, 100, false)
        // A null URI becomes the text "null" here, which is only logged.
        val filepath = uri?.path.toString()
        LogUtils.e(filepath)
        // 返回的海报还要用于分享，这里不回收
        return shareBitmap
    }

    override fun onBindViewClickListener() {
        // One listener serves all eight views and dispatches on the clicked view.
        setOnClickNoRepeat(
            a_invite_layoutInvite, a_invite_imvLookJd,
            a_invite_layoutYqhyNum, a_invite_tvLookAllASy, a_invite_tvZtcode, a_invite_tvPxcode,
            a_invite_tvDoZt, a_invite_tvDoPx
        ) {
            when (it) {
                a_invite_layoutInvite ->  //邀请好友
                {
                    a_invite_layoutYqhyt.visibility = View.VISIBLE
                }
                a_invite_tvDoZt -> {
                    // Stored in the field before the dialog opens, because the poster builders
                    // read codeString, not the parameter.
                    codeString = inviteFriendInfo!!.direct_url
                    popShareDialog(1, codeString) //生成直推码
                }
                a_invite_tvDoPx -> {
                    codeString = inviteFriendInfo!!.px_url
                    popShareDialog(2, codeString) //生成爆单码
                }
                a_invite_imvLookJd -> {
                    MyInviteLogActivity.start()
                }
                a_invite_layoutYqhyNum -> {
                    MyTeamNeewActivity.start()
                }
                a_invite_tvLookAllASy -> {
                    MyTcoinLogActivity.start()
                }
                // Copies the raw code, without the formatted label shown in the text view.
                a_invite_tvZtcode -> {
                    copy(mActivity, UserInfoData.getInstance().code)
                }
                a_invite_tvPxcode -> {
                    copy(mActivity, UserInfoData.getInstance().pX_code)
                }
            }
        }
    }
}
