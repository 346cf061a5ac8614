/*
 * Draws a red strip with a delete icon behind a row as it slides left, and turns a finished swipe
 * into a call to deleteCallback with the row's position. Dragging is off because no drag
 * directions are given and onMove returns false.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list.adapter

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R

/**
 * A left swipe asks to delete the record at that position. The row is put back at once, so it
 * stays in the list until the delete is confirmed and the adapter removes it.
 */
class SwipeToDeleteCallback(
    private val adapter: RecordsAdapter,
    private val deleteIcon: Drawable,
    private val deleteCallback: (Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val background = ColorDrawable()

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        // A holder with no adapter position, such as one being removed, is ignored, so
        // deleteCallback never receives NO_POSITION.
        if (position == RecyclerView.NO_POSITION) return
        adapter.notifyItemChanged(position)
        deleteCallback(position)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        // dX is negative only while the row moves left. The strip spans from right + dX to the
        // right edge, so it is as wide as the swipe so far.
        if (dX < 0) {
            background.color = ContextCompat.getColor(itemView.context, R.color.deprecated_red_500)
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            background.draw(c)
            // Centres the icon vertically and keeps the same gap from the right edge. A 72 px row
            // with a 24 px icon gives a margin of 24, so the icon spans right-48 to right-24.
            val margin = (itemView.height - deleteIcon.intrinsicHeight) / 2
            val top = itemView.top + margin
            deleteIcon.setBounds(
                itemView.right - margin - deleteIcon.intrinsicWidth, top,
                itemView.right - margin, top + deleteIcon.intrinsicHeight
            )
            deleteIcon.draw(c)
        }
        // Called after the strip and icon are drawn, so the row moved by dX is shown on top of
        // them.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
