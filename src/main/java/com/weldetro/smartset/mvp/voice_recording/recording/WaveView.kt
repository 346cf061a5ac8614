/*
 * Draws a scrolling bar waveform of recording levels. addAmplitude scales each level to the view
 * height and stores it. Each onDraw shifts every bar left by 2 px. After 24 px of travel, it adds
 * a new bar at the right edge from the newest amplitude. While enabled, the view invalidates
 * itself every frame to keep scrolling; disabling stops that loop and changes the bar colour.
 * onSizeChanged must run first, since height and width drive the scaling and list limits.
 */
package com.weldetro.smartset.mvp.voice_recording.recording

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.weldetro.smartset.R

private const val MAX_AMPLITUDE_RECORDING_VALUE = 0.3f
private const val WIDTH_SPIKE = 9f
private const val PADDING_FROM_TOP_BOTTOM = 10f
private const val SPIKE_RADIUS = 6f
private const val COUNT_OF_INVALIDATE_TO_SHOW_SPIKE_WITH_MARGIN = 12
private const val WIDTH_SPIKE_WITH_MARGIN = WIDTH_SPIKE + 15f
private const val MIN_AMPLITUDE_TO_SHOW = 30f

internal class WaveView(context: Context, attrs: AttributeSet) : View(context, attrs){

    private val paint: Paint = Paint().apply {
        color = getColorByState()
    }

    private var amplitudes: ArrayList<Float> = ArrayList()
    private var spikes= ArrayList<RectF>()
    /**
     * Pixels each bar moves left per frame; translationSpikeXMoved adds this up until a new bar is
     * due.
     */
    private var translationSpikeX = 2.0f
    private var translationSpikeXMoved = 0f
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * Number of bar slots across the width, set in onSizeChanged and 0 until then.
     */
    private var maxSpikes = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        moveSpikes(canvas)
        addNewSpikeIfPreviousSpikeFullyAppear()

        // Requests the next frame only while enabled, so scrolling runs continuously and stops
        // once disabled.
        if(isEnabled){
            invalidate()
        }
    }

    private fun moveSpikes(canvas: Canvas?)
    {
        translationSpikeXMoved += translationSpikeX

        for (spike in spikes){
            spike.offset(-translationSpikeX,0f)
            canvas?.drawRoundRect(spike, SPIKE_RADIUS, SPIKE_RADIUS,paint)
        }
    }

    private fun addNewSpikeIfPreviousSpikeFullyAppear(){
        // At 2 px per frame and a 24 px slot, a bar is added every 12 frames from the latest
        // amplitude only, so amplitudes added in between are not drawn.
        if(amplitudes.isNotEmpty() && translationSpikeXMoved >= WIDTH_SPIKE_WITH_MARGIN){
            translationSpikeXMoved = 0f
            spikes.add(getSpikeBounds(amplitudes.last()))
            clearSpikesIfNeeded()
        }
    }

    private fun getSpikeBounds(amplitude: Float): RectF {
        val sLeft = screenWidth.toFloat()
        // Example: height 200 and amplitude 100 give top 60 and bottom 150, with the bar starting
        // at the right edge.
        val sTop = screenHeight / 2 - amplitude / 2 + PADDING_FROM_TOP_BOTTOM
        val sRight = sLeft + WIDTH_SPIKE
        val sBottom = sTop + amplitude - PADDING_FROM_TOP_BOTTOM
        return RectF(sLeft,sTop,sRight,sBottom)
    }

    fun setDisableState(){
        if(isEnabled){
            changeState()
        }
    }

    fun setEnabledState(){
        if(!isEnabled){
            changeState()
        }
    }

    /**
     * Invalidates so the new colour is drawn, and when enabling this restarts the frame loop.
     */
    private fun changeState(){
        isEnabled = !isEnabled
        paint.color = getColorByState()
        invalidate()
    }

    fun addAmplitude(amplitude:Float) {
        // Example: 0.15 at height 200 gives 0.15*200/0.3 = 100; the result is then clamped to
        // 30..height.
        var normalized = (amplitude * screenHeight / MAX_AMPLITUDE_RECORDING_VALUE)
        if (normalized < MIN_AMPLITUDE_TO_SHOW!!) {
            normalized = MIN_AMPLITUDE_TO_SHOW!!
        }
        if (normalized > screenHeight) {
            normalized = screenHeight.toFloat()
        }
        amplitudes.add(normalized)
        clearAmplitudesIfNeeded()
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.screenWidth = w
        this.screenHeight = h
        // Example: width 240 gives 240/24 = 10 slots.
        this.maxSpikes = (screenWidth / WIDTH_SPIKE_WITH_MARGIN).toInt()
    }

    private fun clearSpikesIfNeeded(){
        // Lets the list grow to ten times the slot count before trimming to the newest maxSpikes,
        // which still covers the visible bars.
        if(spikes.size > maxSpikes * 10){
            spikes = spikes.takeLast(maxSpikes) as ArrayList<RectF>
        }
    }

    private fun clearAmplitudesIfNeeded(){
        if(amplitudes.size > maxSpikes * 10){
            // Falls back to an empty list when takeLast does not return an ArrayList
            amplitudes = amplitudes.takeLast(maxSpikes) as? ArrayList<Float> ?: ArrayList()
        }
    }

    private fun getColorByState(): Int {
        return ContextCompat.getColor(context, if (this.isEnabled) R.color.deprecated_grey_900 else R.color.deprecated_grey_600)
    }


}
