package com.weldetro.smartset.utils

/**
 * RadioUtils defines values for radio frequency bands,
 * with separate configurations for left and right sides.
 */

object RadioUtils {

    /**
     * Japan band configuration:
     * Defines the minimum and maximum frequency values for the Japan band.
     *
     * Left side range:
     * - minimum value = 76
     * - maximum value = 95
     *
     * Right side range:
     * - minimum value = 0
     * - maximum value = 0
     */
    var JAPAN_BAND_MAX_RIGHT_VALUE = 0
    /**
     * These are vars, so any caller can change the ranges at runtime; the values in the comment
     * above are only the initial ones.
     */
    var JAPAN_BAND_MIN_RIGHT_VALUE = 0
    var JAPAN_BAND_MIN_LEFT_VALUE = 76
    var JAPAN_BAND_MAX_LEFT_VALUE = 95

    /**
     * Worldwide band configuration:
     * Defines the minimum and maximum values for the worldwide broadcast band.
     *
     * Left side range:
     * - minimum value = 87
     * - maximum value = 108
     *
     * Right side range:
     * - minimum value = 5
     * - maximum value = 0
     */
    var WORLDWIDE_BAND_MIN_LEFT_VALUE = 87
    /**
     * As with the Japan band, these are mutable initial values read per side.
     */
    var WORLDWIDE_BAND_MIN_RIGHT_VALUE = 5
    var WORLDWIDE_BAND_MAX_LEFT_VALUE = 108
    var WORLDWIDE_BAND_MAX_RIGHT_VALUE = 0
}
