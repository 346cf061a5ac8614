/*
 * Adds spans to a TextView's current text: a colored, underlined clickable region on the first
 * occurrence of a substring, or an image drawn over matched text. Both reuse the text if it is
 * already a SpannableString, else copy it into one, attach the span and set it back as spannable
 * text. The color setter applies a color resource only when one is given.
 */
package com.weldetro.smartset.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun TextView.setTextColorIfNotNull(context: Context, @ColorRes res: Int?) {
    res?.let {
        this.setTextColor(ContextCompat.getColor(context, it))
    }
}

fun TextView.setTextClick(partialText: String, color: Int, onClick: () -> Unit) {
    // Reusing an existing SpannableString keeps spans from earlier calls, so several links or
    // images can be stacked on one text.
    val spannableText = if (this.text is SpannableString) {
        this.text as SpannableString
    } else {
        SpannableString(this.text)
    }

    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
            ds.color = color
        }
    }

    val startIndex = spannableText.toString().indexOf(partialText)
    // If the substring is absent nothing changes and no movement method is installed.
    if (startIndex == -1) return
    val endIndex = startIndex + partialText.length

    //apply clickable span to the specified section
    spannableText.setSpan(
        clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent highlight hides
    // the pressed background.
    this.highlightColor = Color.TRANSPARENT
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableText, TextView.BufferType.SPANNABLE)
}

fun TextView.addImage(matchText: String, @DrawableRes id: Int) {
    // Default bounds are 64 by 64 pixels.
    addImage(matchText, id, Rect(0, 0, 64, 64))
}

fun TextView.addImage(matchText: String, @DrawableRes id: Int, bounds: Rect) {
    this.context?.let { context ->
        ContextCompat.getDrawable(context, id)?.let { drawable ->
            drawable.bounds = bounds
            val span = ImageSpan(drawable)
            val spannableText = if (this.text is SpannableString) {
                this.text as SpannableString
            } else {
                SpannableString(this.text)
            }
            val startIndex = spannableText.toString().indexOf(matchText).let {
                // A missing matchText falls back to index 0, so the image covers the first
                // matchText.length characters.
                if (it == -1) 0 else it
            }
            val endIndex = startIndex + matchText.length
            //apply image span to the specified section
            spannableText.setSpan(span, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            this.setText(spannableText, TextView.BufferType.SPANNABLE)
        }
    }
}
