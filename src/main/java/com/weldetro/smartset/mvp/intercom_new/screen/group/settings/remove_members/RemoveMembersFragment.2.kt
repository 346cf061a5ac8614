package com.weldetro.smartset.mvp.intercom_new.screen.group.settings.remove_members

/**
 * Top-level private, so only code in this file can read this span count.
 */
private const val MEMBERS_TO_REMOVE_SPAN_COUNT = 3
