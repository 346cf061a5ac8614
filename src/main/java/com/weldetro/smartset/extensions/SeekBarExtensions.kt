/*
 * Switches a seek bar between a disabled look, with progress reset to 0, and an enabled look,
 * swapping its progress and thumb drawables each time.
 */
package com.weldetro.smartset.extensions

import android.content.Context
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R

fun SeekBar.setUnavailable(context: Context?) {
    isEnabled = false
    isClickable = false
    progress = 0
    // With a null context only the enabled, clickable and progress state changes, and the
    // drawables stay as they were.
    context?.let {
        progressDrawable = ContextCompat.getDrawable(it, R.drawable.music_seekbar_progress_disabled_drawable)
        thumb = ContextCompat.getDrawable(it, R.drawable.music_seekbar_disabled_thumb)
    }
}

fun SeekBar.setAvailable(context: Context?) {
    isEnabled = true
    isClickable = true
    context?.let {
        progressDrawable = ContextCompat.getDrawable(it, R.drawable.progress_drawable_settings)
        thumb = ContextCompat.getDrawable(it, R.drawable.music_seekbar_thumb)
    }
}
