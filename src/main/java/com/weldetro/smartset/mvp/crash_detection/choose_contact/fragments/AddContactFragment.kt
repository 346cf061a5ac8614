/*
 * Shows a form for adding or editing an emergency contact's name and phone number, with the
 * country dial code chosen from a bottom-sheet picker. The fragment shares an activity-scoped view
 * model: on view creation it wires its listeners and then asks the view model for the
 * message-provider config. Once a non-empty config arrives, it prefills the fields, either from
 * the contact being edited or from the device locale. It then has the view model check providers
 * for the current dial code. The view model answers through navigation events that show field
 * errors or the provider section, and the save button is enabled only while a provider is shown.
 */
package com.weldetro.smartset.mvp.crash_detection.choose_contact.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.custom_view.country_picker.Country
import com.weldetro.smartset.custom_view.country_picker.CountryPicker
import com.weldetro.smartset.data.datasource.countries.COUNTRIES
import com.weldetro.smartset.databinding.FragmentAddContactBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.isVisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.crash_detection.choose_contact.ChooseContactViewModel
import com.weldetro.smartset.mvp.crash_detection.choose_contact.model.MsgProviderUiData
import com.weldetro.smartset.mvp.crash_detection.choose_contact.navigation.ChooseContactNavigation
import com.weldetro.smartset.utils.lifecycle.onCreated
import kotlinx.coroutines.flow.filter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.Locale

class AddContactFragment : Fragment() {

    /**
     * Scoped to the host activity, so the contact chooser and this form read and write the same
     * state and events.
     */
    private val viewModel: ChooseContactViewModel by activityViewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView, so it holds a value only while the view
     * exists.
     */
    private var binding: FragmentAddContactBinding? = null

    private var selectedCountry: Country? = null

    /**
     * Built once, on first use. The listener writes the chosen dial code into the field and reruns
     * the provider check, so the provider section and save button follow the new code.
     */
    private val countryPicker by lazy {
        context?.let {
            CountryPicker.Builder().with(it)
                .sortBy(1)
                .showDialCode(true)
                .style(R.style.CountryPickerCDStyle)
                .listener { country ->
                    selectedCountry = country
                    binding?.countryPhoneCode?.setText(country.dialCode)
                    viewModel.checkMsgProviders(country.dialCode)
                }.build()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is stored before its root is returned so later callbacks can reach the
        // views.
        FragmentAddContactBinding.inflate(inflater, container, false).also {
            binding = it
            return it.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Requested after the listeners are wired; a non-empty result reaches the config collector
        // in bindNavigation, which fills the form.
        viewModel.fetchMsgProvidersConfig()
    }

    private fun setupViews() {
        binding.applyBinding {
            contactsIcon.setOnClickListener {
                viewModel.openChooseContactScreen()
            }
            countryPhoneCode.setOnClickListener {
                // Opening the picker clears both errors, since a new code may resolve them.
                countryPhoneCode.hideError()
                phoneEditText.hideError()
                showCountryPicker()
            }
            saveButton.setOnClickListener {
                saveContact()
            }
            backBtn.setOnClickListener {
                viewModel.closeScreen()
            }
            addTextWatchers()
            bindNavigation()
        }
    }

    private fun bindNavigation() {
        onCreated {
            viewModel.navigation.collect {
                when (it) {
                    // Marks both phone fields as invalid; navigation events other than these two
                    // are ignored by this screen.
                    ChooseContactNavigation.EditTextErrors -> {
                        setEditTextErrors()
                    }

                    is ChooseContactNavigation.MsgProvider -> {
                        updateMsgProviders(it.type)
                    }

                    else -> {}
                }
            }
        }
        onCreated {
            // Only non-empty configs pass. Each emission overwrites the fields from the contact
            // again, then checks providers for whatever code the field now holds.
            viewModel.msgProvidersConfigFlow.filter { it.isNotEmpty() }.collect {
                parseNumber()
                binding?.countryPhoneCode?.getText()?.let { code ->
                    viewModel.checkMsgProviders(code)
                }
                updateSaveButton()
            }
        }
    }

    private fun addTextWatchers() {
        binding.applyBinding {
            contactNameEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    updateSaveButton()
                }

                override fun afterTextChanged(p0: Editable?) {}
            })

            phoneEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Editing the number clears only the dial-code field's error; the number
                    // field's own error is cleared when the code field is tapped.
                    countryPhoneCode.hideError()
                    updateSaveButton()
                }

