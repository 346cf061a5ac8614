package com.weldetro.smartset.utils

/**
 * The leading major.minor.patch numbers of a version name: "8.12.3-debug" gives "8.12.3", "8.12"
 * gives "8.12".
 */
fun String.getSemver(): String =
    Regex("^\\d+(\\.\\d+){0,2}").find(trim())?.value ?: this
