/*
 * Abstract compound button that inflates a layout holding a click area, an icon, a text label and
 * a lock icon, then paints them from one of three states. Construction inflates the layout through
 * the lazy binding and caches the child views. It then reads the optional XML attributes for text,
 * sizes, backgrounds, tint, icon and initial state, calls the subclass's `initButton`, and finally
 * applies the state. The background and tint setters and `buttonState` only store values. Colours
 * and clickability change when `updateButtonState` runs, so callers set values first and then call
 * it.
 */
package com.weldetro.smartset.base.custom_view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.ButtonState
import com.weldetro.smartset.databinding.BaseButtonLayoutBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.setBackgroundIfNotNull
import com.weldetro.smartset.extensions.setColorFilterIfNotNull
import com.weldetro.smartset.extensions.setTextColorIfNotNull
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.system.getAttrColorRes

@SuppressLint("Recycle")
abstract class BaseButton : FrameLayout {

    protected var mainView: FrameLayout? = null

    private var clickLayout: LinearLayout? = null
    private var icon: ImageView? = null
    private var text: TextView? = null
    private var iconContainer: ViewGroup? = null

    private var backgroundRes: Drawable? = null
    private var tintColorRes: Drawable? = null

    protected var backgroundIntRes: Int? = null
    private var tintIntRes: Int? = null

    protected open var disabledBgRes: Int = R.drawable.ripple_effect_disabled

