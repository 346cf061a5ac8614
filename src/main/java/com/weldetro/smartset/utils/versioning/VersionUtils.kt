/*
 * Compares version strings numerically, part by part. "1.10" ranks above "1.9" because 10 > 9, and
 * a missing part counts as zero, so "1.0" equals "1".
 */
package com.weldetro.smartset.utils.versioning

infix fun String.greaterThan(version: String): Boolean = compareVersion(this, version) > 0

fun compareVersion(version1: String, version2: String): Int {
    val sequence1 = version1.toIntSequence().iterator()
    val sequence2 = version2.toIntSequence().iterator()
    // The loop runs until both strings run out. Any non-digit ends a part, so "2b" yields 2 and
    // then 0.
    while (sequence1.hasNext() || sequence2.hasNext()) {
        val diff = sequence1.nextOrZero().compareTo(sequence2.nextOrZero())
        if (diff != 0)
            return diff
    }
    return 0
}

// Yields the number accumulated before each non-digit character, then the trailing number
fun String.toIntSequence() = sequence {
    var number = 0
    this@toIntSequence.forEach {
        if (it in '0'..'9')
            number = number * 10 + (it - '0')
        else {
            yield(number)
            number = 0
        }
    }
    yield(number)
}

fun Iterator<Int>.nextOrZero() = if (hasNext()) next() else 0
