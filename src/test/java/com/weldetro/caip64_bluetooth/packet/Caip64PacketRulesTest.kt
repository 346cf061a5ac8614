/*
 * Pins CAIP64 framing and parsing. Message classes must produce exact byte arrays, and the config,
 * language-mask and battery parsers must read hand-built byte lists. Unlike the CAIP9 frames,
 * these begin with the opcode and carry no leading version byte. Parsers take a List<Byte>, so
 * each built array goes through toList first.
 */
package com.weldetro.caip64_bluetooth.packet

import android.app.Application
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMPlayStation
import com.weldetro.caip64_bluetooth.packet.messeges.ic.IntercomSelectedType
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateBatteryService
import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateConfigParameters
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.FMStationParamConfig
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.SWInternalVersionConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.SupportedLanguageListConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.GetConfigParams
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetFriendlyName
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Caip64PacketRulesTest {

    /**
     * Takes Ints so bytes above 127 such as 0xE4 can be written plainly; toByte keeps the low
     * eight bits.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun framingIsOpcodeThenPayload() {
        // The 4 after the opcode is the byte count of Bike, written just before the name's bytes.
        assertArrayEquals(bytes(0x12, 4) + "Bike".toByteArray(), SetFriendlyName("Bike").byteArrayToSend())
        assertArrayEquals(bytes(0x00, 1, 0x04), GetConfigParams(hashSetOf(ConfigType.CAIP_CFG_PARAM_SW_VERSION)).byteArrayToSend())
    }

    @Test
    fun controlFrameCarriesItsExtraWithLength() {
        // The station 3 comes last, after a 1 for its length; the extra-less FMSeekUp in
        // ControlFrameTest ends in 0 instead.
        assertArrayEquals(bytes(0x30, 0x20, 0x07, 1, 3), FMPlayStation(3).byteArrayToSend())
    }

    @Test
    fun intercomSelectionCarriesTheChosenType() {
        // DMC_PUBLIC_GROUP must encode as 0x02, so renumbering its wire value fails this test.
        assertArrayEquals(bytes(0xC1, 0x02), IntercomSelectedType(IntercomType.DMC_PUBLIC_GROUP).byteArrayToSend())
    }

    @Test
    fun configRecordsAreWalkedByTheirSizes() {
        // The records are 4, 9, 14 and 3 bytes long, so the length byte in front of them is 30. A
        // size misread in one record shifts every later record. The count of four catches both
        // extra and missing records.
        val records = bytes(0x00, 0x30, 0x00, 0x00) +                       // user config: language 3
            bytes(0x04, 0x00, 0x41, 0x00, 0x05, 0x00, 0x02, 0x00, 0x07) +   // SW version 5.2.7
            bytes(0x80, 0x00, 0x22, 0x2E, 0x29, 0xFE, 0, 0, 0, 0, 0, 0, 0, 0) + // FM 87.5, 107.5
            bytes(0x05, 0x00, 0x03)                                          // languages 0 and 1
        val params = UpdateConfigParameters((bytes(0x40, records.size) + records).toList()).parametersList

        assertEquals(4, params.size)
        assertEquals(Language.FRENCH, params.filterIsInstance<UserConfigParam>().single().selectedLanguage)
        assertEquals(5, params.filterIsInstance<SWInternalVersionConfigParam>().single().version)
        assertEquals(listOf(87.5, 107.5), params.filterIsInstance<FMStationParamConfig>().single().stationList.take(2))
        assertEquals(listOf(Language.ENGLISH_US, Language.ENGLISH_UK),
            params.filterIsInstance<SupportedLanguageListConfigParam>().single().languageList)
    }

    @Test
    fun languageMaskWithBit7ListsOnlyItsLanguages() {
        // As a signed Byte, 0x81 is -127, so widening it to Int with sign extension would set
        // every higher bit. Exactly two languages must come back.
        assertEquals(listOf(Language.ENGLISH_US, Language.DUTCH),
            SupportedLanguageListConfigParam(bytes(0x05, 0x00, 0x81).toList()).languageList)
    }

    @Test
    fun fmStationRecordReadsBackWhatItWrites() {
        // Round trip: the output of dataToSend, parsed again, must give the same three stations in
        // the same order.
        val written = FMStationParamConfig(arrayListOf(87.5, 99.1, 107.9)).dataToSend()
        assertEquals(listOf(87.5, 99.1, 107.9), FMStationParamConfig(written).stationList)
    }

    @Test
    fun batteryByteHoldsChargingBitAndSevenBitLevel() {
        // 0xE4 has bit 7 set, so the unit is charging, and 0xE4 and 0x7F is 0x64, which is 100. A
        // third byte of 0x01 gives not master.
        val charging = UpdateBatteryService(bytes(0x51, 0xE4, 0x01).toList())
        assertTrue(charging.isCharging)
        assertEquals(100, charging.batteryPercent)
        assertFalse(charging.isMasterDevice)

        // 0x32 has bit 7 clear, so the unit is not charging at 50 percent. A third byte of 0 gives
        // master.
        val discharging = UpdateBatteryService(bytes(0x51, 0x32, 0x00).toList())
        assertFalse(discharging.isCharging)
        assertEquals(50, discharging.batteryPercent)
        assertTrue(discharging.isMasterDevice)
    }
}
