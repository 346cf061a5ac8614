/*
 * Kotlin extension helpers for Android views, contexts and layouts: visibility toggles, fade and
 * transition animations, status-bar inset padding, keyboard dismissal, margin and height edits,
 * tab long-press suppression, constraint bias, string lookup by resource name, finding a parent
 * container, and circular bitmap loading with Glide. The boolean setters and animated variants all
 * end in hide, show or invisible, so changing those three changes every wrapper.
 */
package com.weldetro.smartset.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout

fun View.isVisible() = this.visibility == View.VISIBLE

fun View.isInvisible() = this.visibility == View.INVISIBLE

/**
 * Passing false always makes the view VISIBLE, even if it was GONE before.
 */
fun View.setInvisible(value: Boolean) {
    if (value) {
        this.invisible()
    } else {
        this.show()
    }
}

fun View.isHidden() = this.visibility == View.GONE

fun View.setHidden(value: Boolean) {
    if (value) {
        this.hide()
    } else {
        this.show()
    }
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.hideWithAnimation(rootContainer: ViewGroup) {
    // Only a VISIBLE view is animated out, so an INVISIBLE view stays INVISIBLE rather than
    // becoming GONE.
    if (this.isVisible()) {
        // The transition must begin before the visibility change so it records the starting
        // layout; without it the change happens instantly.
        TransitionManager.beginDelayedTransition(rootContainer)
        this.hide()
    }
}

fun View.showWithAnimation(rootContainer: ViewGroup) {
    // Runs for both INVISIBLE and GONE views, animating either into VISIBLE.
    if (!this.isVisible()) {
        TransitionManager.beginDelayedTransition(rootContainer)
        this.show()
    }
}

fun View?.applyStatusBarPadding() {
    if (this == null) return

    // Replaces any earlier insets listener on this view. It also sets left, right and bottom
    // padding to zero.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(0, systemBars.top, 0, 0)
        // Returning the insets unconsumed lets child views still receive them.
        insets
    }
}

fun View.showOrHideWithAnimation(isVisible: Boolean, rootContainer: ViewGroup) {
    if (isVisible) showWithAnimation(rootContainer)
    else {
        hideWithAnimation(rootContainer)
    }
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.closeSoftKeyboard(context: Context?) {
    context?.let {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }
}

fun View.setMarginTop(pixels: Int) {
    // Throws ClassCastException if the layout params are not MarginLayoutParams. Reassigning
    // layoutParams makes the view request a new layout.
    val params: ViewGroup.MarginLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = pixels
    this.layoutParams = params
}

fun View.setMarginBottom(pixels: Int) {
    val params: ViewGroup.MarginLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    params.bottomMargin = pixels
    this.layoutParams = params
}

fun View.setHeight(pixels: Int) {
    // Uses the same MarginLayoutParams cast as the margin setters, so it throws under the same
    // conditions.
    val params: ViewGroup.MarginLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    params.height = pixels
    this.layoutParams = params
}

fun TabLayout?.disableTooltip() {
    // Suppress the long-press tooltip on every tab view
    val child = this?.getChildAt(0)
    if (child is ViewGroup) {
        val group = child
        val firstIndex = 0
        val childCount = group.childCount
        for (i in firstIndex until childCount) {
            val tab = group.getChildAt(i)
            // Returning true consumes the long press, so the tab's tooltip never appears.
            tab.setOnLongClickListener { _: View? ->
                return@setOnLongClickListener true
            }
            tab.isHapticFeedbackEnabled = false
        }
    }
}

fun View.animatedShow(duration: Long) {
    // Alpha is set to zero before showing so the fade starts from fully transparent.
    alpha = 0f
    this.show()
    this.animate().alpha(1f).setDuration(duration).start()
}

fun View.animatedExpand(duration: Long) {
    this.animate().translationY(1f).setDuration(duration).start()
}

fun ConstraintLayout.setAbsolutBias(id: Int, horizontal: Float, vertical: Float) {
    val constraintSet = ConstraintSet()
    // The set is cloned from the current layout, so applyTo changes only the two biases.
    constraintSet.clone(this)
    constraintSet.setHorizontalBias(id, horizontal)
    constraintSet.setVerticalBias(id, vertical)
    constraintSet.applyTo(this)
}

/**
 * Runs block with the non-null value as receiver; a null value skips it.
 */
inline fun <T : Any> T?.applyBinding(block: T.() -> Unit) {
    this?.let {
        block()
    }
}

fun Context.getStringResourceByKey(stringKey: String) =
    try {
        // getIdentifier returns 0 for an unknown name, and getString(0) throws, so a missing key
        // such as "title_home" returns "title_home" itself.
        getString(resources.getIdentifier(stringKey, "string", packageName))
    } catch (e: Exception) {
        stringKey
    }

/**
 * Returns the first CoordinatorLayout found on the way up, else the content FrameLayout, else the
 * highest other FrameLayout passed. A null receiver returns null.
 */
fun View?.findSuitableParent(): ViewGroup? {
    var view: View? = this
    var fallback: ViewGroup? = null
    do {
        if (view is CoordinatorLayout) {
            // We've found a CoordinatorLayout, use it
            return view
        } else if (view is FrameLayout) {
            if (view.id == android.R.id.content) {
                // If we've hit the decor content view, then we didn't find a CoL in the
                // hierarchy, so use it.
                return view
            } else {
                // It's not the content view but we'll use it as our fallback
                fallback = view
            }
        }

        if (view != null) {
            // Else, we will loop and crawl up the view hierarchy and try to find a parent
            val parent = view.parent
            view = if (parent is View) parent else null
        }
    } while (view != null)

    // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
    return fallback
}

fun Context.getBitmapFromUrl(url: String?, onBitmapReady: (Bitmap?) -> Unit) {
    // The image is circle-cropped. The callback gets the bitmap on success and null on failure.
    Glide.with(this)
        .asBitmap()
        .load(url)
        .circleCrop()
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onBitmapReady(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onLoadFailed(errorDrawable: Drawable?) {
                onBitmapReady(null)
            }
        })
}

fun View.setBackgroundIfNotNull(context: Context, res: Int?) {
    // A null id leaves the current background unchanged.
    res?.let {
        background = ContextCompat.getDrawable(context, res)
    }
}

fun View.setBackgroundIfNotNull(drawable: Drawable?) {
    drawable?.let {
        background = drawable
    }
}
