/*
 * Checks as plain JUnit, without Robolectric, that FMSeekUp encodes to exactly four bytes, ending
 * in a zero count where FMPlayStation carries a count and its station.
 */
package com.weldetro.caip64_bluetooth.packet

import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMSeekUp
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class ControlFrameTest {

    @Test
    fun controlFrameCarriesOpcodeEventBytesAndExtraLength() {
        val frame = FMSeekUp().byteArrayToSend()
        assertArrayEquals(byteArrayOf(0x30, 0x20, 0x03, 0x00), frame)
    }
}
