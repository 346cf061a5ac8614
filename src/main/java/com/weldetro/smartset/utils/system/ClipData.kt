/*
 * Converts each ClipData item's URI to a string, keeping item order.
 */
package com.weldetro.smartset.utils.system

import android.content.ClipData

fun ClipData.toStringList(): List<String> = (0 until itemCount).map {
    getItemAt(it).uri.toString()
}
