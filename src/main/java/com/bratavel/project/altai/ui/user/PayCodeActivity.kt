package com.bratavel.project.altai.ui.user

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.user.model.UserModel
import com.bratavel.project.altai.utill.BitmapUtils
import com.project.common.ext.getDp
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.utlis.TimeUtil
import kotlinx.android.synthetic.main.a_paycode_layout.*
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class PayCodeActivity : MyBaseActivity<UserModel>() {
    companion object {
        /**
         * Both values are file names; initViewData prefixes them with the image host both for Glide
         * and for returnBitMap.
         */
        fun start(wetchat: String, alipay: String) {
            val bundle = Bundle()
            bundle.putString("wetchat", wetchat)
            bundle.putString("alipay", alipay)
            toStartActivity(PayCodeActivity::class.java, bundle)
        }
    }

    var pwd1: String? = ""
    var pwd2: String? = ""

    private val wetchat: String? by lazy {
        intent.getStringExtra("wetchat")
    }

    private val alipay: String? by lazy {
        intent.getStringExtra("alipay")
    }

    override fun getLayoutId(): Int = R.layout.a_paycode_layout
    override fun initViewData(savedInstanceState: Bundle?) {
        GlideUtil.loadImage(
            mActivity, "http://images.example/" + wetchat,
            a_paycode_imvWetCatCode, 10.getDp()
        )
        GlideUtil.loadImage(
            mActivity, "http://images.example/" + alipay,
            a_paycode_imvAlipayCode, 10.getDp()
        )
        // Glide only fills the views. The save buttons read the separate copies that these
        // background downloads keep in bitmap and alipayBitmap.
        returnBitMap("http://images.example/" + wetchat, 1)
        returnBitMap("http://images.example/" + alipay, 2)
    }

    var bitmap: Bitmap? = null
    var alipayBitmap: Bitmap? = null

    /**
     * Downloads the image on a background thread and stores it in [bitmap] (type 1) or [alipayBitmap] (type 2).
     */
    fun returnBitMap(url: String?, type: Int): Bitmap? {
        Thread {
            var imageUrl: URL? = null
            // A null or malformed url leaves imageUrl null. The !! below then throws
            // NullPointerException, which the final catch absorbs, so the field keeps its previous
            // value.
            try {
                imageUrl = URL(url)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
            try {
                val connection = imageUrl!!.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()
                val inputStream = connection.inputStream
                // Any type other than 1 or 2 downloads the stream but stores nothing.
                if (type == 1) {
                    bitmap = BitmapUtils.getFitSampleBitmap(inputStream)
                } else if (type == 2) {
                    alipayBitmap = BitmapUtils.getFitSampleBitmap(inputStream)
                }
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
        return bitmap
    }

    /**
     * Identifies this activity's permission request when the result comes back.
     */
    private val PERMISSIONS_REQUEST_CODE = 1024

    /**
     * 判断是否有权限,没有请求权限
     */
    private fun checkAndRequestPermission(): Boolean {
        // Before API 23, permissions are granted at install time, so there is nothing to ask for.
        if (Build.VERSION.SDK_INT < 23) return true
        var lackedPermission: MutableList<String> = ArrayList()
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // Saving to the album needs only the storage permission. When it is missing, it is
        // requested.
        if (lackedPermission.isEmpty()) {
            return true
        }

        // 请求权限方法
        val requestPermissions = lackedPermission.toTypedArray<String>()
        requestPermissions(requestPermissions, PERMISSIONS_REQUEST_CODE)
        // The tap that raised the request saves nothing. The save runs on a later tap, once
        // nothing is lacking.
        return false
    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(a_paycode_tvSave, a_paycode_tvSaveAlipay) {
            if (it == a_paycode_tvSave) {
                if (TimeUtil.isFastClick()) {
                    if (checkAndRequestPermission()) {
                        // bitmap is filled only after its download thread finishes, so it may
                        // still be null here; then nothing is saved and no success is shown. The
                        // bitmap is not recycled, so it can be saved again.
                        val uri = BitmapUtils.saveAlbum(
                            mActivity, bitmap,
                            Bitmap.CompressFormat.JPEG, 100, false
                        )
                        if (uri != null) {
                            show("保存成功")
                        }
                    }
                }
            } else if (it == a_paycode_tvSaveAlipay) {
                if (TimeUtil.isFastClick()) {
                    if (checkAndRequestPermission()) {
                        val uri = BitmapUtils.saveAlbum(
                            mActivity, alipayBitmap,
                            Bitmap.CompressFormat.JPEG, 100, false
                        )
                        if (uri != null) {
                            show("保存成功")
                        }
                    }
                }
            }
        }
    }

    override fun initRequestSuccess() {
    }
}
