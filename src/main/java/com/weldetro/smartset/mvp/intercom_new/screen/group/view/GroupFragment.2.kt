package com.weldetro.smartset.mvp.intercom_new.screen.group.view

/**
 * Fixed at three and private to this file, so only this file depends on it.
 */
private const val MEMBERS_SPAN_COUNT = 3
