/*
 * Waits for the user to confirm their e-mail by polling RegistrationViewModel.getToken, then
 * navigates onward. Polling is a loop. startCheckToken sets handlerRunning and requests a token.
 * onTokenResponse with a null token reposts checkGetToken after 3000 ms, but only while
 * handlerRunning holds. stopCheckToken clears the flag and drops any queued run. Polling stops on
 * onPause, while a resend is in progress and on token errors. It restarts on onResume, when the
 * resend finishes, and on retry. A 60-second countdown holds back the send-again button: its first
 * tap resends through signIn, and later taps open the support page.
 */
package com.weldetro.smartset.mvp.registration

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseViewActivity
import com.weldetro.smartset.databinding.ActivityEmailValidationBinding
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.models.SubmitInfo
import com.weldetro.smartset.domain.models.registration.Token
import com.weldetro.smartset.extensions.convertToSeconds
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.extensions.showIfNotShowing
import com.weldetro.smartset.mvp.dialog.UpdateErrorDialog
import com.weldetro.smartset.mvp.settings.ota.update.updating.IUpdateErrorDialogListener
import com.weldetro.smartset.utils.AuthorizationState
import com.weldetro.smartset.utils.ChromeCustomTabsUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.weldetro.smartset.utils.system.booleanExtra
import com.weldetro.smartset.utils.system.stringExtra
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val COUNT_DOWN_INTERVAL = 1_000L

/**
 * 1,000 ms × 60 = 60,000 ms, the same total the countdown timer uses.
 */
private const val SECONDS_60 = COUNT_DOWN_INTERVAL * 60

/**
 * Same key that setupSignUpInButton reads as a literal to mark the sign-up path.
 */
const val EXTRA_IS_SIGNUP = "extra.is_signup"

class EmailValidationActivity : BaseViewActivity() {

    /**
     * Kept so the listener callbacks can dismiss it; each sign-in or token error replaces it with
     * a new dialog.
     */
    private var errorDialog: UpdateErrorDialog? = null

    private val binding by lazy { ActivityEmailValidationBinding.inflate(layoutInflater) }

    /**
     * Bound to the main looper, so checkGetToken runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set from intent extras; it picks the back button's target and whether onboarding may be
     * opened after verification.
     */
    private var previousScreen: PreviousScreen = PreviousScreen.NONE

    // Re-polls for the token while the e-mail is not yet confirmed
    private val checkGetToken = Runnable {
        // Read at run time, so each poll uses the view model's current email.
        val email = registrationViewModel.email
        if (email.isNotEmpty()) {
            getToken(email)
        }
    }

    private val registrationViewModel: RegistrationViewModel by viewModel()

    /**
     * True while polling should continue; checked before reposting, so a response that arrives
     * after stopCheckToken does not restart the loop.
     */
    private var handlerRunning = false
    /**
     * Switches the send-again button from resending to opening support after its first tap.
     */
    private var isClickedResend = false
    private var verificationSuccessEvent = "auth_sign_up_verific_success"
    private var verificationErrorEvent = "auth_sign_up_verific_error"

