/*
 * Tests the TLV byte encoding of data packets and state entries. Entries are built, turned into
 * TlvEntry lists with toTlvList or encode, and flattened with byteArray. Each test compares the
 * resulting bytes exactly, covering the entry order, big-endian value packing, the escape used
 * when a type or size does not fit in one byte, and the choice between device-state layouts.
 */
package com.weldetro.crash_detect.utils

import com.weldetro.crash_detect.domain.models.DataPacket
import com.weldetro.crash_detect.domain.models.crash.AccidentState
import com.weldetro.crash_detect.domain.models.device.DeviceState
import com.weldetro.crash_detect.domain.models.sensor.SensorData
import com.weldetro.crash_detect.domain.models.timestamp.Timestamp
import com.weldetro.crash_detect.domain.models.tlv.TlvEntry
import com.weldetro.crash_detect.domain.models.tlv.TlvType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class TlvPackingTest {

    @Test
    fun packetStartsWithItsTimestampAndPacksValuesBigEndian() {
        val packet = DataPacket(Timestamp(5_000, 10))
        packet.filteredData.add(SensorData(0, TlvType.ACCELEROMETER, floatArrayOf(1f, 0f, -1f)))
        packet.filteredData.add(AccidentState.SUSPECTED)

        // A packet is encoded as its timestamp entry followed by its filteredData entries in the
        // order they were added, as the expected bytes show.
        val bytes = packet.toTlvList().byteArray()

        assertArrayEquals(
            byteArrayOf(
                0x07, 4, 0, 0, 0, 10,
                0x02, 12, 0x3F, 0x80.toByte(), 0, 0, 0, 0, 0, 0, 0xBF.toByte(), 0x80.toByte(), 0, 0,
                0x20, 4, 0, 0, 0, 2,
            ),
            bytes
        )
    }

    @Test
    fun longValuesAndTypesAreEscapedWithTwoByteSizes() {
        // With a 300-byte value the size no longer fits in one byte, so the entry starts with
        // escape markers and two-byte fields. The header is 6 bytes, and the test expects 6 + 300
        // = 306 bytes in total.
        val bytes = listOf(TlvEntry(0x1234, ByteArray(300))).byteArray()

        assertEquals(0xFF.toByte(), bytes[0])
        assertArrayEquals(byteArrayOf(0x12, 0x34, 0xFF.toByte(), 0x01, 0x2C), bytes.copyOfRange(1, 6))
        assertEquals(6 + 300, bytes.size)
    }

    @Test
    fun deviceStateTakesTheNewLayoutOnlyForNewFirmwareAndStepsKeepSixteenBits() {
        val entries = listOf(
            DeviceState(5),
            DeviceState(5, isNewFormat = true, timestamp = 7),
            DeviceState(5, isNewFormat = true, timestamp = 7, size = 2, data = listOf<Byte>(1, 2)),
            SensorData(0, TlvType.STEP_COUNTER, floatArrayOf(70_000f)),
        ).map { it.encode() }

        assertArrayEquals(
            byteArrayOf(
                0x10, 4, 0, 0, 0, 5,
                0x11, 8, 0, 0, 0, 5, 0, 0, 0, 7,
                0x11, 11, 0, 0, 0, 5, 0, 0, 0, 7, 2, 1, 2,
                0x06, 2, 0x11, 0x70,
            ),
            entries.byteArray()
        )
    }
}
