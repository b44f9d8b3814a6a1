/*
 * Checks and flattens picture-selector results, then passes one file path per item to onImgResult,
 * which implementers must supply. onResult shows a toast and stops early if the result is null or
 * empty. It also stops if any JPEG is over 10,000,000 bytes or any MP4 is over 90,000,000 bytes,
 * and then onImgResult is not called at all. onCancel does nothing by default.
 */
package com.project.common.picture

import android.text.TextUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.project.common.ext.show
import com.project.common.utlis.LogUtils
import java.io.File

/**
 * @description photo回调
 */
interface PhotoResultCallbackListener : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: List<LocalMedia>?) {
        if (result == null || result.size == 0) {
            "请重新选择上传图片".show()
            return
        }
        val imgPath = arrayListOf<String>()
        result.forEach {
            // The first non-null path wins: compressed, then cropped, real, Android Q copy, then
            // path. An item that is both cropped and compressed uses the compressed file.
            val lastPath: String =
                if (it.compressPath != null) it.compressPath
                else if (it.cutPath != null) it.cutPath
                else if (it.realPath != null) it.realPath
                else if (it.androidQToPath != null) it.androidQToPath
                else it.path
            // Only JPEG and MP4 are size-checked, so other types such as PNG pass at any size. The
            // limits are decimal bytes, not MiB.
            if (TextUtils.equals("image/jpeg", it.mimeType)) {
                if (File(lastPath).length() > 10 * 1000 * 1000) {
                    "请选择一个小于10m大小的图片".show()
                    // forEach is inline, so this return leaves onResult itself and drops the paths
                    // already gathered.
                    return
                }
            } else if (TextUtils.equals("video/mp4", it.mimeType)) {
                if (File(lastPath).length() > 90 * 1000 * 1000) {
                    "请选择一个小于90m大小的视频".show()
                    return
                }
            }
            imgPath.add(lastPath)
            LogUtils.i("$TAG:::是否压缩:${it.isCompressed}")
            LogUtils.i("$TAG:::压缩:${it.compressPath}")
            LogUtils.i("$TAG:::原图:${it.path}")
            LogUtils.i("$TAG:::是否裁剪:${it.isCut}")
            LogUtils.i("$TAG:::裁剪:${it.cutPath}")
            LogUtils.i("$TAG:::是否开启原图:${it.isOriginal}")
            LogUtils.i("$TAG:::原图路径:${it.originalPath}")
            LogUtils.i("$TAG:::Android Q 特有Path:${it.androidQToPath}")
            LogUtils.i("$TAG:::Size: ${it.size}")
            // 最终选择的图片
            LogUtils.i("$TAG:::最终路径path::: $lastPath")
            LogUtils.i("$TAG:::类型mimeType::: " + it.mimeType)
            LogUtils.i("$TAG:::文件大小size::: " + it.size)
            LogUtils.i("$TAG:::文件大小size002::: " + File(lastPath).length())
            it.compressPath?.let { path -> LogUtils.i("$TAG:::压缩文件大小size002::: " + File(path).length()) }
            it.cutPath?.let { path -> LogUtils.i("$TAG:::裁剪文件大小size002::: " + File(path).length()) }
        }

        // The paths in imgPath are in the same order as the items in result.
        onImgResult(result, imgPath)
    }

    /**
     * 结果
     */
    fun onImgResult(result: List<LocalMedia?>?, imgPath: ArrayList<String>)

    /**
     * The default no-op means implementers need to write only onImgResult.
     */
    override fun onCancel() {}

    companion object {
        /**
         * Used as the prefix of every log line in onResult.
         */
        const val TAG = "PhotoResultCallbackListener"
    }
}
