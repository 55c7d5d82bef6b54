package com.common.base.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * An ImageView that loads its picture (a URL, Uri, file or drawable resource id) with Glide.
 */
class GImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    fun load(model: Any?) {
        Glide.with(this).load(model).into(this)
    }

    fun loadImage(url: String?) = load(url)

    fun loadImage(uri: Uri?) = load(uri)

    /** Loads the picture scaled to [width] x [height] pixels. */
    fun loadImage(url: String?, width: Int, height: Int) {
        Glide.with(this).load(url).override(width, height).into(this)
    }

    fun setImageUrl(url: String?) = load(url)

    companion object {
        @JvmStatic
        fun loadImage(view: ImageView, url: String?) {
            Glide.with(view).load(url).into(view)
        }
    }
}
