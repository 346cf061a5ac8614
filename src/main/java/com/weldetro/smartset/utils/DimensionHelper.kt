package com.weldetro.smartset.utils

import android.content.Context
import androidx.annotation.DimenRes
import kotlin.math.roundToInt

/**
 * Reads dimension resources: getDimension in dp, getDimensionInt in pixels; dpTopx turns dp into
 * pixels.
 */
object DimensionHelper {

    fun getDimension(context: Context, @DimenRes id: Int): Float =
        context.resources.getDimension(id) / context.resources.displayMetrics.density

    fun getDimensionInt(context: Context, @DimenRes id: Int): Int =
        context.resources.getDimensionPixelSize(id)

    fun dpTopx(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()
}
