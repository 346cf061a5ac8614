/*
 * Shows the headset's supported languages in a RecyclerView and passes the user's choice to the
 * presenter. The presenter pushes the language list and the current selection back into this view.
 * If a language needs a firmware update, the activity opens either an onboarding update screen or,
 * after a dialog, an OTA update screen for a result. A result code from that screen, or an extra
 * on a new intent, sets a flag. onResume then clears the flag and shows a one-time dialog.
 */
package com.weldetro.smartset.mvp.settings.language

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivitySettingsHeadsetLanguageBinding
import com.weldetro.smartset.mvp.onboarding.OnBoardingUpdateNowActivity
import com.weldetro.smartset.mvp.settings.ota.SettingsOTAUpdateActivity
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.system.booleanExtra

class SettingsHeadsetLanguageActivity: BaseActivity<HeadsetLanguagesPresenter>(), IHeadsetLanguagesView, IChangeSelectedLanguageListener {
    private val binding by lazy {
        ActivitySettingsHeadsetLanguageBinding.inflate(layoutInflater)
    }

    /**
     * Written by the OTA result callback and by onNewIntent, then read and cleared in onResume, so
     * the dialog appears once per trigger.
     */
    private var displayLanguageNotUpdated = false

    companion object {
        var LANGUAGE_NOT_UPDATED_EXTRA = "language-not-updated-extra"
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. Results arrive before onResume, so a flag set here is seen
     * there.
     */
    private val onActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Result code reported when the OTA update did not update the language
        if (it.resultCode == 45345) {
            displayLanguageNotUpdated = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMaterialToolbarView()
        setupViews()
        // The presenter is attached after the toolbar and layout manager are set up, so any list
        // it delivers goes into a RecyclerView that is already configured.
        attachPresenter()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The extra replaces the flag's value rather than adding to it. The onResume that follows
        // a new intent then decides whether to show the dialog.
        displayLanguageNotUpdated = intent.booleanExtra(LANGUAGE_NOT_UPDATED_EXTRA)
    }

    override fun setupViews() {
        setupRecyclerView()
    }

    private fun initMaterialToolbarView() {
        binding.toolbar.setLeftIconImageRes(R.drawable.ic_back)
        binding.toolbar.setToolbarTitleText(R.string.audioSettingsHeadsetLanguageTitle)
        binding.toolbar.setLeftIconClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    private fun setupRecyclerView() {
        val manager = LinearLayoutManager(this)
        binding.activitySettingsHeadsetLanguageRv.layoutManager = manager
    }

    /**
     * Works only on an adapter that already exists. A selection that arrives before the first
     * language list is dropped.
     */
    override fun onSelectedLanguageChange(language: Language) {
        binding.activitySettingsHeadsetLanguageRv.adapter?.let { adapter ->
            val rv_adapter = adapter as HeadsetLanguageAdapter
            rv_adapter.updateSelectedLanguage(language)
        }
    }

    /**
     * The first call creates the adapter with isAsrSupport. Later calls only replace the list, so
     * the isAsrSupport value from the first call stays with the adapter.
     */
    override fun updateUiWithListOfSupportedLanguages(languages: List<Language>, isAsrSupport: Boolean) {
        binding.activitySettingsHeadsetLanguageRv.adapter?.let { adapter ->
            val rv_adapter = adapter as HeadsetLanguageAdapter
            rv_adapter.updateHeadsetLanguageList(languages)
        } ?: run {
            val adapter = HeadsetLanguageAdapter(languages, this, isAsrSupport)
            binding.activitySettingsHeadsetLanguageRv.adapter = adapter
        }
    }

    override fun selectlanguageToDevice(language: Language?) {
        mPresenter.setSelectedLanguageToDevice(language)
    }

    /**
     * When isOnlyLanguage is true, the onboarding update screen opens with a plain startActivity
     * and returns no result. Otherwise a confirmation dialog leads to the OTA screen, which is
     * launched for a result.
     */
    override fun showUpdateWithOTAU(language: Language, isOnlyLanguage: Boolean) {
        if (isOnlyLanguage) {
            val intent = Intent(this, OnBoardingUpdateNowActivity::class.java)
            intent.putExtra("do_check_sign_in_extra", true)
            intent.putExtra("language_extra", language)
            intent.putExtra("enter-activity-extra", AuthorizationState.EnterActivity.LANGUAGE_UPDATE)
            startActivity(intent)
        } else {
            dialogsHelper.showFWUpdateNeededForLanguage {
                val intent = Intent(this, SettingsOTAUpdateActivity::class.java)
                intent.putExtra("language_extra", language)
                intent.putExtra("enter-activity-extra", AuthorizationState.EnterActivity.LANGUAGE_UPDATE)
                // Launched through the result launcher so that its result code reaches the
                // callback registered above.
                onActivityResult.launch(intent)
            }
        }
    }

    override fun getPresenter(): HeadsetLanguagesPresenter {
        return HeadsetLanguagesPresenter.createPresenter()
    }

    override fun onResume() {
        super.onResume()

        if (displayLanguageNotUpdated) {
            // Cleared before the dialog is shown, so later resumes do not show it again.
            displayLanguageNotUpdated = false
            dialogsHelper.showFWLanguageNotUpdated()
        }
    }


}
