/*
 * Day and night display modes keyed by stored integers; from returns null for unmatched values,
 * for example 7.
 */
package com.weldetro.smartset.utils

enum class DayNightMode(val value: Int) {
    NONE(-1),
    AUTO_SWITCH(0),
    DAY(1),
    NIGHT(2),
    FOLLOW_SYSTEM(3);

    companion object {
        fun from(findValue: Int): DayNightMode? = values().firstOrNull { it.value == findValue }
    }
}
