/*
 * Extends the material text input layout so its inner edit text background shows one of four
 * drawables for focused, unfocused, error or disabled state. The drawables come from styled
 * attributes, with built-in shapes as defaults. Focus changes, enable changes and error changes
 * each recompute the background. Once the layout is attached to a window, it takes over the edit
 * text's focus listener and passes each focus event on to the listeners registered here.
 */
package com.weldetro.smartset.mvp.intercom_new.component.basic

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import com.weldetro.smartset.R

class TextInputLayout : com.google.android.material.textfield.TextInputLayout {
    /**
     * These listeners run only through the focus listener set on attach, since any focus listener
     * put straight on the edit text is replaced then.
     */
    private val editTextFocusChangeListeners = mutableListOf<View.OnFocusChangeListener>()

    @DrawableRes
    var focusedDrawable: Int = 0
    @DrawableRes
    var unfocusedDrawable: Int = 0
    @DrawableRes
    var disabledDrawable: Int = 0
    @DrawableRes
    var errorDrawable: Int = 0

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // The defaults apply when the attribute is absent from the layout.
        val array = context.obtainStyledAttributes(attrs, R.styleable.voip_TextInputLayout)
        // Indexes into the voip_TextInputLayout styleable
        focusedDrawable = array.getResourceId(
            2,
            R.drawable.voip_text_input_white_background_focused_shape
        )
        unfocusedDrawable = array.getResourceId(
            3,
            R.drawable.voip_text_input_white_background_unfocused_shape
        )
        disabledDrawable = array.getResourceId(
            0,
            R.drawable.voip_text_input_white_background_disabled_shape
        )
        errorDrawable = array.getResourceId(
            1,
            R.drawable.voip_text_input_white_background_error_shape
        )

        array.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This throws if no edit text has been added to the layout by the time it is attached. It
        // runs on every attach, so the edit text's focus listener is replaced each time.
        editText!!.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                for (listener in editTextFocusChangeListeners) {
                    listener.onFocusChange(v, hasFocus)
                }
                // Runs after the registered listeners, so the background reflects the focus state
                // last.
                setEditTextDrawable()
            }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setEditTextDrawable()
    }

    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)
        setEditTextDrawable()
    }

    fun addEditTextFocusChangeListener(l: View.OnFocusChangeListener) {
        editTextFocusChangeListeners.add(l)
    }

    fun removeEditTextFocusChangeListener(l: View.OnFocusChangeListener) {
        editTextFocusChangeListeners.remove(l)
    }

    /**
     * Error wins over focus, and focus wins over unfocused. Disabled is applied last and overrides
     * all three, even when an error is set.
     */
    private fun setEditTextDrawable() {
        editText?.let { editText ->
            if (!TextUtils.isEmpty(error)) {
                editText.setBackgroundResource(errorDrawable)
            } else if (editText.isFocused) {
                editText.setBackgroundResource(focusedDrawable)
            } else {
                editText.setBackgroundResource(unfocusedDrawable)
            }
            if (!isEnabled) {
                editText.setBackgroundResource(disabledDrawable)
            }
        }
    }
}
