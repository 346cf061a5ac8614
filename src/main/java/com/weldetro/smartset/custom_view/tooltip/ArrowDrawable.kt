/*
 * Fills a single path, made of a body rectangle and a triangle whose tip sits at a chosen point,
 * and serves as the tooltip background. Each call to the arrow width or height setter recomputes a
 * smaller inner triangle and rebuilds the cached fillPath. draw only paints that path in
 * fillColor. setArrowTo stores the tip but does not rebuild the path, so it must come before the
 * size setters to take effect.
 */
package com.weldetro.smartset.custom_view.tooltip

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable

import kotlin.ReplaceWith
import kotlin.math.atan
import kotlin.math.sin

class ArrowDrawable constructor(
    var fillColor: Int = Color.MAGENTA
): Drawable() {

    private val arrowShape = Shape()
    private val fillShape = Shape()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPath = Path()
    private val arrowTo = PointF(0f, 0f)

    override fun draw(canvas: Canvas) {
        // Style and colour are applied again on every draw, so a changed fillColor shows on the
        // next frame.
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = fillColor
        canvas.drawPath(fillPath, fillPaint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated(
        "This method is no longer used in graphics optimizations",
        ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
    )
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    fun setArrowHeight(height: Float) {
        arrowShape.height = height
        updateShape()
    }

    fun setArrowWidth(width: Float) {
        arrowShape.width = width
        updateShape()
    }

    fun setArrowTo(x: Float, y: Float) {
        arrowTo.x = x
        arrowTo.y = y
    }

    private fun updateShape() {
        fillShape.rect.set(
            arrowShape.rect.left,
            arrowShape.rect.top + arrowShape.height,
            arrowShape.rect.right,
            arrowShape.rect.bottom,
        )
        // gapAngle is the base angle of the triangle. The inner triangle keeps the same
        // proportions but is shortened. Example: width 20 and height 10 give atan(1) = 0.785 and 2
        // / sin = 2.83, so the inner height is (20 - 2.83) * 10 / 20 = 8.59 and the inner width is
        // 17.17. A width of zero produces non-finite sizes.
        val gapAngle = atan(arrowShape.height / (arrowShape.width / 2))
        fillShape.height = (arrowShape.width - 2 / sin(gapAngle)) * arrowShape.height / arrowShape.width
        fillShape.width = fillShape.height * arrowShape.width / arrowShape.height
        fillShape.peakX = arrowTo.x
        fillShape.peakY = arrowTo.y
        updatePath(fillShape, fillPath)
    }

    private fun updatePath(shape: Shape, path: Path) {
        // reset clears the previous outline; without it, each size change would append another
        // shape to the same path.
        path.reset()
        buildArrowPath(shape, path)
    }

    /**
     * The triangle's base lies on rect.top and is centred on peakX, spanning width / 2 on each
     * side, so the tip can point anywhere relative to the body.
     */
    private fun buildArrowPath(shape: Shape, path: Path) {
        val rect = shape.rect
        // From the arrow tip around the body rectangle and back to the tip
        path.moveTo(shape.peakX, shape.peakY)
        path.lineTo(shape.peakX + shape.width / 2, rect.top)
        path.lineTo(rect.right, rect.top)
        path.lineTo(rect.right, rect.bottom)
        path.lineTo(rect.left, rect.bottom)
        path.lineTo(rect.left, rect.top)
        path.lineTo(shape.peakX - shape.width / 2, rect.top)
        path.lineTo(shape.peakX, shape.peakY)
    }

    /**
     * Mutable geometry holder: rect is the body, width and height are the triangle's base and
     * depth, and peakX/peakY is the tip.
     */
    private class Shape {
        var rect = RectF()
        var width = 0F
        var height = 0F
        var peakX = 0F
        var peakY = 0F
    }

}
