/*
 * Offers a choice between skipping registration and signing up. Skipping resets the registration
 * popup's launch counter on the IO dispatcher, stores the skipped flag and logs an analytics
 * event. It then either returns RESULT_OK to a caller that set the From_dialog extra or hands
 * navigation to AuthorizationState.enterActivity. Signing up opens CreateAccountActivity for a
 * result, and an OK result marks the privacy policy as accessed and starts the Intent that came
 * back.
 */
package com.weldetro.smartset.mvp.registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivitySkipRegistrationBinding
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegistrationSkipActivity : BaseViewActivity() {

    private val binding by lazy { ActivitySkipRegistrationBinding.inflate(layoutInflater) }

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * activity is started.
     */
    private val startSignUpForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                SharedPreferenceUtils.setPrivacyPolicyAccessing(this, true)
                startActivity(result.data)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupOnClicks()
        AnalyticsUtils.addScreenView("auth_skip")
    }

    private fun setupOnClicks() {
        binding.skipButton.setOnClickListener {
            resetRegistrationCounter()
            SharedPreferenceUtils.putRegistrationSkipped(this)
            AnalyticsUtils.addEvent("auth_skip")
            startActivityAfterSkip()
        }

        binding.signUpButton.setOnClickListener {
            startSignUpForResult.launch(
                Intent(this, CreateAccountActivity::class.java)
            )
        }
    }


    private fun resetRegistrationCounter() = lifecycleScope.launch(Dispatchers.IO) {
        popupRegistry.resetLaunchCounter("com.weldetro.smartset.popup.id.registration")
    }

    private fun startActivityAfterSkip() {
        if (intent.getBooleanExtra("From_dialog", false)) {
            setResult(RESULT_OK)
            finish()
        } else {
           // When enterActivity is null nothing happens and this screen stays open.
           AuthorizationState.enterActivity?.navigateWithFinish(this)
        }
    }
}
