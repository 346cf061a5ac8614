/*
 * Round-trips FM presets for CAIP9: the settings records SetPresetsOperation builds are framed as
 * the unit's reply and parsed by HeadsetConfigsHelper, which must give back the same six values.
 */
package com.weldetro.smartset.operations.fm.presets

import android.app.Application
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SetPresetsOperationTest {

    @Test
    fun caip9PresetsReadBackFromTheUnitsSettingsAsWritten() {
        val presets = arrayListOf(87.6, 0.0, 99.1, 108.0, 76.0, 0.0)
        val records = (SetPresetsOperation(presets).getPacketToSendCAIP9() as SetSettings).payloadData.toByteArray()
        // The unit answers with its settings records after a three-byte header and before a last byte.
        val reply = byteArrayOf(9, 0, 1) + records + byteArrayOf(0)
        // A delta of 0.0 allows no rounding, so the empty slots and 87.6 must come back exactly as
        // sent.
        assertArrayEquals(presets.toDoubleArray(), HeadsetConfigsHelper(reply).fmStationConfig.stationsArray, 0.0)
    }
}
