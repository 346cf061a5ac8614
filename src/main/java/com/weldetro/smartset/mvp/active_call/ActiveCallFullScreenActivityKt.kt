@file:JvmName("ActiveCallFullScreenActivityKt")

package com.weldetro.smartset.mvp.active_call

/**
 * Bundle key. Changing the string stops old bundles from being read under it.
 */
const val ESTABLISHED_CALL_BUNDLE_KEY = "established_call_bundle_key"
