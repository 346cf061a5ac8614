package com.weldetro.smartset.utils.voip

import android.content.Context
import kotlin.math.roundToInt

/** Converts density-independent pixels to pixels for the context's screen density. */
fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
