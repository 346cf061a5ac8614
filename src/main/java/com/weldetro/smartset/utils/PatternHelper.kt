package com.weldetro.smartset.utils

/**
 * A text matches when the whole of it fits one of the patterns.
 */
class PatternHelper(vararg patterns: String) {

    private val regexes = patterns.map { it.toRegex() }

    fun matches(text: String): Boolean = regexes.any { it.matches(text) }
}
