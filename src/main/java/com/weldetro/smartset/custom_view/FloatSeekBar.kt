/*
 * Extends the seek bar with two readings of its integer progress: in FLOATS mode value maps
 * progress linearly onto the min to max float range, and in INTEGERS mode intValue is the raw
 * progress. The mode decides which setter moves the bar, while both getters always read progress.
 * Defaults and ranges come from XML through applyAttrs or from the properties.
 */
package com.weldetro.smartset.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.weldetro.smartset.R

class FloatSeekBar : AppCompatSeekBar {

    enum class Mode {
        INTEGERS,
        FLOATS
    }

    var currentInt: Int = 0
    var defaultFloat: Float = 0f
        set(value) {
            field = value
            this.value = field
        }

    /**
     * Setting it also tries to move the bar through intValue, which only takes effect in INTEGERS
     * mode.
     */
    var defaultInt: Int = 0
        set(value) {
            field = value
            this.intValue = field
        }

    /**
     * These bound the float range only; the number of progress steps is the seek bar's own integer
     * max.
     */
    var max: Float = 1f
    var min: Float = 0f

    var maxInt: Int = 0
        set(value) {
            field = value
            setMax(value)
        }
    var minInt: Int = 0
        set(value) {
            field = value
            setMin(value)
        }

    var mode: Mode = Mode.FLOATS

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (attrs != null) {
            applyAttrs(attrs)
        }
    }

    private fun applyAttrs(attrs: AttributeSet) {
        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.FloatSeekBar)
        // Attributes apply in index order against the mode at that moment, which starts as FLOATS,
        // so defaultInt is ignored unless mode was read before it.
        for (i in 0 until attrsArray.indexCount) {
            val attr = attrsArray.getIndex(i)
            when (attr) {
                R.styleable.FloatSeekBar_defaultFloat -> {
                    if (mode == Mode.FLOATS) {
                        defaultFloat = attrsArray.getFloat(attr, 0f)
                        value = defaultFloat
                    }
                }

                R.styleable.FloatSeekBar_floatMax -> {
                    max = attrsArray.getFloat(attr, 1f)
                }

                R.styleable.FloatSeekBar_floatMin -> {
                    min = attrsArray.getFloat(attr, 0f)
                }

                R.styleable.FloatSeekBar_defaultInt -> {
                    if (mode == Mode.INTEGERS) {
                        defaultInt = attrsArray.getInteger(attr, 0)
                        intValue = defaultInt
                    }
                }

                R.styleable.FloatSeekBar_maxInt -> {
                    maxInt = attrsArray.getInteger(attr, 10)
                }

                R.styleable.FloatSeekBar_minInt -> {
                    minInt = attrsArray.getInteger(attr, 0)
                }

                R.styleable.FloatSeekBar_mode -> {
                    mode = Mode.entries.toTypedArray()[attrsArray.getInteger(attr, 0)]
                }
            }
        }
        attrsArray.recycle()
    }

    // Maps the integer progress onto the [min, max] float range
    var value: Float
        set(value) {
            if (mode == Mode.FLOATS) {
                // Example: min 0, max 1, getMax() 100 and value 0.257 give progress 25 after
                // truncation, and reading back gives 0.25.
                progress = (((value - min) / (max - min)) * getMax()).toInt()
            }
        }
        get() = ((progress.toFloat() / getMax()) * (max - min)) + min

    var intValue: Int
        set(value) {
            // In FLOATS mode this setter is ignored, yet the getter still returns the raw
            // progress.
            if (mode == Mode.INTEGERS) {
                progress = value
            }
        }
        get() = progress
}
