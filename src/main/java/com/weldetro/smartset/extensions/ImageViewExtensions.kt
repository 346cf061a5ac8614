/*
 * Tints the image with a color resource resolved through ContextCompat, and leaves it unchanged
 * when the resource id is null.
 */
package com.weldetro.smartset.extensions

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat

fun ImageView.setColorFilterIfNotNull(context: Context, res: Int?) {
    res?.let {
        setColorFilter(ContextCompat.getColor(context, it))
    }
}
