/*
 * Lets the user pick a crash detection service mode and save it. Picking a row in the mode list
 * stores the mode on the view model and refreshes the notes list, the title and the save button.
 * Saving goes through saveServiceMode, from either the button or the save-changes dialog. The view
 * model's navigation flow decides whether to show the no-internet dialog or the save-changes
 * dialog, or to close the screen. Saving is allowed only when the view model reports no
 * restrictions and the current accident is not suspected.
 */
package com.weldetro.smartset.mvp.crash_detection.mode

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityMethodPreferenceBinding
import com.weldetro.smartset.extensions.applyStatusBarPadding
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.mvp.crash_detection.mode.adapters.ConditionsAdapter
import com.weldetro.smartset.mvp.crash_detection.mode.adapters.ModeCDAdapter
import com.weldetro.smartset.mvp.crash_detection.mode.navigation.ModeNavigation
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.lifecycle.onCreated
import com.weldetro.smartset.utils.system.getAttrColor
import org.koin.androidx.viewmodel.ext.android.viewModel

class CrashDetectionModeActivity : BaseViewActivity() {

    private val viewModel by viewModel<CrashDetectionModeViewModel>()

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later step
     * sees the same binding.
     */
    private val binding: ActivityMethodPreferenceBinding by lazy {
        ActivityMethodPreferenceBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        binding.toolbar.applyStatusBarPadding()
        // setupViews must run before anything calls updateUiByServiceMode, because that method
        // casts the notes adapter that setupViews assigns.
        setupViews()
        handleAccidentLogic()
        handleNavigation()
    }

    private fun handleAccidentLogic() {
        onCreated {
            // Each accident emission rechecks the save button, so a suspected accident disables
            // saving while the screen is open.
            crashDetectionServiceHelper.accident.collect {
                binding.saveButton.isEnabled = !crashDetectionServiceHelper.isCurrentAccidentSuspected()
                updateSaveButton()
            }
        }
    }

    private fun handleNavigation() {
        onCreated {
            viewModel.navigation.collect {
                when (it) {
                    is ModeNavigation.NoInternet -> {
                        // The action carried by NoInternet is passed straight to the shared dialog
                        // helper.
                        dialogsHelper.showNoInternetConnectionDialog(it.action)
                    }
                    ModeNavigation.SaveChangesDialog -> {
                        showSaveChangesDialog()
                    }
                    // Exit closes the screen without showing any dialog.
                    ModeNavigation.Exit -> { finish() }
                }
            }
        }

        onCreated {
            viewModel.progress.collect {
                // The overlay's empty click listener (set in setupViews) consumes taps, so
                // controls beneath it can't be used while loading.
                binding.progressLoading.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    private fun setupViews() {
        binding.conditionNotesRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.conditionNotesRecyclerView.adapter = ConditionsAdapter()
        binding.modeRecyclerView.layoutManager = LinearLayoutManager(this)
        // The list starts on currentServiceMode. A tap writes the chosen mode to serviceMode and
        // rerenders for that mode.
        binding.modeRecyclerView.adapter = ModeCDAdapter(viewModel.currentServiceMode) { mode ->
            viewModel.serviceMode = mode
            updateUiByServiceMode(mode)
        }
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.saveButton.setOnClickListener { viewModel.saveServiceMode() }
        binding.progressLoading.setOnClickListener { /* do nothing */ }
        // The first render uses the current mode, so the notes and title match before any
        // selection.
        updateUiByServiceMode(viewModel.currentServiceMode)
    }

    private fun updateUiByServiceMode(serviceMode: ServiceMode) {
        updateSaveButton()
        (binding.conditionNotesRecyclerView.adapter as ConditionsAdapter)
            .updateMode(serviceMode)
        // MANUAL selects the manual notes title. Every other mode falls to the automatic title.
        binding.serviceModeTitle.text = getString(
            if (serviceMode == ServiceMode.MANUAL)
                R.string.crashDetManualMethodNotesTitle
            else
                R.string.crashDetAutomaticMethodNotesTitle
        )
    }

    private fun showSaveChangesDialog() {
        // With autoDismiss and cancelable both off, the dialog stays until a button is pressed.
        // Save dismisses it explicitly after saving, and Discard finishes without saving.
        MaterialDialog.Builder(this)
            .title(R.string.commonActionsSaveChanges)
            .positiveText(R.string.commonActionsSave)
            .autoDismiss(false)
            .negativeText(R.string.commonActionsDiscard)
            .positiveColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
            .negativeColor(getAttrColor(R.attr.primary_color, R.color.blue_600))
            .cancelable(false)
            .onPositive { dialog, _ ->
                viewModel.saveServiceMode()
                dialog.dismiss()
            }
            .onNegative { _, _ -> finish() }
            .build()
            .show()
    }

    override fun onBackPressed() {
        // super is not called. The view model chooses, through the navigation flow, between the
        // save-changes dialog and Exit.
        viewModel.onBackPressedHandle()
    }

    private fun updateSaveButton() {
        // Either condition disables saving. For example, no restrictions with a suspected accident
        // gives a disabled button, and both false gives an enabled one.
        val isSaveRestricted = viewModel.hasRestrictionsForSave() ||
            crashDetectionServiceHelper.isCurrentAccidentSuspected()
        binding.saveButton.isEnabled = !isSaveRestricted
    }

    override fun onDeviceConnected() {
        super.onDeviceConnected()
        // When this DeviceSupportUtils check returns false, HomeActivity is started, and this
        // activity is not finished here.
        if (!DeviceSupportUtils.isPacktalkPro()) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
    }
}
