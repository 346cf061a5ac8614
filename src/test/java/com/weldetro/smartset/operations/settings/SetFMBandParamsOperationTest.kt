/*
 * Checks for CAIP9 that SetFMBandParamsOperation writes each FMRegion's byte into its settings
 * record, and that HeadsetConfigsHelper reads that record back as the same region.
 */
package com.weldetro.smartset.operations.settings

import android.app.Application
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SetFMBandParamsOperationTest {

    @Test
    fun caip9BandIsSentAsItsRegionByteAndReadBackAsThatBand() {
        for ((region, byte) in listOf(FMRegion.WORLDWIDE to 1, FMRegion.JAPAN to 2)) {
            val records = (SetFMBandParamsOperation(region).getPacketToSendCAIP9() as SetSettings).payloadData
            // The region byte sits at index 2 of the records: 1 for WORLDWIDE, 2 for JAPAN.
            assertEquals(byte.toByte(), records[2])
            // Framed like the unit's reply, the same way the presets test does it.
            val reply = byteArrayOf(9, 0, 1) + records.toByteArray() + byteArrayOf(0)
            assertEquals(region, HeadsetConfigsHelper(reply).fmRegionConfig.region)
        }
    }
}
