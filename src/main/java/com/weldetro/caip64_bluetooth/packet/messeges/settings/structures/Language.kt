package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

import java.util.Locale

/**
 * The unit's voice-prompt language. value64 is the CAIP64 code (4 bits of the user config, one bit
 * of the supported-language mask); value9 the CAIP9 settings byte.
 */
enum class Language(
    val value64: Byte,
    val value9: Int,
    val locale: Locale,
    val urlKey: String,
) {
    ENGLISH_US(0, 0x00, Locale.US, "en_US"),
    ENGLISH_UK(1, 0xDC, Locale.UK, "en_GB"),
    SPANISH(2, 0x14, Locale("es"), "es"),
    FRENCH(3, 0x28, Locale.FRENCH, "fr"),
    DEUTSCH(4, 0x3C, Locale.GERMAN, "de"),
    ITALIAN(5, 0x50, Locale.ITALIAN, "it"),
    PORTUGUESE(6, 0x64, Locale("pt"), "pt"),
    DUTCH(7, 0x78, Locale("nl"), "nl"),
    RUSSIAN(8, 0x8C, Locale("ru"), "ru"),
    JAPANESE(9, 0xA0, Locale.JAPANESE, "ja"),
    CHINNESE(10, 0xB4, Locale.CHINESE, "zh"),
    HEBREW(11, 0xC8, Locale("he"), "he"),
    KOREAN(12, -1, Locale.KOREAN, "ko");

    /** Position in the language lists: the CAIP64 code order. */
    val sortedPosition: Int get() = value64.toInt()

    fun isAsr(): Boolean = true

    companion object {
        /** An unknown code reads as ENGLISH_US, as the CAIP9 language setting does. */
        fun from(value64: Byte): Language = values().firstOrNull { it.value64 == value64 } ?: ENGLISH_US
    }
}
