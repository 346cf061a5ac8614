/*
 * Colors and drawables for a chip; background and star may be null.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import android.graphics.drawable.Drawable

data class ChipStyle(
    val iconColor: Int,
    val textColor: Int,
    val background: Drawable?,
    val star: Drawable?
)
