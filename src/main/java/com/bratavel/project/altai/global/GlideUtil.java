/*
 * Static helpers that load an image URL into an ImageView through Glide: plain, center-cropped
 * with rounded corners, or cropped to a circle. Only the two plain loaders return early on a null
 * view or context. loadCircle only reorders its arguments and calls loadCircleImage.
 */
package com.bratavel.project.altai.global;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * 图片加载
 */
public class GlideUtil {

    public static void loadImage(String url, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) return;
        Glide.with(context).load(url).into(imageView);
    }

    /** 圆角 radius 像素 */
    public static void loadImage(Context context, String url, ImageView imageView, int radius) {
        // A radius of 0 or below is raised to 1 pixel.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(imageView);
    }

    /** 圆形 */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    public static void loadCircle(Context context, ImageView imageView, String url) {
        loadCircleImage(context, url, imageView);
    }
}
