/*
 * Shows a free-trial offer screen drawn under the status bar. It reads a language and an
 * on-boarding-by-counter flag from its launch intent. Back presses are swallowed, so the user
 * leaves only through its two buttons. "Try now" opens the plans container when Google services
 * are available and forwards both values. Close opens either the home screen or the update-now
 * on-boarding screen, and each exit that starts a new screen also finishes this one.
 */
package com.weldetro.smartset.mvp.subscription.freeTrial

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.WindowManager

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.FreeTrialScreenBinding
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.onboarding.OnBoardingUpdateNowActivity
import com.weldetro.smartset.mvp.subscription.CustomPlansContainerActivity
import com.weldetro.smartset.mvp.subscription.helpers.isGoogleServicesAvailable

class FreeTrialActivity : BaseViewActivity() {

    private val binding by lazy { FreeTrialScreenBinding.inflate(layoutInflater) }

    /**
     * Null when the language extra is absent or not a Language; it is passed on unchanged.
     */
    private var languageToUpdate: Language? = null

    /**
     * Picks where close leads and is forwarded to the plans container.
     */
    private var isFromOnBoardingByCounter = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        putContentUnderStatusBar()
        setupView()
        // Click listeners read these fields only on a click, which comes after onCreate returns,
        // so reading extras last is fine.
        getIntentInfo()
    }

    private fun putContentUnderStatusBar() {
        // A transparent status bar together with fitsSystemWindows set to false lets the layout
        // extend under the system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK
        binding.root.fitsSystemWindows = false
    }

    private fun setupView() {
        binding.apply {
            // The string is parsed as HTML so that its markup renders as styled text.
            description.text = Html.fromHtml(getString(R.string.ppfOnboardingFreeTrialDescription), Html.FROM_HTML_MODE_COMPACT)
            tryNow.setOnClickListener { startCustomPlansContainerActivity() }
            closeFreeTrial.setOnClickListener { startOnBoardingUpdateActivity() }
        }
    }

    override fun onBackPressed() {
        //trap user in FreeTrial screen
    }

    private fun getIntentInfo() {
        languageToUpdate = intent?.let {
            // API 33 and later use the typed lookup; older versions cast instead, which yields
            // null on a type mismatch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("language_extra", Language::class.java)
            } else {
                it.getSerializableExtra("language_extra") as? Language
            }
        }

        // A missing extra defaults to false, which sends close to the on-boarding update screen.
        isFromOnBoardingByCounter = this.intent.getBooleanExtra("ON_BOARDING_SHOWN_BY_COUNTER", false)
    }

    private fun startOnBoardingUpdateActivity() {
        if (isFromOnBoardingByCounter) {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, OnBoardingUpdateNowActivity::class.java).apply { putExtra("language_extra", languageToUpdate) }
            startActivity(intent)
        }
        // Finishing removes this screen from the back stack, so back on the next screen does not
        // return here.
        finish()
    }

    private fun startCustomPlansContainerActivity() {
        if (isGoogleServicesAvailable(this)) {
            val intent = Intent(this, CustomPlansContainerActivity::class.java).apply {
                putExtra("FROM_ON_BOARDING", true)
                putExtra("language_extra", languageToUpdate)
                putExtra("ON_BOARDING_SHOWN_BY_COUNTER", isFromOnBoardingByCounter)
            }
            startActivity(intent)
            finish()
        } else {
            // Without Google services the screen stays open and only a dialog is shown.
            dialogsHelper.showGoogleServicesLimitedDialog()
        }
    }

}
