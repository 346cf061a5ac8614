/*
 * Holds the short, double and long press actions of one channel and converts them to and from a
 * three-byte group in that order.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano

data class ActionChannel(
    val shortPress: ActionId,
    val doublePress: ActionId,
    val longPress: ActionId,
) {
    val bytes: List<Byte>
        get() = listOf(shortPress.id, doublePress.id, longPress.id)
    
    companion object {
        // Reads only the first three bytes, so it throws on a shorter list and ignores any extra
        // bytes; an unknown code becomes NONE.
        fun fromBytes(data: List<Byte>): ActionChannel {
            return ActionChannel(
                shortPress = ActionId.fromByte(data[0]),
                doublePress = ActionId.fromByte(data[1]),
                longPress = ActionId.fromByte(data[2]),
            )
        }
    }
}
