/*
 * Styles the manual status card from one flag. With no ride, or a finished one, it shows the idle
 * state and a start button. With a running ride it shows the active state and a stop button.
 * setupManualStatusMode sets the text, colors, button tint and card background on the given
 * binding, so calling it again after the ride changes repaints the whole card.
 */
package com.weldetro.smartset.mvp.home.ui_helpers

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ItemCrashDetectionStatusManualBinding
import com.weldetro.smartset.domain.models.crash_detection.Ride
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.utils.system.getAttrColor

fun setupManualStatusMode(binding: ItemCrashDetectionStatusManualBinding?, context: Context, ride: Ride?) {
    binding.applyBinding {
        // Null counts as not riding. For example, a finished ride gives Off in red and Start Ride,
        // while an unfinished one gives On in green and Stop Ride.
        val isStartRide = ride == null || ride.isFinished()
        safetyModeManualStatus.text = context.getString(
            if (isStartRide) R.string.commonOptionOff
            else R.string.commonOptionOn
        )
        safetyModeManualStatus.setTextColor(
            ContextCompat.getColor(
                context,
                if (isStartRide) R.color.deprecated_red_500
                else R.color.green_500
            )
        )
        startRideManualButton.text = context.getString(
            if (isStartRide) R.string.crashDetBtnStartRide
            else R.string.crashDetBtnStopRide
        )
        startRideManualButton.setTextColor(
            if (isStartRide) ContextCompat.getColor(context, R.color.deprecated_grey_100)
            else context.getAttrColor(R.attr.primary_color, R.color.blue_600)
        )
        startRideManualButton.backgroundTintList =
            if (isStartRide) ColorStateList.valueOf(context.getAttrColor(R.attr.primary_color, R.color.blue_600))
            else ContextCompat.getColorStateList(context, R.color.white)
        safetyModeManualContainer.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                if (isStartRide) R.color.deprecated_grey_300
                else R.color.deprecated_green_100
            )
        )
        // An empty listener makes mask clickable, so taps on it are consumed without any action.
        mask.setOnClickListener {}
    }
}
