/*
 * Shows a full-screen incoming group call prompt with the caller name, an optional group image and
 * join and cancel buttons, even over the lock screen. onCreate and onNewIntent both pass the
 * intent to bindUI, and a later intent whose TYPE_ARG is the cancelling type closes the prompt
 * instead. Join checks the microphone permission and requests REQUIRED_PERMISSIONS through
 * activityResultLauncher when it is missing. joinCall then leaves any current group call before
 * starting VoipActivity with the group id.
 */
package com.pelrorel.voip.ui.screen.call

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.view.animation.AnimationUtils

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding

import coil.load

import com.pelrorel.voip.R
import com.pelrorel.voip.api.VoipFeature
import com.pelrorel.voip.core.call.LeaveGroupCallUseCase
import com.pelrorel.voip.databinding.VoipActivityPopupNotificationBinding
import com.pelrorel.voip.infrastructure.utils.isApiHostUrl
import com.pelrorel.voip.ui.VoipActivity
import com.pelrorel.voip.ui.component.alert.showSettingsAlert

import kotlinx.coroutines.launch

class IncomingCallActivity : AppCompatActivity(R.layout.voip_activity_popup_notification) {
    private val viewBinding by viewBinding(VoipActivityPopupNotificationBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The message is built only when a logger is installed and its level admits INFO.
        VoipFeature.logger?.let { logger ->
            if (logger.level <= Log.INFO) {
                logger.log("IncomingCallActivity", Log.INFO, "onCreate with: ${intent.toUri(0)}".trimIndent(), null)
            }
        }

        // Show over the lock screen, wake the device and keep the screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )

        // bindUI reads the extras of the intent that started the activity, and onNewIntent calls
        // it again for later intents.
        bindUI(intent)
        val shakeAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.voip_shake)
        viewBinding.buttonJoin.startAnimation(shakeAnimation)
        shakeAnimation.start()
    }

    private fun bindUI(intent: Intent) {
        with(viewBinding) {
            titleCaller.text = intent.getStringExtra(CALLER_NAME_ARG)
            buttonJoin.setOnClickListener {
                // Only RECORD_AUDIO is checked here, so on API 34 and up a granted microphone
                // skips the request for the foreground service permission.
                if (ContextCompat.checkSelfPermission(
                        this@IncomingCallActivity,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    joinCall()
                } else activityResultLauncher.launch(REQUIRED_PERMISSIONS)
            }

            val groupImageUrl = intent.getStringExtra(GROUP_IMAGE_URL_ARG)
            // With no URL extra, the image view keeps the visibility it already has.
            if (groupImageUrl != null) {
                groupImage.isVisible = true
                groupImage.load(groupImageUrl) {
                    // The header is attached only for URLs that isApiHostUrl accepts, so images
                    // from other hosts are fetched without it.
                    if (isApiHostUrl(groupImageUrl)) addHeader("X-API-KEY", "YOUR_API_KEY")
                }
            }

            buttonCancel.setOnClickListener {
                // The listener runs in a coroutine on the activity's lifecycle scope that is
                // launched before finish is called.
                lifecycleScope.launch {
                    VoipFeature.incomingCallWasCancelledListener?.invoke()
                }
                finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        VoipFeature.logger?.let { logger ->
            if (logger.level <= Log.INFO) {
                logger.log("IncomingCallActivity", Log.INFO, "onNewIntent with: ${intent.toUri(0)}".trimIndent(), null)
            }
        }

        val arguments = intent.extras
        // Missing extras give a null type, which falls to the else branch and is logged as null.
        when (val type = arguments?.getString(TYPE_ARG)) {
            TYPE_INCOMING_CALL -> {
                // joinCall reads the group id from the activity intent, so replacing it makes the
                // newest incoming call the one joined.
                setIntent(intent)
                bindUI(intent)
            }
            // A cancelling intent only closes the prompt and does not invoke the cancellation
            // listener.
            TYPE_CANCELLING -> finish()
            else -> VoipFeature.logger?.let { logger ->
                if (logger.level <= Log.ERROR) {
                    logger.log("IncomingCallActivity", Log.ERROR, "Unknown popup notification type: $type", null)
                }
            }
        }
    }

    private fun joinCall() {
        lifecycleScope.launch {
            // Leaving a group call before joining a new one
            val koin = VoipFeature.koin!!
            // This runs before startActivity in the same coroutine, so the current group call is
            // left first.
            koin.scopeRegistry.rootScope.get<LeaveGroupCallUseCase>().execute()

            startActivity(
                Intent(
                    this@IncomingCallActivity,
                    VoipActivity::class.java
                ).apply {
                    putExtras(Bundle().apply {
                        putParcelable(
                            "ARG_ENTRY_POINT",
                            VoipActivity.EntryPointArg.JoinTheCall(
                                requireNotNull(intent.extras?.getString(GROUP_ID_ARG))
                            )
                        )
                    })
                },
            )
            // The listener used by the cancel button is also invoked on join, so its consumer
            // learns that the prompt has closed either way.
            VoipFeature.incomingCallWasCancelledListener?.invoke()
            finish()
        }
    }

    /**
     * Registration happens in a property initializer, during construction and before the activity
     * is started, as the Activity Result API requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            val allGranted = map.all { it.key !in REQUIRED_PERMISSIONS || it.value }

            if (!allGranted) {
                // After a denial, any required permission without a rationale offer is treated as
                // permanently denied, so the user gets a settings alert instead of a new request.
                val permanentlyDenied = REQUIRED_PERMISSIONS.any { !shouldShowRequestPermissionRationale(it) }
                if (permanentlyDenied) {
                    showSettingsAlert(this)
                } else {
                    VoipFeature.logger?.let { logger ->
                        if (logger.level <= Log.INFO) {
                            logger.log("GroupScreen", Log.INFO, "Permission denied", null)
                        }
                    }
                }
            } else joinCall()
        }

    companion object {

        /**
         * FOREGROUND_SERVICE_MICROPHONE is requested only on API 34 (UPSIDE_DOWN_CAKE) and newer,
         * while older devices ask for RECORD_AUDIO alone.
         */
        private val REQUIRED_PERMISSIONS =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                arrayOf(Manifest.permission.RECORD_AUDIO)
            } else {
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.FOREGROUND_SERVICE_MICROPHONE
                )
            }

        /**
         * onNewIntent acts on these TYPE_ARG values and logs any other value as an error.
         */
        const val TYPE_INCOMING_CALL = "incoming_call"
        const val TYPE_CANCELLING = "cancelling"

        const val CALLER_NAME_ARG = "CALLER_NAME_ARG"
        const val USER_NAME_ARG = "USER_NAME_ARG"
        const val GROUP_ID_ARG = "GROUP_ID_ARG"
        const val GROUP_IMAGE_URL_ARG = "GROUP_IMAGE_URL_ARG"
        const val TYPE_ARG = "TYPE_ARG"
    }
}
