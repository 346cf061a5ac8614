/*
 * Drives a screen where the user picks or types one emergency contact. It loads per-country
 * messaging provider config, chooses between the device contact list and the manual entry form,
 * filters contacts by search text, validates and saves the number, and then triggers a
 * notification for the saved contact. Every outcome reaches the screen as a
 * ChooseContactNavigation event through the private emit helper, while the progress flow carries
 * loading flags. The provider type stored by checkMsgProviders is attached to the contact that
 * saveContact sends; without a prior call it is null.
 */
package com.weldetro.smartset.mvp.crash_detection.choose_contact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetro.smartset.data.datasource.countries.COUNTRIES
import com.weldetro.smartset.data.datasource.network.models.crash_detection.response.UpdateEmergencyContactErrorResponse
import com.weldetro.smartset.data.executors.EmergencyContactExecutor
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.models.config.MsgProviderConfig
import com.weldetro.smartset.domain.models.config.MsgProviderType
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContact
import com.weldetro.smartset.domain.models.notification.payload.EmergencyContactNotification
import com.weldetro.smartset.domain.models.phone.Contact
import com.weldetro.smartset.domain.models.registration.UserInfoEmergencyContactsParam
import com.weldetro.smartset.domain.repository.network.config.ConfigRepository
import com.weldetro.smartset.domain.repository.network.registration.RegistrationRepository
import com.weldetro.smartset.mvp.crash_detection.choose_contact.model.MsgProviderUiData
import com.weldetro.smartset.mvp.crash_detection.choose_contact.model.ProgressContact
import com.weldetro.smartset.mvp.crash_detection.choose_contact.model.toMsgProviderUiData
import com.weldetro.smartset.mvp.crash_detection.choose_contact.navigation.ChooseContactNavigation
import com.weldetro.smartset.mvp.crash_detection.helper.PhoneHelper
import com.weldetro.smartset.utils.ContactsHelper
import io.michaelrocks.libphonenumber.android.Phonenumber
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ChooseContactViewModel(
    private val credentialsProvider: UserCredentialsProvider,
    private val registrationRepository: RegistrationRepository,
    private val phoneHelper: PhoneHelper,
    private val emergencyContactExecutor: EmergencyContactExecutor,
    private val configRepository: ConfigRepository,
) : ViewModel() {

    /**
     * An event emitted before the screen starts collecting waits for a collector, and a new
     * collector does not receive earlier events again.
     */
    private val _navigation = MutableSharedFlow<ChooseContactNavigation>(replay = 0)
    val navigation: SharedFlow<ChooseContactNavigation> = _navigation.asSharedFlow()

    /**
     * ProgressContact keeps one flag per operation, and each update copies the current value and
     * changes only its own flag, so one finished operation does not clear another's flag.
     */
    private val _progress = MutableStateFlow(ProgressContact())
    /**
     * Backed by a StateFlow, so a new collector still receives the current progress value at once.
     */
    val progress = _progress.asSharedFlow()

    private val msgProvidersConfigStateFlow = MutableStateFlow<List<MsgProviderConfig>>(emptyList())
    val msgProvidersConfigFlow = msgProvidersConfigStateFlow.asStateFlow()

    /**
     * Set only after the first chooseContactScreen call has picked a screen, so later calls only
     * clear the loading flag.
     */
    private var isContactsFetched = false

    /**
     * Written by checkMsgProviders and read by saveContact, whose saved contact carries its name
     * or null.
     */
    private var msgProviderType: MsgProviderType? = null

    /**
     * Recomputed on every read from the stored emergency contacts, and only the first one is used.
     */
    val contact get() = credentialsProvider.provideEmergencyContacts().firstOrNull()?.toContact()

    /**
     * Holds a contact picked from the device list so the manual form can show it, and is cleared
     * whenever the list screen is opened.
     */
    var localContactToEdit: Contact? = null
        private set

    fun fetchMsgProvidersConfig() {
        viewModelScope.launch {
            _progress.emit(_progress.value.copy(isFetchingMsgProviderConfig = true))

            // Any result other than Success emits NoInternet with a retry that runs this whole
            // fetch again.
            when (val result = configRepository.getMsgProvidersConfig()) {
                is Result.Success -> msgProvidersConfigStateFlow.value = result.data

                else -> emit(ChooseContactNavigation.NoInternet { fetchMsgProvidersConfig() })
            }

            // Runs after either branch, so the flag is cleared on success and on failure.
            _progress.emit(_progress.value.copy(isFetchingMsgProviderConfig = false))
        }
    }

    fun checkPermissions(hasPermissions: Boolean) {
        if (hasPermissions) fetchContacts() else openChooseContactScreen()
    }

    private fun fetchContacts() = viewModelScope.launch {
        _progress.emit(_progress.value.copy(isFetchingContacts = true))

        // The screen does the actual fetch in response, and the flag stays true until
        // chooseContactScreen resets it.
        emit(ChooseContactNavigation.FetchContacts)
    }

    fun chooseContactScreen() = viewModelScope.launch {
        _progress.emit(_progress.value.copy(isFetchingContacts = false))
        if (isContactsFetched) return@launch
        when {
            // No stored contact, or one that matches a device contact by name and number, opens
            // the list; otherwise the contact was typed by hand, so the manual form opens.
            contact == null || isContactFromContactList(contact) -> openChooseContactScreen()

            else -> openAddContactScreen()
        }
        isContactsFetched = true
    }

    fun openAddContactScreen() = emit(ChooseContactNavigation.Manual)

    fun openChooseContactScreen() {
        localContactToEdit = null
        emit(ChooseContactNavigation.Contacts)
    }

    private fun emit(navigation: ChooseContactNavigation) = viewModelScope.launch {
        _navigation.subscriptionCount.first { it > 0 }
        _navigation.emit(navigation)
    }

    fun tryFetchContacts(hasPermissions: Boolean) {
        if (!hasPermissions) {
            emit(ChooseContactNavigation.NoPermission)
            return
        }

        // A cached list is shown unfiltered, with no new fetch.
        if (ContactsHelper.contactList.isNotEmpty()) {
            emit(ChooseContactNavigation.ShowList(ContactsHelper.contactList, isSearchQueryEmpty = true))
            return
        }

        // With contacts already fetched but an empty cache, NoResult is shown and a new fetch
        // still starts.
        if (isContactsFetched) {
            emit(ChooseContactNavigation.NoResult)
        }

        fetchContacts()
    }

    fun handleNumberFromContactList(contact: Contact) {
        localContactToEdit = contact
        emit(ChooseContactNavigation.Manual)
    }

    fun trySaveContact(countryDialCode: String?, number: String, name: String) {
        // A blank dial code or a number that fails validation only shows field errors, and nothing
        // is saved.
        if (countryDialCode.isNullOrBlank() || !phoneHelper.validateNumber(number, countryDialCode)) {
            emit(ChooseContactNavigation.EditTextErrors)
            return
        }

        saveContact(countryDialCode, Contact(name, number))
    }

    private fun saveContact(countryDialCode: String, contact: Contact) = viewModelScope.launch {
        // The stored number is the dial code followed by the parsed national number, e.g. "+44"
        // and a national number of 7700900123 give "+447700900123".
        val userInfoContact = Contact(
            contact.name,
            countryDialCode + getParsedNumber(contact.number)?.nationalNumber,
            msgProviderType?.name
        )
        val emergencyContactsParam = UserInfoEmergencyContactsParam(listOf(userInfoContact))

        _progress.emit(_progress.value.copy(isSavingContact = true))

        when (val result = registrationRepository.updateUserEmergencyContacts(emergencyContactsParam)) {
            is Result.Success -> {
                // This runs in its own coroutine, so the close event does not wait for the
                // notification.
                handleUserEmergencyContactStatus(userInfoContact, result.data)

                closeScreen()
            }

            else -> {
                // Unwraps Failure, then ResponseError, then the typed error body. If any step does
                // not match, the result is null and the NoInternet branch is taken.
                val errorResponse = ((result as? Result.Failure)?.data as? Error.ResponseError)?.data as? UpdateEmergencyContactErrorResponse

                // Error code 100 is shown as an unsupported country, and every other failure
                // offers a retry.
                if (errorResponse?.code == 100) {
                    emit(ChooseContactNavigation.NotSupportedCountry)
                } else {
                    showNoInternetDialog(countryDialCode, contact, )
                }
            }
        }.also {
            // Runs after both branches, so the saving flag is cleared whatever the result.
            _progress.emit(_progress.value.copy(isSavingContact = false))
        }
    }

    private fun handleUserEmergencyContactStatus(
        contact: Contact,
        emergencyContactsList: List<EmergencyContact>,
    ) = viewModelScope.launch {
        // Finds the entry in the returned list that has exactly the saved name and number. If none
        // matches, no notification is sent.
        val localContact = emergencyContactsList.firstOrNull { it.name == contact.name && it.number == contact.number }
            ?: return@launch

        // The notification must be supplied before execute runs.
        emergencyContactExecutor.provideNotification(
            EmergencyContactNotification(
                credentialsProvider.provideUserIdentifier(),
                localContact.contactId,
                localContact.status.name
            )
        )

        emergencyContactExecutor.execute()
    }

    /**
     * The country, looked up from the number's own dial code prefix, supplies the region code used
     * for parsing.
     */
    fun getParsedNumber(number: String): Phonenumber.PhoneNumber? = phoneHelper.parsePhoneNumber(
        number,
        phoneHelper.findCountryByDialCode(number)?.code,
    )

    fun getCorrectCountryCode(countryCode: String?): String {
        // A null code falls back to the dial code of the country that matches the device locale's
        // region, or an empty result if none matches.
        if (countryCode == null) return COUNTRIES.firstOrNull {
            it.code.lowercase() == Locale.getDefault().country.lowercase()
        }?.dialCode.orEmpty()

        // A code without a leading plus goes through prependPlus, and one that already has it is
        // returned as is.
        return if (phoneHelper.startsWithPlus(countryCode)) countryCode else phoneHelper.prependPlus(countryCode)
    }

    private fun showNoInternetDialog(countryDialCode: String, contact: Contact, ) {
        // The retry repeats the whole save with the same dial code and contact.
        emit(ChooseContactNavigation.NoInternet { saveContact(countryDialCode, contact) })
    }

    fun closeScreen() = emit(ChooseContactNavigation.Close)

    fun findQueryContacts(parentList: ArrayList<Contact>, query: Array<String>) {
        // An empty query shows the whole parent list, or NoResult if that list is empty.
        if (query.isEmpty()) {
            if (parentList.size == 0) {
                emit(ChooseContactNavigation.NoResult)
            } else {
                emit(ChooseContactNavigation.ShowList(parentList, isSearchQueryEmpty = true))
            }

            return
        }

        val filteredContacts = ArrayList<Contact>()
        var stringQuery = ""

        // Query words are joined with spaces, then lowercased and trimmed, e.g. ["Ann", "Lee"]
        // becomes "ann lee". That string is matched as a single substring.
        for (searchQueryItem in query) {
            stringQuery += "$searchQueryItem "
        }

        val finalQuery = stringQuery.lowercase(Locale.getDefault()).trim { it <= ' ' }

        // The name is checked first and the number only when the name misses. The contains check
        // adds a contact that appears twice in parentList only once.
        for (contact in parentList) {
            if (contact.name?.lowercase(Locale.getDefault())?.contains(finalQuery) == true) {
                if (!filteredContacts.contains(contact)) {
                    filteredContacts.add(contact)
                }
            } else if (contact.number?.lowercase(Locale.getDefault())?.contains(finalQuery) == true) {
                if (!filteredContacts.contains(contact)) {
                    filteredContacts.add(contact)
                }
            }
        }

        if (filteredContacts.isEmpty()) {
            emit(ChooseContactNavigation.NoResult)
        } else {
            // Filtered results are sent with isSearchQueryEmpty false, unlike the full list.
            emit(ChooseContactNavigation.ShowList(filteredContacts, isSearchQueryEmpty = false))
        }
    }

    fun checkMsgProviders(dialCode: String) {
        // The dial code is compared without its plus, so "+49" matches phoneCode 49. Only the
        // first provider of the first matching country is used.
        val currentCountryProviders = msgProvidersConfigStateFlow.value.firstOrNull {
            it.phoneCode.toString() == dialCode.replace("+", "")
        }
            ?.msgProviders
            ?.firstOrNull()

        // This is stored even when null, so choosing a country with no provider clears an earlier
        // provider.
        msgProviderType = currentCountryProviders

        if (currentCountryProviders == null) {
            emit(ChooseContactNavigation.MsgProvider(MsgProviderUiData.None))
        } else {
            emit(ChooseContactNavigation.MsgProvider(currentCountryProviders.toMsgProviderUiData()))
        }
    }

    /**
     * A contact matches only when both name and number are equal to a device contact's.
     */
    fun isContactFromContactList(contact: Contact?) = ContactsHelper.contactList.any {
        it.name == contact?.name && it.number == contact?.number
    }

    /**
     * A null name becomes an empty name.
     */
    fun EmergencyContact.toContact() = Contact(name.orEmpty(), number)
}
