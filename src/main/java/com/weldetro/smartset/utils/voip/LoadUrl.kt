/*
 * Loads an image from any source Glide accepts into this ImageView, tied to the view's context.
 */
package com.weldetro.smartset.utils.voip

import android.widget.ImageView

import com.bumptech.glide.Glide

fun ImageView.loadUrl(data: Any?) {
    Glide.with(context).load(data).into(this)
}
