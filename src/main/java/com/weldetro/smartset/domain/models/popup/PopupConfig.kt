/*
 * Holds a popup's id, launch condition and two counters that start at zero.
 */
package com.weldetro.smartset.domain.models.popup

data class PopupConfig(
        val id: String,
        val shownTimes: Int = 0,
        val launchCounter: Int = 0,
        val launchCondition: Int
)
