package com.weldetro.smartset.mvp.intercom

/**
 * These indices follow the pager adapter's order, with DMC first.
 */
private const val TAB_INDEX_DMC_INTERCOM = 0
private const val TAB_INDEX_BT_INTERCOM = 1

const val INTERCOM_MODE_KEY = "Intercom_mode"
