/*
 * Shows an onboarding tooltip, a message card next to an anchor view, dims the screen behind it
 * and reports closing through onClose. The constructor inflates the layout, makes it the content
 * and registers a layout listener that redraws an arrow background on each layout pass. show()
 * measures the content and picks x and y offsets from tooltipPosition. It then pulls those offsets
 * back inside the right and bottom screen edges, shows the popup below the anchor, dims behind it
 * and wires up the close button. Dismissal by any route runs whatever onClose holds at that
 * moment.
 */
package com.weldetro.smartset.custom_view.tooltip

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import androidx.core.widget.PopupWindowCompat

import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.LayoutOnboardingPopupBinding
import com.weldetro.smartset.utils.system.Sdk

class OnBoardingPopupWindow(
    val context: Context,
    private val anchorView: View,
    private val tooltipPosition: TooltipPosition = TooltipPosition.StartToStart(0),
    popupMessage: String,
    private var onClose: (() -> Unit)? = null
) : PopupWindow(context) {

    /**
     * Sizes are read through the Float extension at the bottom of the class, which matches
     * ArrowDrawable's setters and the card radius.
     */
    private val tooltipArrowWidth = context.getDimensionPixelSize(R.dimen.popup_onboarding_arrow_width)
    private val tooltipArrowHeight = context.getDimensionPixelSize(R.dimen.popup_onboarding_arrow_height)
    private val backgroundColor = ContextCompat.getColor(context, R.color.deprecated_grey_900)
    private val binding = LayoutOnboardingPopupBinding.inflate(LayoutInflater.from(context))
    /**
     * Runs on each layout of the content root and swaps in a new ArrowDrawable aimed at the
     * anchor. Setting showArrow to false stops further updates but leaves the last background in
     * place.
     */
    private val onLayoutChangeListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> // Follow the anchor view
            if (showArrow) {
                val (arrowX, arrowY) = getArrowPoint(anchorView)
                updateArrow(arrowX, arrowY)
            }
        }

    var showArrow: Boolean = true
    var message: String = ""
        set(value) {
            field = value
            binding.message.text = value
        }

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            binding.cardViewContainer.radius = value
        }

    /**
     * This block must stay below the declaration of binding, because the message and cornerRadius
     * setters write into binding's views.
     */
    init {
        contentView = binding.root
        contentView.rootView.addOnLayoutChangeListener(onLayoutChangeListener)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = false
        isFocusable = true
        cornerRadius = context.getDimensionPixelSize(R.dimen.corner_radius_popup_onboarding_default)
        message = popupMessage
    }

    /**
     * onClose can be replaced at any time. The dismiss listener reads it when it fires, so a value
     * set after show() is still used.
     */
    fun setOnClose(onClose: (() -> Unit)?) {
        this.onClose = onClose
    }

    fun getOnClose(): (() -> Unit)? = onClose

    /**
     * Returns the x distance from the popup's centre to the anchor's centre, in screen pixels. For
     * example, an anchor centre at 540 and a popup centre at 400 give 140.
     */
    private fun getArrowPoint(referenceView: View): Point {
        // Get view on screen location.
        val anchorXY = IntArray(2).apply {
            referenceView.getLocationOnScreen(this)
        }
        // Build anchor view rect.
        val anchorRect = Rect(
            anchorXY[0], anchorXY[1], anchorXY[0] + referenceView.width,
            anchorXY[1] + referenceView.height
        )
        // Get popup view on screen location.
        val popupXY = IntArray(2).apply {
            contentView?.rootView?.getLocationOnScreen(this)
        }
        // Build popup view rect.
        val popupRect = Rect(popupXY[0], popupXY[1], (popupXY[0] + width), popupXY[1] + height)
        // Build arrow point.
        return Point(
            anchorRect.centerX() - popupRect.centerX(),
            anchorRect.centerY() - anchorRect.centerY()
        )
    }

    private fun updateArrow(x: Int, y: Int) {
        // A new drawable is built on each call. ArrowDrawable rebuilds its path only from the size
        // setters, which run here after setArrowTo.
        val backgroundDrawable = ArrowDrawable(backgroundColor).apply {
            setArrowTo(x.toFloat(), y.toFloat())
            setArrowWidth(tooltipArrowWidth)
            setArrowHeight(tooltipArrowHeight)
        }
        contentView?.rootView?.background = backgroundDrawable
    }

    fun show() {
        // MeasureSpec.UNSPECIFIED is 0, so it also works as a whole spec with size 0 and no limit.
        // This gives the card's natural size before it has a window.
        contentView?.rootView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWidth = contentView?.rootView?.measuredWidth ?: 0
        val popupHeight = contentView?.rootView?.measuredHeight ?: 0

        val xOffset: Int = getPopupHorizontalOffset(popupWidth, getScreenSize().x)
        val yOffset = getPopupVerticalOffset()
        val (adjustedXOffset, adjustedYOffset) = adjustOffset(popupWidth, popupHeight, xOffset, yOffset)

        // override layout
        isClippingEnabled = false
        // Clipping is turned off just above, which lets the window extend past the screen edges.
        // Overlap off places the popup below the anchor instead of on top of it.
        PopupWindowCompat.setOverlapAnchor(this, false)

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        showAsDropDown(anchorView, adjustedXOffset, adjustedYOffset)
        // dimBehind must run after showAsDropDown. Only once the window is attached does the
        // content root carry WindowManager.LayoutParams; before that, the cast in dimBehind yields
        // null and nothing is dimmed.
        dimBehind(getDimAmount())
        binding.buttonClose.setOnClickListener { dismiss() }

        // Each call to show replaces the dismiss listener, so onClose runs once per dismissal.
        setOnDismissListener {
            onClose?.invoke()
        }
    }

    /**
     * Only the right and bottom edges are checked. Example: anchor x 900, xOffset 0 and width 300
     * on a 1080 screen overflow by 120, so x becomes -120. Anchor y 1800, anchor height 100, popup
     * height 300 and yOffset 0 on a 2000 screen overflow by 200, so y becomes -200.
     */
    private fun adjustOffset(
        popupWidth: Int,
        popupHeight: Int,
        xOffset: Int,
        yOffset: Int
    ): Point {
        // Adjust offset so the popup stays within the right and bottom screen edges
        val ret = Point(xOffset, yOffset)
        val anchorLocation = getAnchorLocation()
        val screenSize = getScreenSize()
        val anchorHeight = anchorView.height
        val offsetLeft = anchorLocation.x + ret.x
        // right side
        if (offsetLeft + popupWidth > screenSize.x) {
            val diff = offsetLeft + popupWidth - screenSize.x
            ret.x -= diff
        }
        // bottom side
        if (ret.y + anchorLocation.y + anchorHeight + popupHeight > screenSize.y) {
            ret.y += screenSize.y - (ret.y + anchorLocation.y + anchorHeight + popupHeight)
        }
        return ret
    }

    private fun getAnchorLocation(): Point {
        // Compute window offset.
        val pos = IntArray(2)
        anchorView.getLocationOnScreen(pos)
        return Point(pos[0], pos[1])
    }

    /**
     * Offsets are relative to the anchor's left edge. EndToEnd with popup 300, anchor 100 and
     * offsetX 10 gives -210, which puts the popup's right edge 10 px left of the anchor's right
     * edge. CenterHorizontal ignores the anchor: screen 1080 and popup 300 give -(780) / 2 = -390.
     */
    private fun getPopupHorizontalOffset(popupWidth: Int, screenWidth: Int): Int {
        val anchorWidth = anchorView.width

        return when (tooltipPosition) {
            is TooltipPosition.EndToEnd -> {
                -(popupWidth - anchorWidth + tooltipPosition.offsetX)
            }
            is TooltipPosition.StartToStart -> {
                tooltipPosition.offsetX
            }
            is TooltipPosition.CenterHorizontal -> {
                -(screenWidth - popupWidth) / 2
            }
        }
    }

    /**
     * The when has no else branch, so these three cases must cover every TooltipPosition for the
     * code to compile; each one passes its offsetY through unchanged.
     */
    private fun getPopupVerticalOffset(): Int {
        return when (tooltipPosition) {
            is TooltipPosition.EndToEnd -> {
                tooltipPosition.offsetY
            }
            is TooltipPosition.StartToStart -> {
                tooltipPosition.offsetY
            }
            is TooltipPosition.CenterHorizontal -> {
                tooltipPosition.offsetY
            }
        }
    }

    private fun getDimAmount(): Float {
        return TypedValue()
            .apply { context.resources.getValue(R.dimen.popup_onboarding_dim_amount, this, true) }
            .float
    }

    /**
     * Adds FLAG_DIM_BEHIND to the popup window's own params and applies them again. If the window
     * service or those params are missing, the method does nothing.
     */
    private fun dimBehind(dimAmount: Float) {
        val windowManager = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
            ?: return
        val layoutParams = contentView.rootView.layoutParams as? WindowManager.LayoutParams
            ?: return
        layoutParams.apply {
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            this.dimAmount = dimAmount
        }
        windowManager.updateViewLayout(contentView.rootView, layoutParams)
    }

    /**
     * With no reachable Activity this returns (0, 0), and adjustOffset then pulls any popup left
     * and up. On API 30 and above, the size is the window bounds minus the system-bar insets,
     * which are subtracted even when the bars are hidden. Older versions use the default display
     * metrics.
     */
    private fun getScreenSize(): Point {
        val point = Point()
        val activity = context.getActivity() ?: return point
        if (Sdk.ATLEAST_R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val windowInsets = windowMetrics.windowInsets
            val insets = windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            point.x = windowMetrics.bounds.width() - insets.left - insets.right
            point.y = windowMetrics.bounds.height() - insets.top - insets.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            point.x = displayMetrics.widthPixels
            point.y = displayMetrics.heightPixels
        }
        return point
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches an Activity, and returns null at
     * any other Context.
     */
    private fun Context.getActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.getActivity()
        else -> null
    }

    /**
     * Resources give a rounded whole pixel count, which is widened to Float for the drawable and
     * card APIs.
     */
    private fun Context.getDimensionPixelSize(@DimenRes res: Int): Float {
        return this.resources.getDimensionPixelSize(res).toFloat()
    }
}
