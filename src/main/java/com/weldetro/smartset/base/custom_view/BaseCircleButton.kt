/*
 * A round button built from layered views: a main stroke ring, an additional ring inset inside it,
 * a tinted background inset past both, an image and a separate click view. init caches the layers
 * from the binding, which inflates the layout in every constructor. Then, only when XML attributes
 * exist, it derives widths, colors, margins, image size and tint from them. backgroundColor and
 * imageViewTint keep the resource ids chosen there.
 */
package com.weldetro.smartset.base.custom_view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.BaseCircleButtonLayoutBinding
import com.weldetro.smartset.extensions.dp
import com.weldetro.smartset.extensions.setColorFilterIfNotNull

/**
 * This class depends on the base_circle_button_layout.xml
 */
open class BaseCircleButton : FrameLayout {

    private val binding: BaseCircleButtonLayoutBinding by lazy {
        BaseCircleButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    protected var  backgroundView: View? = null
    protected var  mainStrokeView: View? = null
    protected var  additionalStrokeView: View? = null

    protected var  imageView: ImageView? = null

    /**
     * Stays null for buttons built in code; changeBackgroundColor does not update it.
     */
    var backgroundColor: Int? = null
        private set
    var imageViewTint: Int? = null
        private set

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        backgroundView = binding.backgroundColor
        mainStrokeView = binding.mainStrokeColor
        additionalStrokeView = binding.additionalStrokeColor
        imageView = binding.imageView

        attrs?.let {
            // With defStyleAttr 0, the BaseCircleButton style supplies attributes the XML omits,
            // before the defaults below apply.
            val customAttributes = context.obtainStyledAttributes(it, R.styleable.BaseCircleButton, 0, R.style.BaseCircleButton)
            try {
                // Attribute indices within R.styleable.BaseCircleButton
                val strokeWidth = customAttributes.getDimensionPixelSize(7, 0)
                val strokeColor = customAttributes.getResourceId(6, R.color.deprecated_grey_100)

                val additionalStrokeWidth = customAttributes.getDimensionPixelSize(1, 0)
                val additionalStrokeColor = customAttributes.getResourceId(0, R.color.deprecated_grey_300)

                // With strokeWidth 4 px and additionalStrokeWidth 2 px, the additional ring gets 4
                // px margins on every side, sitting just inside the main ring.
                setStrokeRadiusAndColor(additionalStrokeView, additionalStrokeWidth, additionalStrokeColor)
                setMargins(additionalStrokeView, strokeWidth)

                setStrokeRadiusAndColor(mainStrokeView, strokeWidth, strokeColor)

                backgroundColor = customAttributes.getResourceId(5, R.color.deprecated_pink_500)
                backgroundColor?.let { changeBackgroundColor(it) }
                // Inset past both rings: with the same widths, 6 px on every side.
                setMargins(backgroundView, strokeWidth + additionalStrokeWidth)

                val imageViewRes = customAttributes.getResourceId(3, R.drawable.ic_pause)
                val imageViewSize = customAttributes.getDimensionPixelSize(2, 40.dp())
                imageViewTint = customAttributes.getResourceId(4, R.color.white)

                setImageDrawable(imageViewRes)
                setImageSize(imageViewSize)
                setImageColorFilter(imageViewTint)

            } finally {
                customAttributes.recycle()
            }
        }
    }

    /**
     * Takes a color resource id. mutate keeps other views using the same drawable resource from
     * being tinted, and SRC_IN keeps the drawable's shape while replacing its color. Does nothing
     * if the view has no background.
     */
    fun changeBackgroundColor(colorInt: Int) {
        backgroundView?.let { view ->
            view.background?.mutate()?.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(view.context, colorInt),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * The params must be MarginLayoutParams or the cast throws; reassigning them requests a new
     * layout pass.
     */
    protected fun setMargins(view: View?, radius: Int) {
        view?.apply {
            val params = layoutParams as MarginLayoutParams
            params.setMargins(radius, radius, radius, radius)
            layoutParams = params
        }
    }

    /**
     * radius is used as the stroke width; only a GradientDrawable background gets the stroke.
     */
    protected fun setStrokeRadiusAndColor(view: View?, radius: Int, colorInt: Int) {
        view?.apply {
            background = (background as? GradientDrawable)?.apply {
                setStroke(radius, ContextCompat.getColor(context, colorInt))
            }
        }
    }

    /**
     * One value for both sides keeps the image square; the params are edited in place.
     */
    protected fun setImageSize(imageViewSize: Int) {
        imageView?.run {
            layoutParams?.height = imageViewSize
            layoutParams?.width = imageViewSize
        }
    }

    fun setImageColorFilter(colorTint: Int?) {
        imageView?.setColorFilterIfNotNull(context, colorTint)
    }

    fun setImageDrawable(imageViewRes: Int) {
        imageView?.setImageResource(imageViewRes)
    }

    /**
     * The listener goes on clickView, not on this frame.
     */
    fun setClickListener(listener: OnClickListener) {
        binding.clickView.setOnClickListener(listener)
    }

}