                override fun afterTextChanged(p0: Editable?) {}
            })
        }
    }

    private fun updateSaveButton() {
        binding.applyBinding {
            val isNameValid = !contactNameEditText.getText().isNullOrBlank()
            // A phone counts as valid only while the provider container is visible, which
            // updateMsgProviders allows only for a type other than None.
            val isPhoneValid = phoneEditText.getText()?.isNotBlank() == true &&
                msgProviderContainer.isVisible()

            saveButton.isEnabled = isNameValid && isPhoneValid
            saveButton.backgroundTintList = ContextCompat.getColorStateList(
                root.context, if (isNameValid && isPhoneValid) {
                    R.color.blue_500
                } else {
                    R.color.blue_200
                }
            )
        }
    }

    private fun parseNumber() {
        binding.applyBinding {
            // A local contact being edited takes priority over the contact held by the view model.
            val contact = viewModel.localContactToEdit ?: viewModel.contact

            // Edit mode applies to a local contact being edited, or to a contact not taken from
            // the contact list; a contact picked from the device list falls through to the locale
            // prefill.
            if (viewModel.localContactToEdit != null || (contact != null && !viewModel.isContactFromContactList(
                    contact
                ))
            ) {
                contact ?: return@applyBinding

                title.text = getString(R.string.crashDetEmergencyСontactEditContactTitle)

                val phoneNumber = contact.number
                val parsedNumber = viewModel.getParsedNumber(phoneNumber)

                contact.name?.let { name ->
                    contactNameEditText.setText(name)
                }
                countryPhoneCode.setText(
                    viewModel.getCorrectCountryCode(parsedNumber?.countryCode?.toString())
                )
                // If parsing yields no national number, the stored number is shown whole.
                phoneEditText.setText(parsedNumber?.nationalNumber?.toString() ?: contact.number)
                return@applyBinding
            }

            // No contact to edit: prefill the dial code of the device's country
            countryPhoneCode.setText(
                COUNTRIES.firstOrNull {
                    // Compared case-insensitively, so locale country "DE" matches a code "de";
                    // with no match, the field is set to an empty string.
                    it.code.lowercase() == Locale.getDefault().country.lowercase()
                }?.dialCode ?: ""
            )
        }
    }

    private fun saveContact() {
        binding.applyBinding {
            viewModel.trySaveContact(
                countryPhoneCode.getText(),
                countryPhoneCode.getText().toString() + phoneEditText.getText().toString(),
                contactNameEditText.getText()?.trim()?.toString() ?: ""
            )
        }
    }

    fun setEditTextErrors() {
        binding.applyBinding {
            phoneEditText.setError()
            countryPhoneCode.setError()
        }
    }

    private fun showCountryPicker() {
        // The host activity is cast to AppCompatActivity, which throws if it is a different
        // activity type.
        activity?.let { countryPicker?.showBottomSheet(it as AppCompatActivity) }
    }

    private fun updateMsgProviders(msgProviderType: MsgProviderUiData) {
        binding.applyBinding {
            // None hides the provider section and shows the error, which makes updateSaveButton
            // disable saving.
            if (msgProviderType == MsgProviderUiData.None) {
                msgProviderContainer.hide()
                msgProviderError.show()
                updateSaveButton()
                return@applyBinding
            }
            msgProviderError.hide()
            msgProviderContainer.show()
            msgProviderImage.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), msgProviderType.image
                )
            )
            msgProviderTitle.text = getString(msgProviderType.title)
            msgProviderDescription.text = getString(msgProviderType.description)

            updateSaveButton()
        }
    }

    override fun onDestroyView() {
        // Cleared before super so that no code keeps view references past the view's lifetime.
        binding = null
        super.onDestroyView()
    }
}
