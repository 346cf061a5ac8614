/*
 * Screen-side contract the languages presenter drives: show the list with the ASR hint flag, mark
 * the selected language, or offer an OTAU update.
 */
package com.weldetro.smartset.mvp.settings.language

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.base.view.IBaseView

interface IHeadsetLanguagesView : IBaseView {

    fun updateUiWithListOfSupportedLanguages(languages: List<Language>, isAsrSupport: Boolean)

    fun onSelectedLanguageChange(language: Language)

    fun showUpdateWithOTAU(language: Language, isOnlyLanguage: Boolean)
}
