/*
 * Inflates a banner layout with an icon, title and subtitle into this view and fills those views
 * from XML attributes or from the three setters. Every constructor ends in the three-argument one,
 * so binding is always inflated before init reads any attribute.
 */
package com.weldetro.smartset.custom_view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ViewInfoBannerBinding

class InfoBanner : ConstraintLayout {

    private val binding: ViewInfoBannerBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        if(attrs != null) {
            init(attrs)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // Attached to this view on inflation, so no addView is needed.
        binding = ViewInfoBannerBinding.inflate(LayoutInflater.from(context), this, true)
        if(attrs != null) {
            init(attrs)
        }
    }

    private fun init(attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.InfoBanner)

        // The finally block recycles the typed array even when reading an attribute throws.
        try {
            var index = 0
            while (index < attributes.indexCount) {
                val attr = attributes.getIndex(index)
                when(attr) {
                    // Besides the view's own handling of android:background, the value is read as
                    // a colour and painted on the binding root.
                    R.styleable.InfoBanner_android_background -> binding.root.setBackgroundColor(attributes.getColor(attr, Color.RED))
                    R.styleable.InfoBanner_src -> binding.icon.setImageDrawable(attributes.getDrawable(attr))
                    R.styleable.InfoBanner_subtitle -> binding.subtitle.text = attributes.getString(attr)
                    R.styleable.InfoBanner_title -> binding.title.text = attributes.getString(attr)
                }
                ++index
            }
        } finally {
            attributes.recycle()
        }
    }

    /**
     * A null drawable clears the icon.
     */
    fun setIcon(drawable: Drawable?) {
        binding.icon.setImageDrawable(drawable)
    }

    /**
     * A null title leaves the text view empty.
     */
    fun setTitle(title: String?) {
        binding.title.text = title
    }

    fun setSubtitle(subtitle: String?) {
        binding.subtitle.text = subtitle
    }

}
