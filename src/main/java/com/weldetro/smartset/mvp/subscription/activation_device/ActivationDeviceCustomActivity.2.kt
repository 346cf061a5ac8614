package com.weldetro.smartset.mvp.subscription.activation_device

/**
 * Width-to-height ratio of 1.3, private to this file.
 */
private const val CORRELATION_BETWEEN_WIDTH_AND_HEIGHT = 1.3
