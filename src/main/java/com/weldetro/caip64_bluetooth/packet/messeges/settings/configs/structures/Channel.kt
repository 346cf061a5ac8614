/*
 * Names channels A to C by index 0 to 2, with NONE as -1.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures

enum class Channel(val channelIndex: Int) {
    A(0),
    B(1),
    C(2),
    NONE(-1), ;
}
