/*
 * Maps the model byte to a model, with NONE for any unlisted code.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano

enum class ShimanoModel(val value: Byte) {
    NONE(0),
    DI2(1),
    STEPS(2),
    ;

    companion object {
        fun from(s: Byte): ShimanoModel = entries.find { it.value == s } ?: NONE
    }
}
