package com.weldetro.smartset.mvp.settings.ota.update.updating

/**
 * One second, in milliseconds.
 */
private const val SECOND_DELAY = 1000L
