/*
 * A ConstraintLayout that inflates a title, a description, a type icon, an active-group marker and
 * a disabled mask, fills them from its XML attributes and keeps its own enabled flag. Clicks go to
 * the inflated root. setIsEnabled keeps the flag, the root's enabled state and the mask in step.
 */
package com.weldetro.smartset.custom_view.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.IntercomButtonLayoutBinding

class IntercomMethodButton : ConstraintLayout {


    /**
     * Inflated on first access and attached to this view. A button built without attributes
     * therefore has no children until setIsEnabled or setOnClickListener touches the binding.
     */
    private val binding: IntercomButtonLayoutBinding by lazy {
        IntercomButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private var isEnabled = true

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
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.IntercomMethodButton,
                0,
                R.style.IntercomMethodButton
            )
            try {
                // Values are read by their raw position in the IntercomMethodButton styleable
                // array, so reordering that styleable changes which value lands in which view.
                typedArray.getString(2)?.let {
                    binding.buttonTitle.text = it
                }
                typedArray.getString(0)?.let {
                    binding.buttonDescription.text = it
                }
                typedArray.getResourceId(3, 0).let {
                    binding.ivIntercomType.setImageResource(it)
                }
                val visibility = typedArray.getBoolean(1, false)
                binding.ivActiveGroup.visibility = if (!visibility) View.GONE else View.VISIBLE
            } finally {
                typedArray.recycle()
            }
            // While disabled the listener returns true, which consumes every touch so the root's
            // click listener cannot fire. It is installed only when attributes were given.
            binding.root.setOnTouchListener { _, _ -> !isEnabled }
        }
    }

    override fun isEnabled(): Boolean = isEnabled
    fun setIsEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
        binding.root.isEnabled = isEnabled
        binding.disabledMask.visibility = if (isEnabled) GONE else VISIBLE
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        binding.root.setOnClickListener(onClickListener)
    }
}
