/*
 * Shows the app's About screen: the version line, website and social links, terms, open-source
 * licenses and an expandable extra-info section. onCreate builds the screen in a fixed order. The
 * version text is set before updateTesterStatus runs, because that method appends to or trims
 * whatever text is already there. Repeated taps on the version line toggle a tester flag stored
 * through Device.analyticsService, and the label is then refreshed from that flag. Facebook and
 * Twitter links first try the installed app through a deep link and fall back to a web page in a
 * custom tab.
 */
package com.weldetro.smartset.mvp.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityAboutAppBinding
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.isVisible
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.VendorsTypesUtils
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

class SettingsAboutAppActivity : BaseViewActivity() {

    /**
     * Resolved from the runtime class and used only as the log tag for unexpected link errors.
     */
    private val TAG = this::class.java.simpleName

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityAboutAppBinding by lazy {
        ActivityAboutAppBinding.inflate(layoutInflater)
    }

    /**
     * Counts version taps since the last toggle; it goes back to 0 once it reaches 12.
     */
    var appVersionClicks = 0
    /**
     * Holds the analytics service's tester flag as last read by updateTesterStatus, and decides
     * which way the 12th tap toggles.
     */
    var alreadyCardoTester = false
    /**
     * The most recent toast is kept so that each new one cancels it first. Rapid taps then replace
     * the count instead of queueing toasts.
     */
    var prevToast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMaterialToolbarView()
        initViews()
        setupAppVersion()
        setupClickListeners()
        updateTesterStatus()
    }

    /**
     * Does nothing when Device.analyticsService is null. removeSuffix leaves the text unchanged if
     * the suffix is absent, so calling this for a non-tester is harmless.
     */
    private fun updateTesterStatus() {
        Device.analyticsService?.apply {
            alreadyCardoTester = getIsCardoTester(this@SettingsAboutAppActivity)
            if (alreadyCardoTester) {
                binding.activityAboutAppVersion.text =
                    binding.activityAboutAppVersion.text.toString() + " (Contoso Tester)"
            } else {
                binding.activityAboutAppVersion.text =
                    binding.activityAboutAppVersion.text.removeSuffix(" (Contoso Tester)")
            }
        }
    }

    private fun initMaterialToolbarView() {
        binding.toolbar.apply {
            setLeftIconImageRes(R.drawable.ic_back)
            setToolbarTitleText(R.string.settingsListSupportAbout)
            setLeftIconClickListener { onBackPressed() }
        }
    }

    private fun initViews() {
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.aboutMiscLibraries))

        // The second container is shown first so the branches below start from a known state. Only
        // the "no social networks" branch hides it again.
        binding.activityAboutAppSecondContainter.show()
        if (VendorsTypesUtils.isSupportSocialNetworks()) {
            binding.activityAboutAppTwitterBtn.show()
            binding.activityAboutAppInstagramBtn.show()
            binding.activityAboutAppShowMoreBtn.show()
        } else if (VendorsTypesUtils.isNotSupportAnySocialNetworks()) {
            binding.activityAboutAppSecondContainter.hide()
        } else {
            binding.activityAboutAppTwitterBtn.hide()
            binding.activityAboutAppInstagramBtn.hide()
            binding.activityAboutAppShowMoreBtn.hide()
        }
        // Runs after the branches above and overrides whatever they set for the show-more button.
        if (VendorsTypesUtils.isCardoApp()) {
            binding.activityAboutAppShowMoreBtn.show()
        } else {
            binding.activityAboutAppShowMoreBtn.hide()
        }
    }

    private fun setupAppVersion() {
        binding.activityAboutAppVersion.text = getAppVersion()
        // Tapping the version 12 times toggles tester mode; a counter toast shows after the 6th tap
        binding.activityAboutAppVersion.setOnClickListener {
            appVersionClicks++
            if (appVersionClicks > 6) {
                // Cancels the previous toast, so a tap sequence of 7, 8, 9 shows only the newest
                // number.
                prevToast?.cancel()
                prevToast = Toast.makeText(this, appVersionClicks.toString(), Toast.LENGTH_SHORT)
                prevToast?.show()
            }
            if (appVersionClicks == 12) {
                if (alreadyCardoTester) {
                    prevToast?.cancel()
                    prevToast = Toast.makeText(this, "You are no longer a Contoso Tester.", Toast.LENGTH_LONG)
                    prevToast?.show()
                    Device.analyticsService?.removeIsCardoTester(this)
                } else {
                    prevToast?.cancel()
                    prevToast = Toast.makeText(this, "Great! You are now a Contoso Tester! :)", Toast.LENGTH_LONG)
                    prevToast?.show()
                    Device.analyticsService?.setIsCardoTester(this)
                }
                // Runs after the set or remove call, so it reads the new flag and updates both the
                // suffix and alreadyCardoTester.
                updateTesterStatus()
                appVersionClicks = 0
            }
        }
    }

    private fun setupClickListeners() {
        binding.activityAboutAppGoToOurWebsiteBtn.setOnClickListener {
            ChromeCustomTabsUtils.openURL(this, getString(R.string.website_url))
        }
        binding.activityAboutAppFacebookBtn.setOnClickListener {
            openFacebookAppOrPageInBrowser(this)
        }
        binding.activityAboutAppTwitterBtn.setOnClickListener {
            openTwitterAppOrPageInBrowser(this)
        }
        binding.activityAboutAppInstagramBtn.setOnClickListener {
            ChromeCustomTabsUtils.openURL(this, getString(R.string.instagram_url))
        }
        binding.activityAboutAppTermsAndConditionBtn.setOnClickListener {
            PrivacyPolicyActivity.openTermsAndConditionUrl(this)
        }
        binding.activityAboutAppOpenSourceBtn.setOnClickListener {
            startActivityWithRightAnimation(Intent(this, OssLicensesMenuActivity::class.java))
        }
        binding.activityAboutAppShowMoreBtn.setOnClickListener {
            val container = binding.activityAboutAppShowMoreInfoContainer
            // The button label and the container visibility flip together, so the label always
            // names the next action.
            if (container.isVisible()) {
                binding.activityAboutAppShowMoreBtn.setText(R.string.aboutMiscShowMore)
                container.hide()
            } else {
                container.show()
                binding.activityAboutAppShowMoreBtn.setText(R.string.aboutMiscShowLess)
            }
        }

    }

    /**
     * The toolbar's back icon also calls this, so both back paths use the same back animation.
     */
    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    /**
     * On success the version name is put into the appVersionFormatted string. If the package
     * lookup fails, the plain "1.0" is returned without that format.
     */
    private fun getAppVersion() = try {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        String.format(getString(R.string.appVersionFormatted), packageInfo.versionName)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        "1.0"
    }

    private fun openFacebookAppOrPageInBrowser(context: Context) {
        try {
            // getPackageInfo throws NameNotFoundException when the app is not installed.
            val applicationInfo = context.packageManager.getPackageInfo(FACEBOOK_PACKAGE_ID,
                PackageManager.GET_META_DATA).applicationInfo
            // An installed but disabled app is treated as missing, so it takes the same web
            // fallback.
            if (applicationInfo != null && !applicationInfo.enabled) {
                throw PackageManager.NameNotFoundException()
            }
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_PAGE_URL + getString(R.string.facebook_id))))
        } catch (e: Exception) {
            if (e is PackageManager.NameNotFoundException || e is ActivityNotFoundException) {
                val facebook = getString(R.string.facebook_url)
                ChromeCustomTabsUtils.openURL(this, facebook)
            } else Log.e(TAG, e.message.toString())
        }
    }

    private fun openTwitterAppOrPageInBrowser(context: Context) {
        try {
            // Follows the same path as the Facebook method: package check, deep link, then the web
            // fallback on the same two exceptions.
            val applicationInfo = context.packageManager.getPackageInfo(TWITTER_PACKAGE_ID,
                PackageManager.GET_META_DATA).applicationInfo
            if (applicationInfo != null && !applicationInfo.enabled) {
                throw PackageManager.NameNotFoundException()
            }
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(TWITTER_PAGE_URL + getString(R.string.twitter_id))))
        } catch (e: Exception) {
            if (e is PackageManager.NameNotFoundException || e is ActivityNotFoundException) {
                ChromeCustomTabsUtils.openURL(this, getString(R.string.twitter_url))
            } else Log.e(TAG, e.message.toString())
        }
    }

    /**
     * The package IDs are checked before the deep-link prefixes are used. Each prefix is joined to
     * an ID from string resources.
     */
    companion object {
        private const val FACEBOOK_PACKAGE_ID = "com.facebook.katana"
        private const val FACEBOOK_PAGE_URL = "fb://page/"
        private const val TWITTER_PACKAGE_ID = "com.twitter.android"
        private const val TWITTER_PAGE_URL = "twitter://user?screen_name="
    }

    /**
     * Answers false to BaseViewActivity for this screen.
     */
    override fun isDeviceRequired(): Boolean {
        return false
    }

    /**
     * Left empty, so nothing on this screen changes after the disconnect dialog closes.
     */
    override fun showDisconnectStateAfterClosingDisconnecteDialog() {}
}
