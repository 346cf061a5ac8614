/*
 * Turns a two-byte language bitmask from the payload into a sorted list of Language values for the
 * supported-language config parameter. The init block joins payload bytes 1 and 2 into one value
 * and expands it with get16BitBoolMap. It then keeps every LanguageOptions entry whose bit is set
 * and stores the result ordered by value64.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.get16BitBoolMap
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.ConfigType
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language

class SupportedLanguageListConfigParam(data: List<Byte>) : ConfigsParam(data) {
    override val TAG: String
        get() = "SupportedLanguageListConfigParam"
    override val configType: ConfigType
        get() = ConfigType.CAIP_CFG_PARAM_REGION_LANGUAGE_LIST
    override val recordSize: Int = 3

    /**
     * Index of the high byte of the mask; the low byte follows at index 2.
     */
    private val language_offset = 1

    private enum class LanguageOptions(val value: Byte) {
        english_us(0),
        english_uk(1),
        spanish(2),
        french(3),
        deutsch(4),
        italian(5),
        portuguese(6),
        dutch(7),
        russian(8),
        japanese(9),
        chinese(10),
        hebrew(11),
        korean(12),
    }
    /**
     * A HashSet has no fixed iteration order, so the matches collected from it are sorted before
     * they are stored.
     */
    private val languagesSet: Set<LanguageOptions> = hashSetOf(
        LanguageOptions.english_us,
        LanguageOptions.english_uk,
        LanguageOptions.spanish,
        LanguageOptions.french,
        LanguageOptions.deutsch,
        LanguageOptions.italian,
        LanguageOptions.portuguese,
        LanguageOptions.dutch,
        LanguageOptions.russian,
        LanguageOptions.japanese,
        LanguageOptions.chinese,
        LanguageOptions.hebrew,
        LanguageOptions.korean)

    /**
     * Stays empty when data has fewer than three bytes, because init then skips decoding.
     */
    var languageList: ArrayList<Language> = arrayListOf()

    init {
        // Needs at least three bytes so that indices 1 and 2 exist. The low byte is masked with
        // 0xFF so a byte such as 0x80 adds 128 instead of sign-extending to -128; the bytes 0x01,
        // 0x80 give 0x0180 = 384.
        if(data.size > language_offset + 1){
            // 16-bit mask of supported languages, one bit per LanguageOptions value
            val bytesByte = (payloadData[language_offset].toInt() shl 8) or (payloadData[language_offset + 1].toInt() and 0xFF)
            val languegeList: ArrayList<Language> = arrayListOf()
            val bytesBoll = bytesByte.get16BitBoolMap()
            languagesSet.forEach {
                if(bytesBoll[it.value.toInt()]){
                    languegeList.add(Language.from(it.value))
                }
            }
            languageList.addAll(sortLanguageList(languegeList))
            // Logs the unsorted list; languageList holds the sorted copy.
            Log.d(TAG, "languageList - $languegeList")
        }
    }


    private fun sortLanguageList(languegeList: ArrayList<Language>): List<Language> {
        return languegeList.sortedWith(compareBy { it.value64 })
    }
}
