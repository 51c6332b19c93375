/*
 * Glide loader for the banner: it loads whatever path the banner passes and shows the same
 * empty-picture drawable while loading and on failure.
 */
package com.syrifen.template.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.syrifen.template.R
import com.youth.banner.loader.ImageLoader

/** Loads a banner image with Glide, with rounded corners when roundCorner is true. */
class HomeBannerImageLoader(private val roundCorner: Boolean) : ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        val request = Glide.with(context).load(path).placeholder(R.drawable.ic_pic_empty).error(R.drawable.ic_pic_empty)
        // CenterCrop runs before RoundedCorners, so the 16-pixel corners are cut on the cropped
        // image rather than on the unscaled source.
        if (roundCorner) request.transform(CenterCrop(), RoundedCorners(16)).into(imageView) else request.centerCrop().into(imageView)
    }
}
