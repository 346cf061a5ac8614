/*
 * Receives the language a user taps in the headset language list.
 */
package com.weldetro.smartset.mvp.settings.language

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language

interface IChangeSelectedLanguageListener {
    fun selectlanguageToDevice(language: Language?)
}
