/*
 * Shows one participant as a name label on a background colored from its sid. Setting either the
 * participant or the speaker flag redraws both through updateViews, which does nothing until a
 * participant is set.
 */
package com.weldetro.smartset.mvp.intercom_new.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.weldetro.smartset.R

import io.livekit.android.room.participant.Participant

internal class ParticipantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val containerView: LinearLayout
    private val nameLabel: TextView

    var participant: Participant? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * This flag can be set before participant; the value is kept and applied once a participant
     * arrives.
     */
    var isSpeaker: Boolean = false
        set(value) {
            field = value
            updateViews()
        }

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.voip_view_participant,
            this,
            true
        )

        containerView = view.findViewById(R.id.view_participant_container)
        nameLabel = view.findViewById(R.id.view_participant_name)
    }

    private fun updateViews() {
        val participant = participant ?: return
        // A participant with no identity shows the label Unknown.
        nameLabel.text = participant.identity?.value ?: "Unknown"
        val color = colorFromString(participant.sid.value)
        containerView.setBackgroundColor(color)
        // Speakers get larger text, 16 against 14, in the TextView default scaled-pixel unit.
        nameLabel.setTextSize(if (isSpeaker) 16F else 14F)
    }

    // Pastel color derived from the string's hash, each channel blended halfway towards white.
    private fun colorFromString(s: String): Int {
        val hashCode = s.hashCode()
        // Masking keeps each channel in 0..255 even for negative hashes, so the results stay in
        // 127..255. For example, hash 0x123456 gives r=(18+255)/2=136, g=(52+255)/2=153 and
        // b=(86+255)/2=170.
        val r = (((0xFF0000 and hashCode) shr 16) + 255) / 2
        val g = (((0x00FF00 and hashCode) shr 8) + 255) / 2
        val b = ((hashCode and 0x0000FF) + 255) / 2

        return Color.rgb(r, g, b)
    }
}
