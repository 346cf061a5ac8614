/*
 * Compound view that shows a title, a subtitle and an icon from an inflated layout. XML attributes
 * fill them in once at construction, and the getters and setters read or replace them afterwards.
 */
package com.weldetro.smartset.mvp.intercom_new.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.VoipViewGroupTypeBinding

internal class GroupTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true makes the layout this frame's child, and the binding holds
     * its views.
     */
    private val binding = VoipViewGroupTypeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Styleable indices: 0 = icon, 1 = subtitle, 2 = title
        context.obtainStyledAttributes(attrs, R.styleable.voip_GroupTypeView).apply {
            // An absent attribute gives null, which orEmpty turns into an empty title rather than
            // a failure.
            binding.title.text = getString(2).orEmpty()
            binding.subtitle.text = getString(1).orEmpty()
            // Without an icon attribute, the image keeps whatever the layout sets.
            getDrawable(0)?.let { binding.typeIcon.setImageDrawable(it) }
        }.recycle()
    }

    fun getTitle() = binding.title.text.toString()

    fun setTitle(value: String) {
        binding.title.text = value
    }

    fun getSubtitle() = binding.subtitle.text.toString()

    fun setSubtitle(value: String) {
        binding.subtitle.text = value
    }

    fun getIcon(): Drawable = binding.typeIcon.drawable

    fun setIcon(value: Drawable) {
        binding.typeIcon.setImageDrawable(value)
    }
}
