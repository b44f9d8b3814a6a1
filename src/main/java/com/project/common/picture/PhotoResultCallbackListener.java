package com.project.common.picture;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.project.common.ext.CommExtKt;
import com.project.common.utlis.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description photo回调
 * Java, so that implementers may declare onImgResult with List or MutableList and nullable or
 * non-null items.
 */
public interface PhotoResultCallbackListener extends OnResultCallbackListener<LocalMedia> {
    String TAG = "PhotoResultCallbackListener";

    /**
     * Builds one path per item. Any empty result or oversized file aborts the whole selection, and
     * onImgResult is not called.
     */
    @Override
    default void onResult(List<LocalMedia> result) {
        if (result == null || result.size() == 0) {
            CommExtKt.show("请重新选择上传图片");
            return;
        }
        ArrayList<String> imgPath = new ArrayList<>();
        for (LocalMedia it : result) {
            // Prefers the compressed file, then the cropped one, then the real path, then the
            // Android Q copy, and finally the raw path.
            String lastPath = it.getCompressPath() != null ? it.getCompressPath()
                    : it.getCutPath() != null ? it.getCutPath()
                    : it.getRealPath() != null ? it.getRealPath()
                    : it.getAndroidQToPath() != null ? it.getAndroidQToPath()
                    : it.getPath();
            // Only JPEG and MP4 are size-checked; other MIME types pass unchecked.
            if (TextUtils.equals("image/jpeg", it.getMimeType())) {
                // The limit is decimal: 10 * 1000 * 1000 = 10,000,000 bytes, just under 10 MiB. A
                // missing file reports length 0 and passes.
                if (new File(lastPath).length() > 10 * 1000 * 1000) {
                    CommExtKt.show("请选择一个小于10m大小的图片");
                    return;
                }
            } else if (TextUtils.equals("video/mp4", it.getMimeType())) {
                if (new File(lastPath).length() > 90 * 1000 * 1000) {
                    CommExtKt.show("请选择一个小于90m大小的视频");
                    return;
                }
            }
            imgPath.add(lastPath);
            LogUtils.i(TAG + ":::是否压缩:" + it.isCompressed());
            LogUtils.i(TAG + ":::压缩:" + it.getCompressPath());
            LogUtils.i(TAG + ":::原图:" + it.getPath());
            LogUtils.i(TAG + ":::是否裁剪:" + it.isCut());
            LogUtils.i(TAG + ":::裁剪:" + it.getCutPath());
            LogUtils.i(TAG + ":::是否开启原图:" + it.isOriginal());
            LogUtils.i(TAG + ":::原图路径:" + it.getOriginalPath());
            LogUtils.i(TAG + ":::Android Q 特有Path:" + it.getAndroidQToPath());
            LogUtils.i(TAG + ":::Size: " + it.getSize());
            // 最终选择的图片
            LogUtils.i(TAG + ":::最终路径path::: " + lastPath);
            LogUtils.i(TAG + ":::类型mimeType::: " + it.getMimeType());
            LogUtils.i(TAG + ":::文件大小size::: " + it.getSize());
            LogUtils.i(TAG + ":::文件大小size002::: " + new File(lastPath).length());
            if (it.getCompressPath() != null) LogUtils.i(TAG + ":::压缩文件大小size002::: " + new File(it.getCompressPath()).length());
            if (it.getCutPath() != null) LogUtils.i(TAG + ":::裁剪文件大小size002::: " + new File(it.getCutPath()).length());
        }

        // imgPath lines up index for index with result.
        onImgResult(result, imgPath);
    }

    /**
     * 结果
     */
    void onImgResult(List<LocalMedia> result, ArrayList<String> imgPath);

    @Override
    default void onCancel() {
    }
}
