package com.weldetro.smartset.mvp.subscription

/**
 * Each key's string value equals its constant name.
 */
const val FROM_ON_BOARDING = "FROM_ON_BOARDING"
const val IS_FOR_UNLOCK_FEATURE = "IS_FOR_UNLOCK_FEATURE"
