package com.weldetro.smartset.utils.analytics

/**
 * Must stay in yyyy-MM-dd form, because it is parsed with the same pattern as the device patch
 * level.
 */
const val SECURITY_PATCH_WITH_FIX = "2022-10-05"
