@file:JvmName("StringSourceKt")

package com.weldetro.smartset.utils.voip

import android.widget.TextView

/**
 * Resolves against this view's context each time it is called, so the text follows the current
 * configuration.
 */
fun TextView.setText(source: StringSource) = setText(source.getText(context))
