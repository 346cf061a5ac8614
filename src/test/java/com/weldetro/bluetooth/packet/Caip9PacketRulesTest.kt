/*
 * Pins the CAIP9 byte rules with hand-built frames. Outgoing messages must match exact byte
 * arrays, and settings replies, a grouping update and a disconnect frame are fed to their parsers.
 * Replies are built by concatenating small arrays, so each record's bytes sit next to its type and
 * length.
 */
package com.weldetro.bluetooth.packet

import android.app.Application
import android.os.Handler
import com.weldetro.bluetooth.BluetoothHeadset
import com.weldetro.bluetooth.packet.messeges.fm.FMPower
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService
import com.weldetro.bluetooth.packet.messeges.settings.GetSettings
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Caip9PacketRulesTest {

    /**
     * Takes Ints so values above 127 can be written plainly; toByte keeps the low eight bits.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun framingIsVersionLengthOpcodePayloadAndPadding() {
        // The arrays are compared byte for byte, so any change to the header, length or padding
        // these messages write fails here.
        assertArrayEquals(bytes(8, 3, 0x01, 7, 0), GetSettings(SettingsType.language).byteArrayToSend())
        assertArrayEquals(bytes(8, 4, 0x20, 0, 2, 0, 0), FMPower(true).byteArrayToSend())
    }

    @Test
    fun settingsRecordsAreWalkedByTheirLengthFromIndexThree() {
        // After the three header bytes, each record is a type, a length, then that many bytes. For
        // example, the serial's length of 4 covers the four characters of PT01.
        val reply = bytes(9, 0, 0x01) +
            bytes(7, 1, 0x28) +                  // language: French
            bytes(17, 4) + "PT01".toByteArray() + // serial
            bytes(16, 1, 16) +                   // type: Packtalk
            bytes(0)
        val settings = HeadsetConfigsHelper(reply)

        assertEquals(Language.FRENCH, settings.languageConfig.language)
        assertEquals("PT01", settings.hsSerialNumberConfig.serialNumber)
        assertEquals("packtalk", settings.hsTypeConfig.deviceType.name)
    }

    @Test
    fun aVersionRecordWithAnUnknownDeviceLetterIsStillRead() {
        // The length 8 covers the eight bytes that follow, starting at the letter. The expected
        // version 2 is the byte right after that letter.
        val reply = bytes(9, 0, 0x01) + bytes(18, 8, 'P'.code, 2, 1, 5, 0, 1, 2, 3) + bytes(0)
        assertEquals(2, HeadsetConfigsHelper(reply).swVersion.version)
    }

    @Test
    fun aGroupingUpdateWithoutARecordAfterATopologyIsHandled() {
        val headset = BluetoothHeadset(0)
        // Reads the private mHandler field by reflection, so renaming that field fails this test
        // at getDeclaredField.
        val handler = BluetoothHeadset::class.java.getDeclaredField("mHandler").apply { isAccessible = true }.get(headset) as Handler
        // dispatchMessage runs handleMessage synchronously on this thread. There is no assertion:
        // the test passes as long as neither frame throws, with the second frame handled after the
        // first.
        handler.dispatchMessage(handler.obtainMessage(6, bytes(8, 8, 0x82, 6, 0, 0, 0, 3, 0, 1)))
        handler.dispatchMessage(handler.obtainMessage(6, bytes(8, 4, 0x82, 5, 0, 0)))
    }

    @Test
    fun aDisconnectWithAnUnlistedStatusHasNoStatus() {
        // A status value outside the known list must yield null rather than throw.
        assertNull(DisconnectService(bytes(8, 4, 0x40, 3, 0, 6, 0)).status)
    }

    @Test
    fun parsingStopsAtARecordOfUnknownType() {
        // The unknown type 99 comes first, and the language stays null. So the walk stops at that
        // record instead of using its length byte to skip it.
        val reply = bytes(9, 0, 0x01) + bytes(99, 1, 0) + bytes(7, 1, 0x28) + bytes(0)
        assertNull(HeadsetConfigsHelper(reply).languageConfig.language)
    }
}
