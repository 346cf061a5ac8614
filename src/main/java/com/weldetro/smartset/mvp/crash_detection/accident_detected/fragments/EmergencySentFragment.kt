/*
 * Shows the screen that follows a sent emergency report. On view creation it marks the report as
 * successful on the shared view model, shows the saved emergency contact's name and a formatted
 * number, and starts a one-minute timer that calls `exit()`. Tapping the call button cancels that
 * timer and asks for the call permission. If it is granted, the result callback reads the number
 * back from the displayed text and starts an `ACTION_CALL` intent to it.
 */
package com.weldetro.smartset.mvp.crash_detection.accident_detected.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.weldetro.smartset.databinding.FragmentEmergencySentBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.crash_detection.accident_detected.AccidentDetectedViewModel
import com.weldetro.smartset.mvp.crash_detection.helper.PhoneHelper
import com.weldetro.smartset.utils.PermissionType
import com.weldetro.smartset.utils.permissions.PermissionsUtils
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EmergencySentFragment : Fragment() {

    private val viewModel: AccidentDetectedViewModel by activityViewModel<AccidentDetectedViewModel>()
    /**
     * Registered as a property initializer so registration happens while the fragment is
     * constructed, which the result API requires. If the permission is denied, or the binding is
     * already null, no call is made. The dialed number is the formatted text shown on screen, not
     * the stored raw value.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                binding?.contactNumber?.text?.let { callToNumber(it.toString()) }
            }
        }

    // Leaves the screen automatically once the timeout has passed
    private val countDownTimerCloseScreen =
        object : CountDownTimer(TIMEOUT_SCREEN, TIMEOUT_SCREEN) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                viewModel.exit()
            }
        }

    private var binding: FragmentEmergencySentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentEmergencySentBinding.inflate(inflater, container, false)
        setupViews()
        // Runs on every view creation, so it repeats if the view is recreated.
        viewModel.setReportAccidentSuccessful()
        return binding?.root
    }

    private fun setupViews() {
        setupContact()
        binding?.close?.setOnClickListener {
            viewModel.exit()
        }
        countDownTimerCloseScreen.start()
    }

    private fun setupContact() {
        binding.applyBinding {
            // With no saved contact, the name and number keep their layout defaults and the call
            // button gets no click listener.
            val savedContact = viewModel.getEmergencyContact() ?: return@applyBinding
            val context = requireContext()
            val phoneHelper = PhoneHelper(context)
            contactName.setText(savedContact.name)
            // If no country matches the number's dial code, the stored number is shown unchanged
            // and is not parsed or formatted.
            val countryCode = phoneHelper.findCountryByDialCode(savedContact.number)?.code
            val phone = if (countryCode == null) {
                savedContact.number
            } else {
                phoneHelper.formatPhoneNumber(
                    phoneHelper.parsePhoneNumber(
                        savedContact.number,
                        countryCode
                    )
                )
            }
            contactNumber.setText(phone)

            callContactButton.setOnClickListener {
                // Cancelled first so the screen does not close while the permission dialog is
                // open; nothing restarts it afterward.
                countDownTimerCloseScreen.cancel()
                checkPermissionAndCall()
            }
        }
    }

    private fun checkPermissionAndCall() {
        // If no permission string exists for this type, it returns without calling.
        val permission = PermissionsUtils.getPermission(PermissionType.CALL_NUMBER) ?: return
        requestPermissionLauncher.launch(permission)
    }

    private fun callToNumber(number: String) {
        Intent(Intent.ACTION_CALL).apply {
            // Builds a `tel:` URI from the displayed text; `ACTION_CALL` places the call directly
            // and relies on the granted call permission.
            data = Uri.parse("tel:$number")
        }.also(::startActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        countDownTimerCloseScreen.cancel()
    }
}

/**
 * Same one-minute timeout as the other screen, declared separately because it is private to this
 * file.
 */
private val TIMEOUT_SCREEN = TimeUnit.MINUTES.toMillis(1L)
