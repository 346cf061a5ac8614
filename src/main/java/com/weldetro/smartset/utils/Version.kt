package com.weldetro.smartset.utils

/**
 * This is a helper class meant to simplify comparing version strings.
 * It will throw a runtime error if you try and create a super invalid Version string.
 * Valid strings have the format '\d+(\.\d+)*'
 */
class Version(inputVersion: String) :
    Comparable<Version> {
    val version: String

    init {
        // `matches` needs the whole string to fit, so leading or trailing dots, letters and spaces
        // are rejected.
        val regex = "[0-9]+(\\.[0-9]+)*".toRegex()
        require(regex.matches(inputVersion)) { "Invalid version format" }
        version = inputVersion
    }

    /**
     * Compares this object with the specified object for order. Returns zero if this object is equal
     * to the specified other object, a negative number if it's less than other, or a positive number
     * if it's greater than other.
     */
    override fun compareTo(other: Version): Int {
        val (first, second) = this.split() to other
            .split()
        // Missing parts count as 0, so "1.2" equals "1.2.0". Parts compare as numbers, so "1.10"
        // is greater than "1.9".
        for (i in 0..(maxOf(first.size, second.size) - 1)) {
            val vals = first.getOrElse(i) { "0" } to second
                .getOrElse(i) { "0" }
            // toInt throws for a part beyond the Int range.
            val (left, right) = vals.first.toInt() to vals.second.toInt()
            if (left < right) return -1 else if (left > right) return 1
        }
        return 0
    }

    /**
     * Throws IllegalArgumentException if the argument is not a valid version string.
     */
    fun isLowerThan(version: String): Boolean {
        return compareTo(Version(version)) < 0
    }

    private fun split(): List<String> = version.split(".")
}
