package com.weldetro.smartset.custom_view.notification

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.LayoutNotificationViewBinding

/**
 * Inflates its own layout, then applies the level and message from the XML attributes. If no level
 * attribute is set, the default WARNING stays, but the icon and background are not refreshed.
 */
class NotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until initView runs. initView must run before initAttrs so the message and icon
     * views exist when the attributes are applied.
     */
    private var binding: LayoutNotificationViewBinding? = null
    private var level: Level = Level.WARNING

    init {
        initView()
        initAttrs(attrs)
    }

    private fun initView() {
        binding = LayoutNotificationViewBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.NotificationView)
        for (i in 0 until typeArray.indexCount) {
            when (val attr = typeArray.getIndex(i)) {
                R.styleable.NotificationView_level -> {
                    // The attribute integer is used as an index into the enum: 0 is INFO, 1 is
                    // WARNING, 2 is ERROR. Any other value throws ArrayIndexOutOfBoundsException.
                    level = Level.values()[typeArray.getInteger(attr, 0)]
                    updateLevel(level)
                }

                R.styleable.NotificationView_message -> binding?.textMessage?.text =
                    typeArray.getString(attr)
            }
        }
        // Returns the TypedArray to the system, so it must not be read after this.
        typeArray.recycle()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateLevel(level: Level) {
        binding?.imageIcon?.setImageResource(getIcon(level))
        binding?.layoutContainer?.background = ContextCompat.getDrawable(context, getBackground(level))

    }

    @DrawableRes
    private fun getIcon(level: Level): Int = when (level) {
        Level.INFO -> R.drawable.notification
        Level.WARNING -> R.drawable.notification
        Level.ERROR -> R.drawable.notification
    }
    @DrawableRes
    private fun getBackground(level: Level): Int = when (level) {
          Level.INFO -> R.drawable.before_ota_message_background
          Level.WARNING -> R.drawable.before_ota_message_background
          Level.ERROR -> R.drawable.before_ota_message_background
      }

    enum class Level {
        INFO,
        WARNING,
        ERROR
    }
}
