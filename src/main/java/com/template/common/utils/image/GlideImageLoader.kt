package com.template.common.utils.image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads an image into the view; the placeholder shows while loading and when the load fails. */
class GlideImageLoader private constructor(private val imageView: ImageView) {

    fun loadImage(url: String?, placeholder: Int) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    fun loadCirclePortrait(url: String?, placeholder: Int) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(imageView)
    }

    companion object {
        fun create(imageView: ImageView) = GlideImageLoader(imageView)
    }
}
