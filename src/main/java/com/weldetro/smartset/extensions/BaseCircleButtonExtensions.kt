/*
 * Styles a BaseCircleButton for recording. The active state uses the background color and tint as
 * given with a pause icon; the paused state swaps the two and shows a resume icon.
 */
package com.weldetro.smartset.extensions

import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseCircleButton

fun BaseCircleButton.activeRecordingState() {
    backgroundColor?.let { changeBackgroundColor(it) }
    imageViewTint?.let { setImageColorFilter(it) }
    setImageDrawable(R.drawable.ic_pause)
}

fun BaseCircleButton.pauseRecordingState() {
    // A null color skips its step, so the view keeps what it had before.
    backgroundColor?.let { setImageColorFilter(it) }
    imageViewTint?.let { changeBackgroundColor(it) }
    setImageDrawable(R.drawable.ic_resume)
}
