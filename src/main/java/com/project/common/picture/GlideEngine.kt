/*
 * Image engine for the picture picker that loads each URL into its ImageView with Glide; every
 * other load variant delegates to the three-argument loadImage.
 */
package com.project.common.picture

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/** Loads the picker's pictures with Glide. */
object GlideEngine : ImageEngine {

    /**
     * Gives Java callers a static call that returns this single instance.
     */
    @JvmStatic
    fun createGlideEngine() = this

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // Glide.with(context) ties the request to the lifecycle of context.
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) = loadImage(context, url, imageView)

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)
}
