/*
 * Lists the events and destinations the contact chooser can emit. Most are argument-free
 * singletons, while three data classes carry the values the receiver needs.
 */
package com.weldetro.smartset.mvp.crash_detection.choose_contact.navigation

import com.weldetro.smartset.domain.models.phone.Contact
import com.weldetro.smartset.mvp.crash_detection.choose_contact.model.MsgProviderUiData

sealed class ChooseContactNavigation {
    object EditTextErrors : ChooseContactNavigation()
    object Close : ChooseContactNavigation()
    object FetchContacts : ChooseContactNavigation()
    object Manual : ChooseContactNavigation()
    object NoPermission : ChooseContactNavigation()
    object NoResult : ChooseContactNavigation()
    object NotSupportedCountry : ChooseContactNavigation()
    object Contacts : ChooseContactNavigation()
    data class MsgProvider(val type: MsgProviderUiData) : ChooseContactNavigation()
    /**
     * Data-class equality on this lambda field compares function objects, so two events built from
     * separate lambdas are usually not equal.
     */
    data class NoInternet(val action: () -> Unit) : ChooseContactNavigation()
    data class ShowList(val list: List<Contact>, val isSearchQueryEmpty: Boolean) : ChooseContactNavigation()
}
