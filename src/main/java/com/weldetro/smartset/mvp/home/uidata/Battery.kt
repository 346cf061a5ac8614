/*
 * Value holder pairing a battery percentage with a charging flag, compared by value.
 */
package com.weldetro.smartset.mvp.home.uidata

data class Battery(val percent: Int, val isCharging: Boolean)
