/*
 * Shows an incoming intercom call over the lock screen, with the caller's name and an optional
 * group image, and lets the user join or decline it. Joining first checks microphone access. If
 * access is missing, it requests the permission set and joins only when all of it is granted;
 * otherwise it may show a settings alert. To join, it leaves the current group call, cancels the
 * incoming-call state through the view model, then opens the intercom screen with the group id
 * read from the current intent. Later intents either close the screen on cancellation or rebind it
 * to the new call.
 */
package com.weldetro.smartset.mvp.incoming_call

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ActivityVoipIncomingCallBinding
import com.weldetro.smartset.mvp.intercom_new.EntryPointArg
import com.weldetro.smartset.mvp.intercom_new.IntercomNewActivity
import com.weldetro.smartset.mvp.intercom_new.component.alert.showSettingsAlert
import com.weldetro.smartset.utils.voip.loadUrl
import com.pelrorel.voip.core.group.domain.IntercomType
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class IncomingCallActivity : AppCompatActivity() {

    companion object {
        const val CALLER_NAME_ARG = "CALLER_NAME_ARG"
        const val GROUP_IMAGE_URL_ARG = "GROUP_IMAGE_URL_ARG"
        const val GROUP_ID_ARG = "GROUP_ID_ARG"
        const val USER_NAME_ARG = "USER_NAME_ARG"
        const val TYPE_ARG = "TYPE_ARG"
        const val TYPE_INCOMING_CALL = "incoming_call"
        const val TYPE_CANCELLING = "cancelling"

        // The microphone foreground service permission only exists from Android 14 on
        private val REQUIRED_PERMISSIONS =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                mutableListOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.FOREGROUND_SERVICE_MICROPHONE,
                ).toTypedArray()
            } else {
                mutableListOf(
                    Manifest.permission.RECORD_AUDIO,
                ).toTypedArray()
            }
    }

    /**
     * Inflated lazily on first access, which happens at setContentView in onCreate.
     */
    private val binding by lazy { ActivityVoipIncomingCallBinding.inflate(layoutInflater) }
    private val viewModel: IncomingCallViewModel by viewModel()

    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            var permissionGranted = true
            // Only denials of permissions listed in REQUIRED_PERMISSIONS count; any other entries
            // in the result map are ignored.
            permissions.entries.forEach { entry ->
                if (REQUIRED_PERMISSIONS.contains(entry.key) && !entry.value) permissionGranted = false
            }
            if (!permissionGranted) {
                for (permission in REQUIRED_PERMISSIONS) {
                    // After a denial, a false rationale usually means the user chose not to be
                    // asked again, so the alert points to settings; at most one alert is shown
                    // before the loop stops.
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        showSettingsAlert()
                        break
                    }
                }
            } else {
                joinCall()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // These flags let the call screen appear over the keyguard, wake the display and keep it
        // on while showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
        bindUI(intent)
        val animShake = AnimationUtils.loadAnimation(applicationContext, R.anim.voip_shake)
        binding.buttonJoin.startAnimation(animShake)
        animShake.start()
    }

    private fun bindUI(intent: Intent) {
        binding.titleCaller.text = intent.getStringExtra(CALLER_NAME_ARG)
        binding.buttonJoin.setOnClickListener {
            when {
                // Only RECORD_AUDIO is checked here, so when it is granted the call is joined
                // without requesting the foreground-service permission.
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO,
                ) == PackageManager.PERMISSION_GRANTED -> joinCall()
                else -> activityResultLauncher.launch(REQUIRED_PERMISSIONS)
            }
        }
        // The image view is made visible only when a URL extra is present; a rebind without one
        // leaves the previous visibility and image in place.
        intent.getStringExtra(GROUP_IMAGE_URL_ARG)?.let { url ->
            binding.groupImage.visibility = View.VISIBLE
            binding.groupImage.loadUrl(url)
        }

        binding.buttonCancel.setOnClickListener {
            viewModel.cancelCall()
            finish()
        }
    }

    /**
     * A new incoming call replaces the activity's stored intent, so joinCall reads the group id of
     * the call on screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val type = intent.extras?.getString(TYPE_ARG)
        // Intents of any other type, or with no type, are ignored and the screen stays as it is.
        if (type == TYPE_CANCELLING) {
            finish()
        } else if (type == TYPE_INCOMING_CALL) {
            setIntent(intent)
            bindUI(intent)
        }
    }

    private fun joinCall() {
        lifecycleScope.launch {
            // Leaves any group call in progress and clears the incoming-call state before the
            // intercom screen is opened for the new call.
            viewModel.leaveGroup()
            viewModel.cancelCall()
            startActivity(
                Intent(this@IncomingCallActivity, IntercomNewActivity::class.java).apply {
                    putExtra(
                        "ARG_ENTRY_POINT",
                        EntryPointArg.JoinTheCall(
                            groupId = requireNotNull(intent.extras?.getString(GROUP_ID_ARG)),
                            intercomGroupType = IntercomType.VOIP,
                        )
                    )
                }
            )
            // Finishing removes the call screen, so going back from the intercom screen does not
            // return to it.
            finish()
        }
    }
}
