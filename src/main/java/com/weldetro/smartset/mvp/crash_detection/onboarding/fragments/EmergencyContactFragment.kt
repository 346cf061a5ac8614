/*
 * Lets the user pick an emergency contact during onboarding, shows the chosen one, and sends the
 * default crash detection configs when Next is pressed. The contact is read from the
 * activity-scoped view model on every resume, so the card refreshes after returning from the
 * contact picker. Taps on the add button or the contact card go through a contacts-permission
 * check before the view model opens the picker. The Next button is only enabled and tinted once a
 * contact exists.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding.fragments

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.FragmentEmergencyContactBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.askPermission
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.crash_detection.helper.PhoneHelper
import com.weldetro.smartset.mvp.crash_detection.onboarding.CrashDetectionOnboardingViewModel
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.permissions.PermissionsResultAction
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EmergencyContactFragment : Fragment() {
    private var binding: FragmentEmergencyContactBinding? = null
    private val viewModel by activityViewModel<CrashDetectionOnboardingViewModel>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentEmergencyContactBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on resume, not only once at creation, so a contact picked on another screen shows
        // up when this one becomes visible again.
        updateContact()
    }

    private fun updateContact() {
        binding.applyBinding {
            val selectedContact = viewModel.getUserContact()
            val phoneHelper = PhoneHelper(requireContext())
            // With no saved contact, nothing here runs and the layout keeps its default state.
            selectedContact?.let { contact ->
                addEmergencyContact.hide()
                blockContact.show()
                updateNextButton()
                // Uses the first character of the name. If the name is null or empty, it falls
                // back to "A".
                abbreviation.text = contact.name?.firstOrNull()?.toString() ?: "A"
                nameContact.text = contact.name
                val countryInfo = phoneHelper.findCountryByDialCode(contact.number)
                // Formats the number only when a country matches its dial code: the number is
                // parsed to a national number for that country code and then formatted. If no
                // country matches, the stored number is shown unchanged.
                val phoneNumber = countryInfo?.code?.let { countryCode ->
                    val nationalNumber = phoneHelper.parsePhoneNumber(
                        contact.number,
                        countryCode
                    )
                    phoneHelper.formatPhoneNumber(nationalNumber)
                } ?: contact.number
                numberContact.text = phoneNumber
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.applyBinding {
            nextButton.setOnClickListener { viewModel.sendCdDefaultConfigs() }
            addEmergencyContact.setOnClickListener { openChooseContactScreen() }
            blockContact.setOnClickListener { openChooseContactScreen() }
        }
    }

    private fun openChooseContactScreen() {
        val shouldShowRequestPermission =
            shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)

        // Goes straight to the picker when the permission was asked before and the system gives no
        // rationale. Otherwise it requests READ_CONTACTS and opens the picker only if access is
        // granted.
        if (viewModel.isAskedBeforeContactPermission() && !shouldShowRequestPermission) {
            viewModel.openChooseContactScreen()
        } else {
            askPermission(PermissionType.READ_CONTACTS, object : PermissionsResultAction() {
                override fun onGranted() {
                    viewModel.openChooseContactScreen()
                }

                // A denial leaves the screen unchanged.
                override fun onDenied(permission: String) {}
            })
        }

        // Set on every tap and after the request call has been issued, so the flag does not wait
        // for the grant or deny result.
        viewModel.setAskedBeforeContactPermission()
    }

    private fun updateNextButton() {
        binding.applyBinding {
            // Enabling and colouring the button here ties Next to a contact being present.
            nextButton.isEnabled = true
            nextButton.backgroundTintList = ContextCompat.getColorStateList(
                root.context,
                R.color.blue_500
            )
        }
    }

    override fun onDestroyView() {
        // Dropping the binding stops later calls from touching views that no longer exist.
        binding = null
        super.onDestroyView()
    }
}
