package com.dalvenix.mojoo.utils.mediautils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide loads of the media picker, albums, GIF list and photo editor.
 */
class GlideHelper {
    companion object {
        /**
         * Paths whose thumbnail could not be decoded; the picker refuses them.
         */
        @JvmStatic
        val errorPath: MutableSet<String> = HashSet()

        @JvmStatic
        fun loadImage(imageView: ImageView, path: String) {
            Glide.with(imageView).load(path).centerCrop()
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        synchronized(errorPath) { errorPath.add(path) }
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false
                })
                .into(imageView)
        }

        @JvmStatic
        fun loadImageThumb(imageView: ImageView, path: String) {
            Glide.with(imageView).load(path).centerCrop().into(imageView)
        }

        @JvmStatic
        fun loadImageSelected(imageView: ImageView, @DrawableRes resId: Int) {
            Glide.with(imageView).load(resId).into(imageView)
        }

        @JvmStatic
        fun loadImageDefault(imageView: ImageView, path: String, context: Context, width: Int, height: Int) {
            Glide.with(context).load(path).override(width, height).into(imageView)
        }

        /**
         * Loads a GIF at the given size; onSuccess or onFail runs when it is shown or has failed.
         */
        @JvmStatic
        fun loadGif(context: Context, url: String, width: Int, height: Int, imageView: ImageView, onSuccess: () -> Unit, onFail: () -> Unit) {
            Glide.with(context).asGif().load(url).override(width, height)
                .listener(object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                        onFail()
                        return false
                    }

                    override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        onSuccess()
                        return false
                    }
                })
                .into(imageView)
        }
    }
}
