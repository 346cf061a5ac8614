package com.weldetro.smartset.mvp.intercom_new.component

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.core.view.children

import io.livekit.android.room.participant.Participant

import kotlin.collections.emptyList
import kotlin.math.ceil
import kotlin.math.sqrt

// Lays out one ParticipantView per participant in a grid of equally sized cells
// that fills the whole space given to this view.
internal class ParticipantsContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    var speakers = setOf<Participant>()
        set(value) {
            field = value
            updateSpeakerStatus()
        }

    var participants: List<Participant> = emptyList()
        set(value) {
            field = value
            layoutParticipants()
        }

    private fun layoutParticipants() {
        // Every assignment rebuilds all child views, so speaker flags are read from the speakers
        // set current at that moment.
        removeAllViews()

        val participantsCount = participants.count()
        if (participantsCount == 0) {
            return
        }
        // Near-square grid. For 5 participants: rows=3, columns=ceil(5/3)=2, giving 6 cells with
        // one empty. For 7: 3x3. For 1: 1x1.
        val rows = ceil(sqrt(participantsCount.toDouble())).toInt()
        val columns = ceil(participantsCount / rows.toDouble()).toInt()

        for (index in 0 until participantsCount) {
            val participantView = ParticipantView(context)
            participantView.participant = participants[index]
            // Participants are matched by equality against the speakers set.
            participantView.isSpeaker = speakers.contains(participants[index])
            addView(participantView)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // First measure the container screen allotted to us.
        val containerWidth = MeasureSpec.getSize(widthMeasureSpec)
        val containerHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Counts children rather than the participants list, so any view added by other means
        // takes a cell too.
        val participantsCount = childCount
        if (participantsCount == 0) {
            // Nothing to lay out.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // This must match the formula in onLayout and layoutParticipants, otherwise measured and
        // laid-out cells disagree.
        val rows = ceil(sqrt(participantsCount.toDouble())).toInt()
        val columns = ceil(participantsCount / rows.toDouble()).toInt()
        // Now we derive the maximum possible width / height allotted to our child view.
        val cellWidth = containerWidth / columns
        val cellHeight = containerHeight / rows
        // Every child gets exactly one cell.
        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY)
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)

        for (child in children) {
            child.measure(widthMeasureSpec, heightMeasureSpec)
        }
        // Take the whole space we were given.
        setMeasuredDimension(containerWidth, containerHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val participantsCount = childCount
        if (participantsCount == 0) {
            // Nothing to lay out.
            return
        }
        val rows = ceil(sqrt(participantsCount.toDouble())).toInt()
        val columns = ceil(participantsCount / rows.toDouble()).toInt()
        // Now we derive the maximum possible width / height allotted to our child view.
        val cellWidth = width / columns
        val cellHeight = height / rows
        // Iterate through all views and lay them out, filling the grid row by row.
        for (index in 0 until participantsCount) {
            val child = getChildAt(index)
            // Row-major order: with 2 columns, index 3 goes to row 1, column 1.
            val row = index / columns
            val column = index % columns
            val left = column * cellWidth
            val top = row * cellHeight
            val right = left + cellWidth
            val bottom = top + cellHeight
            child.layout(left, top, right, bottom)
        }
    }

    private fun updateSpeakerStatus() {
        // Views whose participant is null, or not in speakers, are set to false.
        children.filterIsInstance<ParticipantView>()
            .forEach { child -> child.isSpeaker = speakers.contains(child.participant) }
    }
}
