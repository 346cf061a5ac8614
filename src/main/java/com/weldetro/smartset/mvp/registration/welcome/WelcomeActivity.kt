/*
 * Runs the welcome screen, from which the user skips registration, signs in, signs up, or signs in
 * with Google. Skip, sign-in and sign-up open child screens through result launchers, and this
 * screen finishes only when a child reports RESULT_OK. Google sign-in is handed to
 * WelcomeViewModel, whose navigation and progress flows are collected in lifecycleScope and routed
 * to navigate and showProgress. The sign-in button and signUpEnabled block repeated launches until
 * onResume resets them. The connection-state listener is registered in onResume and removed in
 * onPause, and a reported connection replaces this screen with the splash screen.
 */
package com.weldetro.smartset.mvp.registration.welcome

import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bosch.myspin.serversdk.MySpinServerSDK
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityWelcomeBinding
import com.weldetro.smartset.domain.models.auth.Authorization
import com.weldetro.smartset.extensions.putContentUnderStatusBar
import com.weldetro.smartset.mvp.myspin.MySpinSplashScreenActivity
import com.weldetro.smartset.mvp.registration.CreateAccountActivity
import com.weldetro.smartset.mvp.registration.RegistrationSkipActivity
import com.weldetro.smartset.mvp.registration.SignInActivity
import com.weldetro.smartset.mvp.registration.navigation.WelcomeNavigationRequest
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelcomeActivity : BaseViewActivity(), MySpinServerSDK.ConnectionStateListener {

    /**
     * Lazy, so inflation happens on first access in onCreate, when layoutInflater is ready.
     */
    private val binding: ActivityWelcomeBinding by lazy {
        ActivityWelcomeBinding.inflate(layoutInflater)
    }

    private val welcomeViewModel: WelcomeViewModel by viewModel()

    /**
     * Launchers are created as fields because the Activity Result API requires registration before
     * the activity reaches STARTED.
     */
    private val startSignInForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                finish()
            }
        }

    private val startSignUpForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // After a successful sign-up, the privacy-policy flag is stored and the intent
                // returned by the child is started as the next screen.
                SharedPreferenceUtils.setPrivacyPolicyAccessing(this, true)
                startActivity(result.data)
                finish()
            }
        }

    private val startSkipActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                finish()
            }
        }

    /**
     * Read from the launch intent in onCreate and passed on to the skip screen under the same key.
     */
    private var isFromSignUpDialog = false

    /**
     * Stops a second tap from launching another sign-up screen before the user returns here.
     */
    private var signUpEnabled: Boolean = true

    override fun isDeviceRequired() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.putContentUnderStatusBar(binding)
        setupOnClicks()
        AnalyticsUtils.addScreenView("auth_start")
        MySpinServerSDK.sharedInstance()
            .registerApplication(application)
        bindNavigation()
        bindProgress()
        setWelcomeImageViewTreeObserver()
        isFromSignUpDialog = intent.getBooleanExtra(FROM_SIGN_UP_DIALOG, false)
    }

    private fun setWelcomeImageViewTreeObserver() {
        // A global layout listener runs after layout, so the views' bottom positions are measured
        // by then.
        binding.welcomeImage.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the adjustment runs at most once.
                binding.welcomeImage.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // If the welcome image extends below the letter image, its vertical bias is set to
                // 0.5 to centre it between its constraints. Reassigning layoutParams makes the new
                // bias take effect.
                if (binding.welcomeImage.bottom > binding.ivMarketingAgreementLetter.bottom) {
                    val welcomeImageBaseLayoutParams =
                        binding.welcomeImage.layoutParams as ConstraintLayout.LayoutParams
                    welcomeImageBaseLayoutParams.verticalBias = HALF_BIAS
                    binding.welcomeImage.layoutParams = welcomeImageBaseLayoutParams
                }
            }
        })
    }

    private fun showProgress(isVisible: Boolean) {
        binding.progressBar.isVisible = isVisible
    }

    /**
     * collect keeps running for the life of lifecycleScope and passes each request to navigate.
     */
    private fun bindNavigation() = lifecycleScope.launch {
        welcomeViewModel.navigationRequest.collect(::navigate)
    }

    private fun bindProgress() = lifecycleScope.launch {
        welcomeViewModel.progress.collect(::showProgress)
    }

    private fun navigate(request: WelcomeNavigationRequest) {
        when (request) {
            WelcomeNavigationRequest.NavigateAppRegistration -> navigateAppRegistration()
            WelcomeNavigationRequest.NavigateNoConnection -> {
                // The dialog's callback retries Google sign-in.
                dialogsHelper.showNoInternetConnectionDialog({
                    signInGoogle()
                })
            }
            is WelcomeNavigationRequest.NavigateCompleteDetails -> navigateRegistration(request.auth)
            WelcomeNavigationRequest.NavigateDisabledGoogleServices -> dialogsHelper.showGoogleServicesLimitedDialog()
        }
    }

    private fun navigateAppRegistration() {
        // If enterActivity is null, nothing happens.
        AuthorizationState.enterActivity?.navigateWithClear(this, true)
    }

    private fun navigateRegistration(auth: Authorization) {
        // The clear-top and new-task flags are set, and the token and user details from the
        // authorization are passed so the account screen can complete a partial registration.
        startActivity(
            Intent(this, CreateAccountActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("extra.is_partial", true)
                .putExtra("extra.token", auth.token)
                .putExtra("extra.email", auth.user.email)
                .putExtra("extra.first_name", auth.user.firstName)
                .putExtra("extra.last_name", auth.user.lastName)
        )
        finish()
    }

    private fun setupOnClicks() {
        binding.buttonSkip.setOnClickListener {
            val skipIntent = Intent(this, RegistrationSkipActivity::class.java)
            skipIntent.putExtra(FROM_SIGN_UP_DIALOG, isFromSignUpDialog)
            startSkipActivityForResult.launch(skipIntent)
        }
        binding.buttonSignIn.setOnClickListener {
            startSignInForResult.launch(Intent(this, SignInActivity::class.java))
            // The button is disabled right after the launch so a second tap cannot open another
            // sign-in screen. onResume enables it again.
            binding.buttonSignIn.isEnabled = false
        }
        binding.buttonSignUp.setOnClickListener {
            if (signUpEnabled) {
                startSignUpForResult.launch(Intent(this, CreateAccountActivity::class.java))
            }
            // The flag is cleared even when no launch happened, and it stays false until onResume.
            signUpEnabled = false
        }
        binding.buttonSigninGoogle.setOnClickListener {
            signInGoogle()
        }
    }

    private fun signInGoogle() {
        welcomeViewModel.authenticate(this)
    }

    override fun onResume() {
        super.onResume()
        binding.buttonSignIn.isEnabled = true
        signUpEnabled = true
        // The listener is attached only while the screen is resumed, which matches its removal in
        // onPause.
        MySpinServerSDK.sharedInstance().registerConnectionStateListener(this)
    }

    override fun onPause() {
        super.onPause()
        MySpinServerSDK.sharedInstance()
            .unregisterConnectionStateListener(this)
    }

    override fun onConnectionStateChanged(connected: Boolean) {
        // Only a reported connection acts here. A false value is ignored.
        if (connected) {
            startActivity(Intent(this, MySpinSplashScreenActivity::class.java))
            finish()
        }
    }

    override fun onDeviceConnected() {
        showDeviceConnectedSnackBar()
    }

    override fun onDeviceDisconnected() {
        showDeviceDisconnectedSnackBar()
    }

    override fun bluetoothState(isTurnedOn: Boolean) {}

    override fun onDeviceTurnedOff() {
        showDeviceDisconnectedSnackBar()
    }
}

/**
 * HALF_BIAS is used only in this file. FROM_SIGN_UP_DIALOG is the public extra key that is read in
 * onCreate and forwarded to the skip screen.
 */
private const val HALF_BIAS = 0.5f
const val FROM_SIGN_UP_DIALOG = "From_dialog"