    private val timer: CountDownTimer by lazy {
        // 60,000 ms total with a tick about every 1,000 ms, so the label counts down the remaining
        // seconds.
        object : CountDownTimer(60000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.timer.text = "${millisUntilFinished.convertToSeconds()}s"
            }

            /**
             * When the countdown ends, the timer and the disabled resend button are replaced by
             * the active send-again button.
             */
            override fun onFinish() {
                binding.timer.hide()
                binding.buttonResendEmail.hide()
                binding.buttonSendAgain.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupSendButton()
        setupSignUpInButton()
        observeChanges()

        val email = intent.stringExtra("extra.email")
        // Without an email, neither polling nor the timer starts; onResume's startCheckToken also
        // does nothing until an email is set.
        if (email.isNotEmpty()) {
            registrationViewModel.email = email
            // The email is substituted into the string's format placeholder, and the result is
            // rendered as HTML.
            binding.descriptionText.text = HtmlCompat.fromHtml(
                getString(R.string.signUpCheckYourInboxSubtitle).format(registrationViewModel.email),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            startCheckToken()
            startTimer()
        }

        // Plays the e-mail animation once, one second after the screen is created.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1000L)
            showEmailAnimation()
        }
    }

    private fun setupSignUpInButton() {
        if (intent.booleanExtra("extra.is_login")) {
            previousScreen = PreviousScreen.SIGN_IN
            binding.buttonSignUpIn.text = getString(R.string.signUpCheckYourInboxBackToSignInBtn)
            AnalyticsUtils.addScreenView("auth_sign_in_verific")
        }

        // Checked after the login extra, so if both extras are true, SIGN_UP wins.
        if (intent.booleanExtra("extra.is_signup")) {
            previousScreen = PreviousScreen.SIGN_UP
            AnalyticsUtils.addScreenView("auth_sign_up_verific")
        }

        if (isPreviousScreenSignInOrSignUp()) {
            binding.buttonSignUpIn.show()
            // Posted so lineCount is measured after layout; a label that wraps to two or more
            // lines stacks the container vertically.
            binding.buttonSignUpIn.post {
                if (binding.buttonSignUpIn.lineCount > 1) {
                    binding.containerBackTo.orientation = LinearLayout.VERTICAL
                }
            }
        } else {
            binding.buttonSignUpIn.hide()
        }

        binding.buttonSignUpIn.setOnClickListener {
            val targetClass: Class<*>? = when (previousScreen) {
                PreviousScreen.SIGN_IN -> SignInActivity::class.java
                PreviousScreen.SIGN_UP -> CreateAccountActivity::class.java
                else -> null
            }

            // With NONE the target is null and the click does nothing.
            targetClass?.let { cls ->
                val intent = Intent(this, cls).apply {
                    // CLEAR_TOP returns to an existing instance in the task, removing the
                    // activities above it; this screen then finishes.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                startActivity(intent)
                finish()
            }
        }
    }

    private fun setupSendButton() {
        binding.buttonSendAgain.setOnClickListener {
            if (isClickedResend) {
                openUrlSafe(getString(R.string.website_contact_support_url))
            } else {
                resendEmail()
                binding.buttonSendAgain.text =
                    getString(R.string.signUpCheckYourInboxContactSupportBtn)
                binding.didntReceiveText.text =
                    getString(R.string.signUpCheckYourInboxContactSupportDescription)
                isClickedResend = true
            }
        }
    }

    /**
     * Only ActivityNotFoundException is caught; it is recorded in Crashlytics and the tap has no
     * visible effect.
     */
    private fun openUrlSafe(url: String) {
        try {
            ChromeCustomTabsUtils.openURL(this, url)
        } catch (e: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun observeChanges() {
        with(registrationViewModel) {
            // progress is true while a resend is in flight; see startAnimation for how it pauses
            // polling.
            progress.observe(this@EmailValidationActivity, ::startAnimation)
            signInResponse.observe(this@EmailValidationActivity, ::onSignInSuccess)
            signInError.observe(this@EmailValidationActivity, ::onSignInError)
            tokenResponse.observe(this@EmailValidationActivity, ::onTokenResponse)
            tokenPartialResponse.observe(this@EmailValidationActivity, ::onTokenPartialResponse)
            tokenError.observe(this@EmailValidationActivity, ::onTokenError)
        }
    }

    private fun onSignInSuccess(info: SubmitInfo) {
        // The sent label fades to 60% opacity, then after 1.5 s fades out over 100 ms.
        binding.textSent.animate().alpha(0.6f)
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1500L)
            binding.textSent.animate().apply {
                duration = 100L

                alpha(0f)
            }
        }
    }

    private fun onSignInError(error: Error) {
        errorDialog = UpdateErrorDialog.newInstance(
            UpdateErrorDialog.UpdateError.NETWORK,
            object : IUpdateErrorDialogListener {
                override fun onCancelClick() {
                    errorDialog?.dismiss()
                }

                override fun onRetryClick() {
                    errorDialog?.dismiss()
                    // Retry sends the e-mail again through the same signIn call.
                    resendEmail()
                }
            }
        ).apply {
            showIfNotShowing(supportFragmentManager, "ErrorUpdateDialog")
        }
    }

    private fun startAnimation(enable: Boolean) {
        // Polling is paused while the e-mail is being sent and resumed when sending ends; the
        // animation loops only during sending.
        if (enable) {
            showEmailSending()
            stopCheckToken()
        } else {
            stopEmailSending()
            startCheckToken()
        }
    }

    private fun resendEmail() {
        registrationViewModel.signIn()
    }

    private fun startTimer() {
        binding.buttonSendAgain.hide()
        binding.timer.show()
        binding.buttonResendEmail.show()
        timer.start()
    }

    private fun startCheckToken() {
        val email = registrationViewModel.email
        if (email.isNotEmpty()) {
            handlerRunning = true
            getToken(email)
        }
    }

    private fun stopCheckToken() {
        handlerRunning = false
        // A null token removes every pending callback and message, including a queued
        // checkGetToken.
        handler.removeCallbacksAndMessages(null)
    }

    private fun openActivityAfterGettingToken() {
        lifecycleScope.launch {
            // On the sign-up path, if openMyGarageOnBoarding returns true, this screen only
            // finishes. Otherwise enterActivity navigates, with the flag true only on the sign-in
            // path. If enterActivity is null, nothing happens.
            if (previousScreen == PreviousScreen.SIGN_UP && openMyGarageOnBoarding()) {
                finish()
                return@launch
            }

            AuthorizationState.enterActivity?.navigateWithClear(
                this@EmailValidationActivity,
                previousScreen == PreviousScreen.SIGN_IN
            )
        }
    }

    private fun getToken(email: String) {
        registrationViewModel.getToken(email)
    }

    private fun onTokenResponse(token: Token) {
        // A null token means the e-mail is not confirmed yet. For example, a poll at t = 0 with no
        // token schedules the next request for about 3 s after this response.
        if (token.token != null) {
            Log.d("EmailValidationActivity", token.toString())
            AnalyticsUtils.addEvent(verificationSuccessEvent)
            openActivityAfterGettingToken()
        } else {
            Log.d("EmailValidationActivity", "No token")
            if (handlerRunning) {
                handler.postDelayed(checkGetToken, 3000L)
            }
        }
    }

    private fun onTokenPartialResponse(token: Token) {
        Log.d("EmailValidationActivity", token.toString())
        // A partial account is sent to CreateAccountActivity with its token data to finish
        // registration. NEW_TASK with CLEAR_TOP replaces the task's stack above it, and this
        // screen finishes.
        val intent = Intent(this, CreateAccountActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("extra.is_partial", true)
        intent.putExtra("extra.token", token.token)
        intent.putExtra("extra.email", token.email)
        intent.putExtra("extra.language", token.languageCode)
        intent.putExtra("extra.country", token.country)
        intent.putExtra("extra.first_name", token.firstName)
        intent.putExtra("extra.last_name", token.lastName)
        intent.putExtra("is_marketing_approved", token.marketingApprove)
        startActivity(intent)
        finish()
    }

    private fun onTokenError(error: Error) {
        // Polling stops before the dialog appears. Cancel sends the user back to the sign-in or
        // sign-up screen by clicking the back button in code; retry restarts polling.
        stopCheckToken()
        errorDialog = UpdateErrorDialog.newInstance(UpdateErrorDialog.UpdateError.NETWORK,
            object : IUpdateErrorDialogListener {
                override fun onCancelClick() {
                    errorDialog?.dismiss()
                    if (isPreviousScreenSignInOrSignUp()) {
                        binding.buttonSignUpIn.performClick()
                    }
                }

                override fun onRetryClick() {
                    errorDialog?.dismiss()
                    startCheckToken()
                }
            }
        ).apply {
            showIfNotShowing(supportFragmentManager, "ErrorUpdateDialog")
        }
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {

    }

    override fun onPause() {
        super.onPause()
        stopCheckToken()
    }

    override fun onResume() {
        super.onResume()
        // After onCreate with an email, handlerRunning is already true, so the first resume does
        // not send a second request.
        if (!handlerRunning) {
            startCheckToken()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks from updating views after destruction.
        timer.cancel()
    }

    private fun showEmailAnimation(): LottieAnimationView = binding.animation.apply {
        repeatCount = 0
        playAnimation()
    }

    private fun showEmailSending() {
        // -1 makes Lottie repeat indefinitely; stopEmailSending sets it back to 0, so the current
        // loop finishes and the animation stops.
        binding.animation.repeatCount = -1
        binding.animation.playAnimation()
    }

    private fun stopEmailSending() {
        binding.animation.repeatCount = 0
    }

    private fun isPreviousScreenSignInOrSignUp() =
        previousScreen == PreviousScreen.SIGN_IN || previousScreen == PreviousScreen.SIGN_UP

    private enum class PreviousScreen {
        SIGN_IN, SIGN_UP, NONE
    }
}
