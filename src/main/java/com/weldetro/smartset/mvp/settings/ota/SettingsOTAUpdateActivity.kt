/*
 * Hosts the OTA update screen and picks which content fragment to show. onCreate reads the
 * entry-point and language extras from the intent, sets up the toolbar from the entry point, then
 * attaches a SettingsOtaUpdatePresenter. When the presenter calls isNewVersionAvailable, the
 * activity swaps the fragment container to either the release notes or the latest firmware
 * fragment and sets the matching toolbar title. The back button always reports RESULT_CANCEL to
 * the caller.
 */
package com.weldetro.smartset.mvp.settings.ota

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivityOtaUpdateBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.settings.ota.latest_fw.SettingsLatestFWFragment
import com.weldetro.smartset.mvp.settings.ota.update.info.SettingsFWReleaseNotesFragment
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.system.Sdk

class SettingsOTAUpdateActivity : BaseActivity<SettingsOtaUpdatePresenter>(), ISettingsOtaUpdateView {

    /**
     * Stays null when the extra is missing or of another type, and isOpenedFromSettings then
     * returns false.
     */
    private var enterActivity: AuthorizationState.EnterActivity? = null
    private var newLanguage: Language? = null

    /**
     * Created once with the activity and reused each time the presenter reports that no new
     * version exists.
     */
    private val settingsLatestFWFragment = SettingsLatestFWFragment.newInstance()
    private val binding: ActivityOtaUpdateBinding by lazy { ActivityOtaUpdateBinding.inflate(layoutInflater) }

    //region == Override Activity Standard Methods ==

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // When Sdk.ATLEAST_TIRAMISU is true, the typed overload is used; otherwise the value is
        // cast with as?, so a mismatched extra yields null instead of throwing.
        @Suppress("DEPRECATION")
        enterActivity = if (Sdk.ATLEAST_TIRAMISU) {
            intent?.getSerializableExtra("enter-activity-extra", AuthorizationState.EnterActivity::class.java)
        } else {
            intent?.getSerializableExtra("enter-activity-extra") as? AuthorizationState.EnterActivity
        }

        @Suppress("DEPRECATION")
        newLanguage = if (Sdk.ATLEAST_TIRAMISU) {
            intent?.getSerializableExtra("language_extra", Language::class.java)
        } else {
            intent?.getSerializableExtra("language_extra") as? Language
        }
        // This must run after the extras are read, because the toolbar's visibility depends on
        // enterActivity.
        setupViews()
        attachPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    //endregion

    companion object {
        /**
         * Result code set on every back press, whichever way the screen is closed.
         */
        const val RESULT_CANCEL = 45345
    }

    //region == Helper Methods ==

    fun isOpenedFromSettings(): Boolean =
        enterActivity?.let { callFrom ->
            callFrom == AuthorizationState.EnterActivity.LANGUAGE_UPDATE ||
                    callFrom == AuthorizationState.EnterActivity.SETTINGS_UPDATE ||
                    callFrom == AuthorizationState.EnterActivity.PHASE1_INTERCOM_ACTIVITY ||
                    callFrom == AuthorizationState.EnterActivity.PHASE1_AUDIO_PROFILES ||
                    callFrom == AuthorizationState.EnterActivity.PHASE1_AUDIO_SETTINGS ||
                    callFrom == AuthorizationState.EnterActivity.PHASE1_AUDIO_VOLUMES
        } ?: false

    //endregion

    //region == ISettingsOtaUpdateView Methods ==
    override fun isNewVersionAvailable(isNewVersionAvailable: Boolean) {
        // With true, the release notes fragment gets both extras, for example a LANGUAGE_UPDATE
        // entry together with the chosen Language.
        if (isNewVersionAvailable) {
            loadFragment(SettingsFWReleaseNotesFragment.newInstance(enterActivity, newLanguage))
            binding.toolbar.setToolbarTitleText(R.string.overTheAirUpdateYourUnitTitle)
        } else {
            loadFragment(settingsLatestFWFragment)
            binding.toolbar.setToolbarTitleText(R.string.generalSettingsSoftwareVersionTitle)
        }
    }
    //endregion

    //region == Navigations ==
    private fun loadFragment(fragment: Fragment?) {
        val transaction = supportFragmentManager.beginTransaction()
        // A null fragment leaves the transaction empty, but it is still committed.
        fragment?.let { transaction.replace(R.id.fragment, fragment) }
        // Unlike commit, this does not throw if the activity state has already been saved, though
        // the replacement may then be lost on restore.
        transaction.commitAllowingStateLoss()
    }
    //endregion

    /**
     * Configure toolbar for SettingsOTAUpdateActivity.
     * When [isOpenedFromSettings] is true - show it with a back button, hide it otherwise.
     */
    private fun setupToolbar() = binding.run {
        // When the toolbar is hidden, the titles set in isNewVersionAvailable are not visible.
        if (isOpenedFromSettings()) {
            toolbar.show()
            toolbar.setLeftIconImageRes(R.drawable.ic_back)
            toolbar.setLeftIconClickListener { onBackPressed() }
        } else {
            toolbar.hide()
        }
    }

    //region == Override BaseActivity Standard Methods ==

    override fun setupViews() {
        setupToolbar()
    }

    override fun getPresenter() = SettingsOtaUpdatePresenter()

    //endregion

    override fun onBackPressed() {
        // Set before either branch so the caller receives RESULT_CANCEL on both paths.
        setResult(RESULT_CANCEL)
        if (isOpenedFromSettings()) {
            onBackPressedWithBackAnim()
        } else {
            super.onBackPressed()
        }
    }
}
