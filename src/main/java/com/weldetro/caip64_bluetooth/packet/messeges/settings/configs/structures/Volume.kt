/*
 * Assigns each volume category an id from 1 to 10; no lookup by id is defined here.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures

enum class Volume(val id: Int) {
    STAND_BY(1), DMC(2),
    AG1(3), AG2(4),
    FM(5), LEVEL_DEPENDENT(6),
    SELF_HEARING(7), A2DP1(8),
    A2DP2(9), MIX_SENSITIVITY(10)
    ;
}
