package com.weldetro.smartset.mvp.activation_device

/**
 * Fixed 1.3 factor relating width to height, e.g. height 100 gives width 130.
 */
private const val CORRELATION_BETWEEN_WIDTH_AND_HEIGHT = 1.3
