/*
 * Draws a grey full circle as the track and a blue arc over it whose sweep follows progress.
 * Setting progress clamps the value and calls invalidate, so the next onDraw uses the new value.
 */
package com.weldetro.smartset.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring filled clockwise from the top by progress, out of 100.
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var progress: Float = 0f
        set(value) {
            // Values are clamped to 0..100, so 150 draws a full ring and -5 draws an empty one.
            field = value.coerceIn(0f, MAX_PROGRESS)
            invalidate()
        }

    /**
     * This is 8dp in pixels, for example 24 pixels at density 3.
     */
    private val strokeWidth = 8f * resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressBar.strokeWidth
        color = Color.LTGRAY
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressBar.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0, 120, 215)
    }

    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the view.
        val inset = strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawOval(bounds, trackPaint)
        // The arc starts at -90 degrees, which is the top, and sweeps clockwise. For example,
        // progress 25 gives 360 * 25 / 100 = 90 degrees, a quarter ring.
        canvas.drawArc(bounds, -90f, 360f * progress / MAX_PROGRESS, false, progressPaint)
    }

    private companion object {
        const val MAX_PROGRESS = 100f
    }
}
