package com.weldetro.smartset.operations.fm

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayFrequencyOperationTest {

    @Test
    fun frequencyGoesInHundredthsOfAMegahertzHighByteFirstOnBothProtocols() {
        // The band's ends, and 87.6, whose binary value times 100 is 8759.99...
        for ((mhz, hundredths) in listOf(87.5 to 8750, 87.6 to 8760, 108.0 to 10800)) {
            val wire = listOf((hundredths shr 8).toByte(), hundredths.toByte())
            val op = PlayFrequencyOperation(mhz)
            assertEquals("CAIP64 $mhz", wire, op.getPacketToSendCAIP64().byteArrayToSend().takeLast(2))
            // CAIP9: the B9 command, then its parameter length 3, a zero and the frequency.
            val caip9 = op.getPacketToSendCAIP9().byteArrayToSend().toList()
            val at = caip9.indexOf(0xB9.toByte())
            assertEquals("CAIP9 $mhz", listOf<Byte>(3, 0) + wire, caip9.subList(at + 1, at + 5))
        }
    }
}
