/*
 * Encodes bytes as Base64 text with Android's default flags, which wrap lines.
 */
package com.weldetro.smartset.utils.extensions

import android.util.Base64

fun ByteArray.toBase64() = Base64.encodeToString(this, Base64.DEFAULT)
