/*
 * A FrameLayout button showing a title, subtitle and icon inside a clickable inner layout, filled
 * from XML attributes. The layout inflates on first binding access, so without attributes that is
 * deferred and clickLayout stays null. setEnabled recolors text and icon from theme attributes,
 * while enable and disable apply resource ids saved in init and toggle the click layout; whichever
 * runs last sets the colors.
 */
package com.weldetro.smartset.base.custom_view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.BaseButtonLayoutV2Binding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.setBackgroundIfNotNull
import com.weldetro.smartset.extensions.setColorFilterIfNotNull
import com.weldetro.smartset.extensions.setTextColorIfNotNull
import com.weldetro.smartset.utils.system.getAttrColor

/**
 * This class depends on the base_button_layout_v2.xml
 */
open class BaseButtonV2 : FrameLayout {

    /**
     * attachToParent true adds the inflated views as children of this button.
     */
    protected val binding: BaseButtonLayoutV2Binding by lazy {
        BaseButtonLayoutV2Binding.inflate(LayoutInflater.from(context), this, true)
    }

    /**fields helper from disable enable logic*/
    private var clickLayout: LinearLayout? = null
    private var backgroundDrawable: Drawable? = null
    /**
     * Holds a color resource id, not a resolved color, like textColor and textColorSecondary; all
     * three stay null without an AttributeSet.
     */
    private var iconTintColor: Int? = null
    private var textColor: Int? = null
    private var textColorSecondary: Int? = null

    /**
     * Open so subclasses can supply their own disabled background, which is read each time disable
     * runs.
     */
    protected open var disabledBgRes: Int = R.drawable.ripple_effect_disabled
    protected var disabledTextColor: Int = R.color.deprecated_disabled_color_text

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
        attrs?.let {
            val customAttributes = context.obtainStyledAttributes(it, R.styleable.BaseButtonV2, 0, 0)
            try {
                // Attribute indices within R.styleable.BaseButtonV2
                binding.title.text = customAttributes.getString(6)
                binding.subtitle.text = customAttributes.getString(5)
                binding.icon.setImageDrawable(customAttributes.getDrawable(4))

                // Only assigned here, so buttons built in code skip every click-layout step in the
                // methods below.
                clickLayout = binding.buttonClickLayout

                backgroundDrawable = customAttributes.getDrawable(0)
                // getResourceId returns the given default when the attribute is absent, so the
                // three color fields are non-null after this block.
                iconTintColor = customAttributes.getResourceId(
                    2,
                    R.color.blue_600
                )
                textColor = customAttributes.getResourceId(
                    3,
                    R.color.deprecated_grey_900
                )
                textColorSecondary = customAttributes.getResourceId(
                    1,
                    R.color.deprecated_grey_700
                )
            } finally {
                customAttributes.recycle()
            }
        }
    }

    /**
     * Leaves the click layout's background, clickability and enabled state untouched.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.title.setTextColor(
            if(enabled) context.getAttrColor(R.attr.color_text_primary, R.color.grey_900)
            else context.getAttrColor(R.attr.color_text_disabled, R.color.dark_grey_500)
        )
        binding.subtitle.setTextColor(
            if(enabled) context.getAttrColor(R.attr.color_text_secondary, R.color.grey_600)
            else context.getAttrColor(R.attr.color_text_disabled, R.color.dark_grey_500)
        )
        binding.icon.setColorFilter(
            if(enabled) context.getAttrColor(R.attr.color_background_brand, R.color.blue_500)
            else context.getAttrColor(R.attr.color_icon_disabled, R.color.dark_grey_500)
        )
    }

    fun setClickLayoutClickListener(listener: OnClickListener){
        clickLayout?.setOnClickListener(listener)
    }

    fun setSubtitle(subtitle: String?) {
        binding.subtitle.text = subtitle
    }

    /**
     * Uses disabledTextColor for text and icon alike and stops the click layout taking clicks; the
     * button's own enabled flag is unchanged.
     */
    fun disable() {
        binding.applyBinding {
            clickLayout?.apply {
                // Qualified because a bare context inside apply would be the click layout's.
                setBackgroundIfNotNull(this@BaseButtonV2.context, disabledBgRes)
            }
            title.setTextColorIfNotNull(context, disabledTextColor)
            subtitle.setTextColorIfNotNull(context, disabledTextColor)
            icon.setColorFilterIfNotNull(context, disabledTextColor)
            clickLayout?.isClickable = false
            clickLayout?.isEnabled = false
        }
    }

    /**
     * Restores the values saved in init; backgroundDrawable is null when the XML set no
     * background.
     */
    fun enable() {
        binding.applyBinding {
            clickLayout?.apply {
                setBackgroundIfNotNull(backgroundDrawable)
            }
            title.setTextColorIfNotNull(context, textColor)
            subtitle.setTextColorIfNotNull(context, textColorSecondary)
            icon.setColorFilterIfNotNull(context, iconTintColor)
            clickLayout?.isClickable = true
            clickLayout?.isEnabled = true
        }
    }

}
