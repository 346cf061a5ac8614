/*
 * List helpers for bounds checks and comma-joined string forms.
 */
package com.weldetro.smartset.extensions

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Valid indices run from 0 to size-1; for a list of size 3, index 3 gives false.
 */
fun <E> ArrayList<E>.indexExists(index: Int): Boolean {
    return index >= 0 && index < size
}

/**
 * Joins the elements with bare commas, so [1, 2, 3] becomes "1,2,3".
 */
fun <E> ArrayList<E>.toCompressedString(): String {
    return ArrayList(this).joinToString(separator = ",", prefix = "", postfix = "")
}

fun <E> CopyOnWriteArrayList<E>.toCompressedString(): String {
    return ArrayList(this).joinToString(separator = ",", prefix = "", postfix = "")
}
