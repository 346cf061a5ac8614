/*
 * Runs the help screen in settings. It links to the voice command list, the support and FAQ web
 * pages, the device guides and a hidden debug log screen. onCreate builds the toolbar and click
 * listeners, attaches the presenter and asks it for the connection state. The connection callbacks
 * below then show or hide the guide rows. Guide taps go to the presenter's tryToOpenDeviceGuide.
 * The presenter answers through the view methods openPDFFile, openPDFPath or downloadGuideFiles. A
 * finished download comes back through finishDownloadLatestInfo. Row visibility is worked out from
 * the saved firmware info and from flags read from the presenter.
 */
package com.weldetro.smartset.mvp.settings.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivitySettingsHelpBinding
import com.weldetro.smartset.domain.models.pocket_guide.DeviceGuideType
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.isVisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.mvp.settings.list_of_voice_commands.SettingsVoiceCommandsActivity
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class SettingsHelpActivity : BaseActivity<SettingsHelpPresenter>(), ISettingsHelpView {

    /**
     * Counts toolbar taps toward the hidden debug toggle; reset to 0 each time it reaches 10.
     */
    private var countDebugLogsClicked = 0

    /**
     * Injected through Koin; getPresenter hands this instance to the base activity.
     */
    private val helpPresenter by inject<SettingsHelpPresenter>()
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivitySettingsHelpBinding.inflate(layoutInflater) }

    private fun setupListOfCommands(isSupport: Boolean) {
        if (isSupport) {
            binding.activityHelpListOfCommands.show()
        } else {
            binding.activityHelpListOfCommands.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMaterialToolbarView()
        setupViews()
        // The presenter is attached before any of its methods are called here, including the debug
        // flag read in updateDebugLogsUi.
        attachPresenter()
        helpPresenter.requestConnectionStateOnStart()
        updateDebugLogsUi()
    }

    override fun setupViews() {
        setupClickListeners()
    }

    override fun finishDownloadLatestInfo(deviceGuideType: DeviceGuideType) {
        // The launched block runs on the main dispatcher, while showCorrectDeviceGuides below runs
        // at once on the caller's thread, before that block.
        lifecycleScope.launch(Dispatchers.Main) {
            // The bar is only shown by downloadGuideFiles, so the guide is opened again only for a
            // download that this screen started and that is still pending.
            if (binding.quickGuideProgressBar.isVisible()) {
                mPresenter.tryToOpenDeviceGuide(deviceGuideType, true)
                binding.quickGuideProgressBar.hide()
            }
        }
        showCorrectDeviceGuides()
    }

    override fun openPDFFile(file: File) {
        openPDF(fileLocation = file)
    }

    override fun openPDFPath(path: String) {
        ChromeCustomTabsUtils.openPdf(this, Uri.parse(path))
    }

    override fun getPresenter(): SettingsHelpPresenter {
        return helpPresenter
    }

    private fun setupClickListeners() {
        binding.activityHelpListOfCommands.setOnClickListener {
            startActivity(Intent(this, SettingsVoiceCommandsActivity::class.java))
            overridePendingTransition(R.anim.enter_from_right, R.anim.enter_to_left)
        }
        binding.activityHelpContactSupport.setOnClickListener {
            ChromeCustomTabsUtils.openURL(
                this@SettingsHelpActivity,
                getString(R.string.website_contact_support_url)
            )
        }
        binding.faqBtn.setOnClickListener {
            ChromeCustomTabsUtils.openURL(this@SettingsHelpActivity, getString(R.string.website_faq_url))
        }
        binding.activityHelpQuickQuide.setOnClickListener {
            mPresenter.tryToOpenDeviceGuide(DeviceGuideType.QUICK_GUIDE)
        }
        binding.activityHelpInstallUnit.setOnClickListener {
            mPresenter.tryToOpenDeviceGuide(DeviceGuideType.INSTALL)
        }
        binding.activityHelpSafetyGuide.setOnClickListener {
            mPresenter.tryToOpenDeviceGuide(DeviceGuideType.SAFETY)
        }
        // Logged once, when the listeners are set up in onCreate, not on each guide tap.
        AnalyticsUtils.addEvent("event_quick_guide_open")
    }

    override fun downloadGuideFiles(deviceGuideType: DeviceGuideType) {
        // An empty listener makes the progress bar clickable, so taps on it are consumed instead
        // of reaching the rows beneath it.
        binding.quickGuideProgressBar.setOnClickListener { }
        binding.quickGuideProgressBar.show()
        helpPresenter.downloadLatestFWInfo(deviceGuideType)
    }

    override fun showNoInternetConnectionDialog(action: () -> Unit) {
        dialogsHelper.showNoInternetConnectionDialog(action)
    }

    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    private fun initMaterialToolbarView() {
        binding.toolbar.setLeftIconImageRes(R.drawable.ic_back)
        binding.toolbar.setToolbarTitleText(R.string.settingsListSupportUserGuideSupport)
        binding.toolbar.setLeftIconClickListener {
            onBackPressed()
        }
        // Ten taps on the toolbar toggle debug logs
        binding.toolbar.setOnClickListener {
            countDebugLogsClicked++

            if (countDebugLogsClicked >= 10) {
                mPresenter.setDebugLogsOn(!mPresenter.isDebugLogsOn())
                countDebugLogsClicked = 0
                updateDebugLogsUi()

            }
        }
    }

    private fun updateDebugLogsUi() {
        // Shows the debug log row only while the presenter reports debug logs on. Calling this
        // again replaces the old click listener rather than adding another.
        binding.debugContainer.isVisible = mPresenter.isDebugLogsOn()

        binding.activityDebugLogs.setOnClickListener {
            startActivity(Intent(this, SettingsDebugLogsActivity::class.java))
        }
    }

    /**
     * Hides only the guides section and its divider; the other help rows stay as they are.
     */
    private fun setDisconnectedUIState() {
        binding.activityHelpUserQuides.hide()
        binding.userQuidesDivider.hide()

    }

    private fun setConnectedUIState() {
        showCorrectDeviceGuides()
    }

    private fun showCorrectDeviceGuides() {
        // The safety and install rows need both the pocket guide flag and a non-empty URL, while
        // the quick guide row needs only its URL. Example: with the flag false and only
        // quick_guide_url set, just the quick guide row shows, titled with helpMiscQuickGuide.
        val currentVer = helpPresenter.getSavedFirmwareInfo()?.currentVer
        val needToShowPocketGuides = helpPresenter.isNeedToShowPocketGuides()

        binding.activityHelpSafetyGuide.isVisible =
            needToShowPocketGuides && !currentVer?.safety_warranty_guide_url.isNullOrEmpty()

        binding.activityHelpInstallUnit.isVisible =
            needToShowPocketGuides && !currentVer?.install_guide_url.isNullOrEmpty()

        binding.activityHelpQuickQuide.isVisible = !currentVer?.quick_guide_url.isNullOrEmpty()

        binding.activityHelpQuickQuideTextView.text =
            if (needToShowPocketGuides) getString(R.string.onboardingPocketAndInstallationGuidesPocketGuideSectionTitle)
            else getString(R.string.helpMiscQuickGuide)

        showHideQuickGuideSection()
    }

    private fun showHideQuickGuideSection() {
        val currentVer = helpPresenter.getSavedFirmwareInfo()?.currentVer
        val needToShowPocketGuides = helpPresenter.isNeedToShowPocketGuides()

        // The section stays visible if any guide row would show or voice commands are supported,
        // because the command list row is decided by that flag alone.
        binding.activityHelpUserQuides.isVisible =
            (needToShowPocketGuides && !currentVer?.safety_warranty_guide_url.isNullOrEmpty())
                    || (needToShowPocketGuides && !currentVer?.install_guide_url.isNullOrEmpty())
                    || !currentVer?.quick_guide_url.isNullOrEmpty()
                    || helpPresenter.isSupportVoiceCommands()


        binding.userQuidesDivider.isVisible = binding.activityHelpUserQuides.isVisible

        setupListOfCommands(helpPresenter.isSupportVoiceCommands())
    }

    private fun openPDF(fileLocation: File) {
        // The authority string has to match a FileProvider declared in the app manifest, or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            this, "com.weldetro.smartset.provider", fileLocation
        )

        val intent = Intent().apply {
            setAction(Intent.ACTION_VIEW)
            // Lets the external viewer read the content URI without storage permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setDataAndType(uri, "application/pdf")
        }

        try {
            startActivity(intent)

        } catch (e: ActivityNotFoundException) {
            dialogsHelper.showNoPDFReaderDialog()
            e.printStackTrace()
        }
    }

    override fun onDeviceConnected() {
        super.onDeviceConnected()
        setConnectedUIState()
    }

    /**
     * Unlike onDeviceConnected, this does not call the base implementation first.
     */
    override fun onDeviceConnectedOnStart() {
        setConnectedUIState()
    }

    override fun onDeviceDisconnected() {
        super.onDeviceDisconnected()
        setDisconnectedUIState()
    }

    override fun onDeviceTurnedOff() {
        super.onDeviceTurnedOff()
        setDisconnectedUIState()
    }

    override fun bluetoothState(isTurnedOn: Boolean) {
        super.bluetoothState(isTurnedOn)
        // Only Bluetooth turning off changes the layout here; turning it on waits for a connection
        // callback.
        if (isTurnedOn.not()) {
            setDisconnectedUIState()
        }
    }

    /**
     * Returning false tells the base activity that this screen can be used without a connected
     * device.
     */
    override fun isDeviceRequired(): Boolean {
        return false
    }

    override fun showDisconnectStateAfterClosingDisconnecteDialog() {}


}