    /**
     * Inflated and attached to this view on first access, which happens inside `init` during
     * construction.
     */
    protected val binding: BaseButtonLayoutBinding by lazy {
        BaseButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    protected var disabledTextColor: Int = R.color.deprecated_disabled_color_text
    protected var defaultTextColor: Int = R.color.deprecated_grey_900

    /**
     * Changing this does not repaint anything by itself. `updateButtonState` must run afterwards.
     */
    var buttonState: ButtonState = ButtonState.DISABLED

    //<editor-fold desc="Constructor">
    constructor(context: Context) : super(context) {
        init(context, attrs = null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }
    //</editor-fold>

    private fun init(context: Context, attrs: AttributeSet?) {
        // The first use of `binding` here triggers inflation, so the child fields below are
        // non-null from this point on.
        mainView = binding.buttonRoot
        clickLayout = binding.buttonClickLayout
        icon = binding.buttonIcon
        iconContainer = binding.iconContainer
        text = binding.buttonText
        if (attrs != null) {
            // Indices into R.styleable.BaseButton
            val ta = context.obtainStyledAttributes(attrs, R.styleable.BaseButton, 0, 0)
            try {
                text?.text = ta.getString(7)
                // `TextView.textSize` is interpreted in sp, whereas `setFontSize` below takes
                // pixels. The default is 18sp.
                text?.textSize = ta.getFloat(10, 18f)
                // The attribute is read as a resolved colour value.
                text?.setTextColor(ta.getColor(8,
                        ContextCompat.getColor(context, R.color.deprecated_grey_300)))
                text?.isAllCaps = ta.getBoolean(12, true)
                backgroundRes = ta.getDrawable(2)
                backgroundIntRes = ta.getResourceId(1, context.getAttrColorRes(R.attr.color_surface_primary, R.color.white))
                // Both sizes default to 100 and are written straight into the icon's layout
                // params, so they are raw pixels.
                setIconSize(ta.getInt(5, 100),
                        ta.getInt(6, 100))
                tintColorRes = ta.getDrawable(14)
                tintIntRes = ta.getResourceId(13, R.color.deprecated_orange_500)
                val iconRes = ta.getDrawable(4)
                if (iconRes != null) {
                    icon?.setImageDrawable(iconRes)
                }
                val isEnable = ta.getBoolean(3, false)
                val isSelected = ta.getBoolean(0, false)

                // The attribute becomes only the top margin, in pixels, because `setTextMargin`
                // takes top first.
                setTextMargin(ta.getInt(9, 0), 0, 0, 0)
                // Selected wins over enabled. If both flags are true the state is `SELECTED`, and
                // if neither is set it is `DISABLED`.
                buttonState = when {
                    isSelected -> ButtonState.SELECTED
                    isEnable -> ButtonState.ENABLED
                    else -> ButtonState.DISABLED
                }
            } finally {
                ta.recycle()
            }
        }
        // `initButton` runs inside the FrameLayout constructor chain, before the subclass's own
        // property initializers have executed. `updateButtonState` follows it, so any layout
        // changes made there are painted with the initial state.
        initButton()
        updateButtonState()
    }

    abstract fun initButton()

    fun getText(): String {
        return text?.text.toString()
    }

    /**
     * Returns null when the label has no text view, and `updateButtonState` treats that like empty
     * text and hides the label.
     */
    fun getButtonText(): String? {
        return text?.text?.toString()
    }

    fun setIcon(res: Int) {
        icon?.setImageDrawable(ContextCompat.getDrawable(context, res))
    }

    fun setText(res: Int) {
        text?.text = context.getString(res)
    }

    fun setText(str: String) {
        text?.text = str
    }

    fun setText(res: Int, vararg args: Any?) {
        text?.text = String.format(context.getString(res), *args)
    }

    /**
     * Only stores the drawable. The click area shows it the next time the default state is
     * applied.
     */
    fun setBackgroundRes(drawableRes: Int) {
        backgroundRes = ContextCompat.getDrawable(context, drawableRes)
    }

    fun setTintRes(tintRes: Int) {
        tintColorRes = ContextCompat.getDrawable(context, tintRes)
    }

    fun setBackgroundInt(drawableRes: Int) {
        backgroundIntRes = drawableRes
    }

    fun setTintInt(tintRes: Int) {
        tintIntRes = tintRes
    }

    fun setClickLayoutClickListener(listener: OnClickListener) {
        clickLayout?.setOnClickListener(listener)
    }

    /**
     * Returns true whether or not the click layout exists.
     */
    fun setClickLayoutLongClickListener(listener: OnLongClickListener): Boolean {
        clickLayout?.setOnLongClickListener(listener)
        return true
    }

    fun setEllipsize(value: TextUtils.TruncateAt) {
        text?.ellipsize = value
    }

    fun setMaxLines(value: Int) {
        text?.maxLines = value
    }

    fun setSingleLine(value: Boolean) {
        text?.isSingleLine = value
    }

    /**
     * Does not call super, so the FrameLayout's own enabled flag is untouched. The next
     * `updateButtonState` or `lock` overwrites this through `enableClicks`.
     */
    override fun setEnabled(value: Boolean) {
        clickLayout?.isEnabled = value
        clickLayout?.isClickable = value
    }

    fun setTextCenteredWithMargins(top: Int, bottom: Int, left: Int, right: Int) {
        (text?.layoutParams as LinearLayout.LayoutParams?)?.gravity = Gravity.CENTER
        setTextMargin(top, bottom, left, right)
    }

    private fun setIconMargin(top: Int, bottom: Int, left: Int, right: Int) {
        (iconContainer?.layoutParams as MarginLayoutParams?)?.setMargins(left, top, right, bottom)
    }

    /**
     * Arguments arrive as top, bottom, left, right and are reordered into `setMargins(left, top,
     * right, bottom)`. For example, `setTextMargin(8, 4, 0, 0)` gives an 8px top and 4px bottom
     * margin.
     */
    private fun setTextMargin(top: Int, bottom: Int, left: Int, right: Int) {
        (text?.layoutParams as MarginLayoutParams?)?.setMargins(left, top, right, bottom)
    }

    private fun setTextParamsCentered() {
        (text?.layoutParams as LinearLayout.LayoutParams?)?.gravity = Gravity.CENTER
    }

    protected fun setIconCentered() {
        (iconContainer?.layoutParams as LinearLayout.LayoutParams?)?.gravity = Gravity.CENTER
        // Centres the icon with 16px top and bottom margins.
        setIconMargin(16, 16, 0, 0)
    }

    protected fun setTextCenteredWithMargins(top: Int) {
        setTextParamsCentered()
        setTextMargin(top, 0, 0, 0)
    }

    protected fun setTextCenteredWithMargins(top: Int, bottom: Int) {
        setTextParamsCentered()
        setTextMargin(top, bottom, 0, 0)
    }

    protected fun setTextCenteredWithMarginsHorizontal(top: Int, bottom: Int, margin: Int) {
        setTextParamsCentered()
        setTextMargin(top, bottom, margin, margin)
    }

    protected fun setIconCenteredWithMargins(top: Int, bottom: Int) {
        (iconContainer?.layoutParams as LinearLayout.LayoutParams?)?.gravity = Gravity.CENTER
        setIconMargin(top, bottom, 0, 0)
    }

    protected fun setIconSize(height: Int, width: Int) {
        icon?.also {
            it.layoutParams?.height = height
            it.layoutParams?.width = width
        }
    }

    /**
     * Unlike the `textSize` assignment in `init`, this uses pixel units.
     */
    protected fun setFontSize(size: Float) {
        text?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /**
     * Each state sets both colours and clickability, so calling this also undoes an earlier
     * `setEnabled` or `lock`.
     */
    open fun updateButtonState() {
        when (buttonState) {
            ButtonState.DISABLED -> disabledState()
            ButtonState.ENABLED -> defaultState()
            ButtonState.SELECTED -> activeState()
        }
        // The label is shown only when it has non-empty text, so an empty title collapses or hides
        // the text view rather than leaving blank space.
        if (!TextUtils.isEmpty(getButtonText())) {
            text?.show()
        } else {
            text?.hide()
        }
    }

    /**
     * Swaps the roles used in the default state. The tint drawable becomes the background, and
     * `backgroundIntRes` becomes the text and icon colour.
     */
    private fun activeState() {
        clickLayout?.background = tintColorRes
        text?.setTextColorIfNotNull(context, backgroundIntRes)
        icon?.setColorFilterIfNotNull(context, backgroundIntRes)
        enableClicks(true)
    }

    private fun defaultState() {
        setDefaultColors()
        enableClicks(true)
    }

    private fun setDefaultColors() {
        clickLayout?.background = backgroundRes
        text?.setTextColorIfNotNull(context, defaultTextColor)
        icon?.setColorFilterIfNotNull(context, tintIntRes)
    }

    private fun disabledState() {
        setDisabledColors()
        enableClicks(false)
    }

    private fun setDisabledColors() {
        clickLayout?.setBackgroundIfNotNull(context, disabledBgRes)
        text?.setTextColorIfNotNull(context, disabledTextColor)
        icon?.setColorFilterIfNotNull(context, disabledTextColor)
    }

    private fun enableClicks(isClickable: Boolean) {
        clickLayout?.isClickable = isClickable
        clickLayout?.isEnabled = isClickable
    }

    /**
     * Shows the lock icon and the disabled colours, but clicks stay enabled, so a locked button
     * still receives taps.
     */
    fun lock() {
        binding.iconLock.setVisibility(View.VISIBLE)
        enableClicks(true)
        setDisabledColors()
    }

    /**
     * Only hides the lock icon. The disabled colours remain until `updateButtonState` runs again.
     */
    fun unlock() {
        binding.iconLock.setVisibility(View.GONE)
    }
}
