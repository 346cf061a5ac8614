/*
 * Returns one more than the largest N among entries exactly equal to "prefix N". For example, with
 * prefix "Set", ["Set 2", "Set 3"] gives 4, and a list with no such entry gives 1.
 */
package com.weldetro.smartset.utils.general

fun List<String>.findNextDigitMemberName(prefix: String): Int {
    val pattern = "$prefix (\\d+)(?!\\S)"

    val regex = pattern.toRegex()

    var maxDigit = 0

    this.forEach {
        val match = regex.find(it)

        if (match != null) {
            val number: Int = match.groupValues[1].toIntOrNull() ?: return@forEach
            // The regex also matches inside "My Set 2", and "Set 02" parses to 2, so both fail
            // this exact-text check.
            if (it == "$prefix $number") {
                maxDigit = maxOf(maxDigit, number) // Get the maximum number found
            }
        }
    }

    return maxDigit + 1
}
