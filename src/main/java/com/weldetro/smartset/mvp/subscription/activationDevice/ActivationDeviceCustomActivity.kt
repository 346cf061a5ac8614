/*
 * File-private constants: an animation duration in milliseconds and a width-to-height ratio.
 */
package com.weldetro.smartset.mvp.subscription.activationDevice

private const val DEFAULT_DURATION_ANIMATION  = 1000L

private const val CORRELATION_BETWEEN_WIDTH_AND_HEIGHT  = 1.3
