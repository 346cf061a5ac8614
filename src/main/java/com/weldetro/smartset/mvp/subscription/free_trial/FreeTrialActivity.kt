/*
 * Shows the free-trial offer and passes the language and counter flag from its launching intent on
 * to whichever screen comes next. onCreate binds the layout, wires the two buttons and then reads
 * the intent extras. Try-now opens the plans screen only when Google services are available, while
 * close goes either home or to the update-now onboarding. Both paths finish this activity, and the
 * back button is ignored.
 */
package com.weldetro.smartset.mvp.subscription.free_trial

import android.content.Intent
import android.os.Bundle

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.crash_detect.utils.google.GoogleServicesManager
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityFreeTrialBinding
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.onboarding.OnBoardingUpdateNowActivity
import com.weldetro.smartset.mvp.subscription.CustomPlansContainerActivity
import com.weldetro.smartset.utils.system.Sdk

import org.koin.android.ext.android.inject

class FreeTrialActivity : BaseViewActivity() {

    private var languageToUpdate: Language? = null
    private var isFromOnBoardingByCounter = false
    private val googleServicesManager : GoogleServicesManager by inject()
    private val binding by lazy { ActivityFreeTrialBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window.putContentUnderStatusBar(binding)

        setupView()
        getIntentInfo()
    }

    private fun setupView() {
        binding.apply {
            tryNow.setOnClickListener { startCustomPlansContainerActivity() }
            closeFreeTrial.setOnClickListener { startOnBoardingUpdateActivity() }
        }
    }

    private fun getIntentInfo() {
        // The typed overload is only available from Android 13; older versions use a cast instead,
        // so a missing or wrong-typed extra yields null.
        languageToUpdate =  if (Sdk.ATLEAST_TIRAMISU) {
            intent?.getSerializableExtra("language_extra", Language::class.java)
        }
        else {
            intent?.getSerializableExtra("language_extra") as? Language
        }

        isFromOnBoardingByCounter = intent.getBooleanExtra("ON_BOARDING_SHOWN_BY_COUNTER", false)
    }

    private fun startOnBoardingUpdateActivity() {
        // When onboarding was shown by the counter, closing goes straight home and the language is
        // not passed on.
        if (isFromOnBoardingByCounter) {
            startActivity(Intent(this, HomeActivity::class.java))
        } else{
            val intent = Intent(this, OnBoardingUpdateNowActivity::class.java)
            intent.putExtra("language_extra", languageToUpdate)
            startActivity(intent)
        }
        finish()
    }

    private fun startCustomPlansContainerActivity() {
        // Without Google services, the dialog is shown and this screen stays open.
        if (!googleServicesManager.isGoogleServicesAvailable()) {
            dialogsHelper.showGoogleServicesLimitedDialog()
            return
        }

        val intent = Intent(this, CustomPlansContainerActivity::class.java)
        intent.putExtra("FROM_ON_BOARDING", true)
        intent.putExtra("language_extra", languageToUpdate)
        intent.putExtra("ON_BOARDING_SHOWN_BY_COUNTER", isFromOnBoardingByCounter)
        startActivity(intent)
        finish()
    }

    /**
     * Not calling super is what keeps the system from closing the activity.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

}
