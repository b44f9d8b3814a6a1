/*
 * Wraps the PictureSelector library so screens can open the image gallery, preview media, play a
 * video and compress files with Luban. Each picker method builds an image-only
 * PictureSelectionModel with Glide as the image engine. It then either starts the picker for an
 * activity result or, when a listener is given, sends the results to that listener.
 * returnImgResult picks the best path of a chosen item and rejects large files, while the Luban
 * method writes its output into the folder that getPath creates.
 */
package com.project.common.picture;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.compress.CompressionPredicate;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.project.common.R;
import com.project.common.base.BaseApplication;
import com.project.common.ext.CommExtKt;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class PictureSelectorUtil {
    /**
     * Created lazily by getInstance. The class keeps no other state, so one shared instance serves
     * every caller.
     */
    private static PictureSelectorUtil mPictureSelectorUtil;

    private PictureSelectorUtil() {
    }

    public static PictureSelectorUtil getInstance() {
        // The lock is taken on every call, even after creation, so two threads can never each
        // build their own instance.
        synchronized (PictureSelectorUtil.class) {
            if (mPictureSelectorUtil == null) {
                mPictureSelectorUtil = new PictureSelectorUtil();
            }
        }
        return mPictureSelectorUtil;
    }

    /**
     * 打开相册
     * Activity/Fragment
     *
     * @param activity
     */
    public void openGallery(Activity activity) {
        // With no listener, results come back through onActivityResult with request code 188, the
        // code every method here uses but startPicker, which takes the caller's.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                //相册
                .isCompress(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 只有 裁剪框 选择一张 头像
     * Activity/Fragment
     *
     * @param activity
     */
    public void selectPictureOnlyNeedCrop(Activity activity) {
        // Allows exactly one image, with a minimum and maximum of 1. Cropping is on, with a
        // draggable free-style frame and 340 by 340 crop settings. The result comes back through
        // onActivityResult.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//相册样式
                .theme(R.style.picture_WeChat_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                //单选多选
                .isPageStrategy(true)
                //是否开启分页 | 默认60条 [.setPageSize()方法设置分页大小] | true:联动分页
                .isCompress(true)
                //是否压缩 [true or false]
                .maxSelectNum(1)
                //图片最大选择量
                .minSelectNum(1)
                //最小选择量
                .imageSpanCount(3)
                //每行显示个数
                .isGif(false)
                //是否显示gif图
                .isEnableCrop(true)
                //只有单选开启裁剪 | 默认关
                .freeStyleCropEnabled(true)
                //裁剪框是否可拖拽  true或false
                .setCircleStrokeWidth(1)//圆形裁剪框边框
                .isDragFrame(true)//是否显示拖拽框
                .isOriginalImageControl(true)
                //是否显示原始图片控制按钮（原图 单选参数有用）
                .cropImageWideHigh(340, 340)
                //裁剪宽高比，设置如果大于图片本身宽高则无效
                .cropWH(340, 340)
                .setRecyclerAnimationMode(AnimationType.ALPHA_IN_ANIMATION)
                //列表动画效果
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相册单选并压缩
     * Activity/Fragment
     *
     * @param activity
     */
    public void selectPictureOnly(Activity activity) {
        // Uses the same one-image limits as the crop picker, but with cropping off, no camera
        // entry, and image preview on.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//相册样式
                .theme(R.style.picture_WeChat_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                //单选多选
                .isPreviewImage(true)
                //预览效果
                .isPageStrategy(true)
                //是否开启分页 | 默认60条 [.setPageSize()方法设置分页大小] | true:联动分页
                .isCamera(false)//是否显示拍照图标
                .isCompress(true)//是否压缩 [true or false]
                .maxSelectNum(1)//图片最大选择量 1
                .minSelectNum(1)//最小选择量
                .isGif(false)//是否显示gif图
                .isEnableCrop(false)//只有单选开启裁剪
                .isOriginalImageControl(true)//是否显示原始图片控制按钮（原图 单选参数有用）
                .setRecyclerAnimationMode(AnimationType.ALPHA_IN_ANIMATION)
                //列表动画效果
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相册
     * Activity/Fragment
     *
     * @param activity
     */
    public void selectPictureOnly(Activity activity, int num, PhotoResultCallbackListener listener) {
        // num sets both the mode and the cap. For example, num 1 gives single selection, and num 3
        // gives multiple selection of up to 3 images.
        PictureSelectionModel model = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//相册样式
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .selectionMode(num == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                //单选多选
                .isPreviewImage(true)
                //预览效果
                .isCamera(true)//是否显示拍照图标
                .isCompress(true)//是否压缩 [true or false]
                .synOrAsy(true)//异步&&同步 启动压缩方法
                .minimumCompressSize(100)// 小于100kb的图片不会被压缩
                .maxSelectNum(num)//图片最大选择量
                .maxVideoSelectNum(num)
                ;

        // Without a listener the picked items come back through onActivityResult. With a listener,
        // the library calls it directly and no request code is involved.
        if (listener == null) {
            model.forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            model.forResult(listener);
        }
    }

    /**
     * 打开相册 微信风格
     *
     * @param activity
     * @param num
     * @param listener
     */
    public void selectPictureUI(Activity activity, int num, PhotoResultCallbackListener listener) {
        // Matches the three-argument selectPictureOnly in limits and compression. It differs only
        // in the WeChat-style layout and the dynamic style object passed to setPictureStyle.
        PictureParameterStyle mPictureParameterStyle = PictureParameterStyle.ofNewStyle();

        PictureSelectionModel model = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style) // 主题样式设置 具体参考 values/styles
                .isWeChatStyle(true) // 是否开启微信图片选择风格
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .selectionMode(num == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE) // 多选 or 单选
                .isPreviewImage(true) // 是否可预览图片
                .isCamera(true) // 是否显示拍照按钮
                .isCompress(true) // 是否压缩
                .synOrAsy(true) //同步false或异步true 压缩
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .maxSelectNum(num) // 最大图片选择数量 int
                .maxVideoSelectNum(num)
        ;

        if (listener == null) {
            model.forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            model.forResult(listener);
        }
    }

    /**
     * 打开相册 微信风格，可传入已选中的图片
     *
     * @param activity
     * @param num
     * @param listener
     */
    public void selectPictureUI(Activity activity, int num, PhotoResultCallbackListener listener,
                                ArrayList<LocalMedia> selectData) {
        // Uses the same configuration as the three-argument selectPictureUI, plus an optional list
        // of items to show as already chosen.
        PictureParameterStyle mPictureParameterStyle = PictureParameterStyle.ofNewStyle();

        PictureSelectionModel model = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style) // 主题样式设置 具体参考 values/styles
                .isWeChatStyle(true) // 是否开启微信图片选择风格
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .selectionMode(num == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE) // 多选 or 单选
                .isPreviewImage(true) // 是否可预览图片
                .isCamera(true) // 是否显示拍照按钮
                .isCompress(true) // 是否压缩
                .synOrAsy(true) //同步false或异步true 压缩
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .maxSelectNum(num) // 最大图片选择数量 int
                .maxVideoSelectNum(num)
        ;
        // A null list leaves the picker starting with nothing selected. A non-null list pre-marks
        // those items, so they count toward num.
        if (selectData != null) {
            model.selectionData(selectData);//当前已选中的图片 [集合数据]
        }
        if (listener == null) {
            model.forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            model.forResult(listener);
        }
    }

    /**
     * Results arrive on requestCode or through dataListener; images of 300 KB or less skip
     * compression here, against 100 KB elsewhere.
     */
    public void startPicker(Activity activity, int requestCode, int num, ArrayList<LocalMedia> selectData, Boolean isenableCrop, OnResultCallbackListener dataListener) {
        // The SoftReference is created and read at once while the parameter still holds the
        // activity, so it returns that same activity. isenableCrop is unboxed, so passing null
        // throws NullPointerException. When cropping is on, the frame is fixed at a 1:1 ratio.
        PictureSelectionModel mSelectionModel = PictureSelector.create(new SoftReference<>(activity).get())
                .openGallery(PictureMimeType.ofImage())//图片与视频:PictureMimeType.ofAll()、图片:PictureMimeType.ofImage()、视频：PictureMimeType.ofVideo()、音频：PictureMimeType.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(num)//最大图片选择数量
                .selectionMode(num == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)//选择模式
                .isPreviewImage(true)
                .isCamera(true)//是否显示拍照
                .isEnableCrop(isenableCrop)//是否裁剪
                .isCompress(true)//是否压缩
                .minimumCompressSize(300)//设置多大不进行压缩
                .synOrAsy(true)
                .withAspectRatio(1, 1)// 裁剪比例，如16:9 4:3 3:2 1:1
                .isDragFrame(false); // 是否可拖动裁剪框(固定)；
        if (selectData != null) {
            mSelectionModel.selectionData(selectData);//当前已选中的图片    集合数据
        }
        // Unlike the other pickers, the fallback uses the caller's requestCode, so that several
        // pickers on one screen can be told apart in onActivityResult.
        if (dataListener == null) {
            mSelectionModel.forResult(requestCode);
        } else {
            mSelectionModel.forResult(dataListener);
        }
    }

    /**
     * 打开相册 支持图片多选
     *
     * @param activity
     */
    public void selectPictureAllMore(Activity activity) {
        // Allows multiple selection of 1 to 9 images, with no camera entry and no GIFs.
        // selectionMode is not set here, so the library's default mode applies.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//相册样式
                .theme(R.style.picture_WeChat_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .isPageStrategy(true)
                //是否开启分页 | 默认60条 [.setPageSize()方法设置分页大小] | true:联动分页
                .isCamera(false)//是否显示拍照图标
                .isCompress(true)//是否压缩 [true or false]
                .maxSelectNum(9)//图片最大选择量
                .minSelectNum(1)//最小选择量
                .imageSpanCount(3)//每行显示个数
                .isGif(false)//是否显示gif图
                .isOriginalImageControl(true)//是否显示原始图片控制按钮（原图 单选参数有用）
                .setRecyclerAnimationMode(AnimationType.ALPHA_IN_ANIMATION)
                //列表动画效果
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 删除压缩缓存文件(压缩路径)
     * <p>
     * Activity/Fragment
     *
     * @param activity
     */
    public void deleteCacheDirFile(Activity activity) {
        // Compressed paths from earlier picks may point into this cache, so they should not be
        // used after this call.
        PictureFileUtils.deleteAllCacheDirFile(activity);
    }

    /**
     * 外部预览
     * <p>
     * Activity/Fragment
     *
     * @param activity
     * @param position
     * @param selectList
     */
    public void openExternalPreview(Activity activity, int position, ArrayList<LocalMedia> selectList) {
        // position is an index into selectList and chooses which image the preview opens on. The
        // list holds the same LocalMedia items the pickers return, so a selection can be previewed
        // as it is.
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_WeChat_style) // xml设置主题
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .openExternalPreview(position, selectList);
    }

    /**
     * 外部播放视频
     * <p>
     * Activity/Fragment
     *
     * @param activity
     * @param video_path
     */
    private void externalPictureVideo(Activity activity, String video_path) {
        PictureSelector.create(activity).externalPictureVideo(video_path);
    }

    //返回图片压缩结果 url
    public String returnImgResult(LocalMedia media) {
        // Prefers the compressed copy, then the cropped copy, then the real path. For example, an
        // image that was compressed but not cropped returns its compress path.
        String compressPath = media.getCompressPath();
        if (compressPath == null) {
            compressPath = media.getCutPath();
        }
        if (compressPath == null) {
            compressPath = media.getRealPath();
        }
        // The cut-off is 2,000,000 bytes. A 2,500,000-byte file shows a toast and returns null, so
        // callers must handle null. If all three paths are null, new File(null) throws
        // NullPointerException.
        if (new File(compressPath).length() > 2000000) {
            CommExtKt.show("请选择一个小于2m大小的图片");
            return null;
        } else {
            return compressPath;
        }
    }

    /**
     * 调用luban进行压缩
     *
     * @param file
     * @param listener
     */
    public void Luban(String file, OnCompressListener listener) {
        // Uses the application context, so the compression does not hold an activity. Files of 100
        // KB or less are left as they are, and the outcome of each file reaches the given
        // listener.
        Luban.with(BaseApplication.instance)
                .load(file)                     //传人
                .ignoreBy(100)                                         //忽略不压缩图片的大小
                .setTargetDir(getPath())                      //设置压缩路径
                .filter(new CompressionPredicate() { //设置压缩条件
                    @Override
                    public boolean apply(String path) {
                        // Only non-empty paths that do not end in .gif in any letter case pass.
                        // For example, "a.GIF" is lowercased and skipped.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(listener) //返回结果监听
                .launch();                    //执行压缩
    }

    /**
     * 获取压缩图片保存目录
     *
     * @return
     */
    private String getPath() {
        // The path sits under the shared external storage root, so the output folder is that root
        // followed by /Luban/image/.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        // mkdirs returns false both when the folder already exists and when it cannot be made.
        // Either way the same path is returned.
        if (file.mkdirs()) {
        }
        return path;
    }

}
