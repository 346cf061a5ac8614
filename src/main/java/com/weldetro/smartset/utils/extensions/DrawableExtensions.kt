/*
 * Sets a drawable's bounds to its intrinsic size and returns it for chaining.
 */
package com.weldetro.smartset.utils.extensions

import android.graphics.drawable.Drawable

fun Drawable.withIntrinsicBounds(): Drawable {
    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    return this
}
