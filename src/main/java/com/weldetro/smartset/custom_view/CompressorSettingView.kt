/*
 * Shows a titled seek bar with a live value label: init inflates the layout, copies XML attributes
 * onto the seek bar and registers this view as its change listener. Each progress change passes
 * through onProgressChanged, which picks by the seek bar's mode whether to display and report the
 * integer value or the float value, to the one callback set through onIntValueChanged or
 * onFloatValueChanged.
 */
package com.weldetro.smartset.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ViewCompressorSettingBinding

class CompressorSettingView : FrameLayout, SeekBar.OnSeekBarChangeListener {

    /**
     * Assigned only by init, so when a constructor gets no attributes it stays null, the getters
     * return 0 and the setters do nothing.
     */
    private var binding: ViewCompressorSettingBinding? = null

    private var intValueChangedListener: ((Int) -> Unit)? = null
    private var floatValueChangedListener: ((Float) -> Unit)? = null


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            init(attrs)
        }
    }

    fun getFloatValue(): Float = binding?.seekbar?.value ?: 0f
    fun getIntValue(): Int = binding?.seekbar?.intValue ?: 0

    fun setFloatDefault(value: Float) {
        binding?.seekbar?.value = value
    }

    fun setIntDefault(value: Int) {
        binding?.seekbar?.intValue = value
    }

    private fun init(attrs: AttributeSet) {
        val inflater = LayoutInflater.from(context)
        binding = ViewCompressorSettingBinding.inflate(inflater)
        addView(binding?.root)

        // Registered before the attributes are read, so a default that moves the progress already
        // fills the value text.
        binding?.seekbar?.setOnSeekBarChangeListener(this)

        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.CompressorSettingView)
        // Attributes are applied in index order, and the seek bar's setters drop a value given in
        // the other mode, so a default read before mode can be lost.
        for (i in 0 until attrsArray.indexCount) {
            val attr = attrsArray.getIndex(i)
            when (attr) {
                R.styleable.CompressorSettingView_defaultFloat -> {
                    binding?.seekbar?.defaultFloat = attrsArray.getFloat(attr, 0f)
                }

                R.styleable.CompressorSettingView_floatMax -> {
                    binding?.seekbar?.max = attrsArray.getFloat(attr, 1f)
                }

                R.styleable.CompressorSettingView_floatMin -> {
                    binding?.seekbar?.min = attrsArray.getFloat(attr, 0f)
                }

                R.styleable.CompressorSettingView_defaultInt -> {
                    binding?.seekbar?.defaultInt = attrsArray.getInteger(attr, 0)
                }

                R.styleable.CompressorSettingView_maxInt -> {
                    // Sets the seek bar's integer progress maximum rather than its float upper
                    // bound.
                    binding?.seekbar?.setMax(attrsArray.getInteger(attr, 10))
                }

                R.styleable.CompressorSettingView_minInt -> {
                    binding?.seekbar?.minInt = attrsArray.getInteger(attr, 0)
                }

                R.styleable.CompressorSettingView_mode -> {
                    // The integer indexes the enum in declaration order: 0 gives INTEGERS, 1 gives
                    // FLOATS, and any other number throws.
                    binding?.seekbar?.mode =
                        FloatSeekBar.Mode.entries.toTypedArray()[attrsArray.getInteger(attr, 0)]
                }

                R.styleable.CompressorSettingView_title -> {
                    binding?.tvTitle?.text = attrsArray.getString(attr)
                }
            }
        }
        attrsArray.recycle()
    }

    fun onIntValueChanged(listener: (Int) -> Unit) {
        intValueChangedListener = listener
    }

    fun onFloatValueChanged(listener: (Float) -> Unit) {
        floatValueChangedListener = listener
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // fromUser is ignored, so calls to the setters also update the text and fire the callback.
        when (binding?.seekbar?.mode) {
            FloatSeekBar.Mode.INTEGERS -> {
                val value = binding?.seekbar?.intValue ?: 0
                binding?.tvValue?.text = "$value"
                intValueChangedListener?.invoke(value)
            }

            FloatSeekBar.Mode.FLOATS -> {
                val value = binding?.seekbar?.value ?: 0f
                binding?.tvValue?.text =
                    String.format("%.1f", value)
                floatValueChangedListener?.invoke(value)
            }

            else -> {}
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}

class CompressorSettingViewKt {
}
