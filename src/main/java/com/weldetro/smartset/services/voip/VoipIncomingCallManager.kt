/*
 * Coordinates one incoming VoIP call from arrival to teardown. If the app is in the foreground,
 * showIncomingCall opens the call screen directly; otherwise it posts a notification carrying
 * open, accept and decline intents. It then starts a 60-second timeout, the ringtone and
 * vibration, and queues a RINGING state for the device. Accepting, the media-button callback and
 * the timeout all end in cancelIncomingCall, which stops the notification, ringtone, vibration and
 * timer together. The ringtone, vibrator, timer and group id are mutable state shared by these
 * calls. Coroutines run on the injected context joined to one SupervisorJob.
 */
package com.weldetro.smartset.services.voip

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log

import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipAction
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipType
import com.weldetro.smartset.data.managers.notifications.PushNotificationManager
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.models.notification.payload.VoipIncomingCallNotification
import com.weldetro.smartset.mvp.home.HomeActivity
import com.weldetro.smartset.mvp.incoming_call.IncomingCallActivity
import com.weldetro.smartset.mvp.intercom_new.EntryPointArg
import com.weldetro.smartset.mvp.intercom_new.IntercomNewActivity
import com.weldetro.smartset.mvp.intercom_new.service.CallService
import com.weldetro.smartset.operations.voip.VoipStateOperation
import com.weldetro.smartset.utils.SharedPreferenceUtils
import com.weldetro.smartset.utils.analytics.AnalyticsUtils
import com.pelrorel.voip.api.IncomingCall
import com.pelrorel.voip.core.call.usecase.join_group_call.JoinGroupCallUseCase
import com.pelrorel.voip.core.group.domain.IntercomType

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Passed as TYPE_ARG when the call screen is reopened to show that a call ended, either after the
 * timeout or from the media button.
 */
const val INCOMING_CALL_CANCELLING_TYPE = "cancelling"
private const val TAG = "VoipServiceHelper"
/**
 * 60 * 1000 = 60,000 ms, so an unanswered call is stopped after one minute.
 */
private const val INCOMING_VOIP_CALL_TIMEOUT: Long = 60 * 1000

class VoipIncomingCallManager(
    private val application: Application,
    private val _coroutineContext: CoroutineContext = Dispatchers.IO,
    private val notificationManager: PushNotificationManager,
    private val userCredentialsProvider: UserCredentialsProvider,
    private val mediaSessionHelper: MediaSessionHelper,
    private val joinGroupCallUseCase: JoinGroupCallUseCase,
) : CoroutineScope {

    /**
     * As a supervisor, a failing child coroutine, such as a timeout or accept launch, does not
     * cancel the scope or its other children.
     */
    private val job = SupervisorJob()
    private var audioManager: AudioManager =
        application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Kept so that cancelIncomingCall can stop the ringtone that playRingtone started.
     */
    private var ringtone: Ringtone? = null
    private var vibrator: Vibrator? = null
    /**
     * Holds the pending timeout so that a newer call or a cancellation can stop it before it
     * fires.
     */
    private var timeoutJob: Job? = null
    /**
     * Set to the ringing call's group and reset to empty by cancelIncomingCall.
     */
    private var incomingCallGroupId: String = ""

    override val coroutineContext: CoroutineContext get() = _coroutineContext + job

    /**
     * The intent extras use the keys TYPE_ARG, GROUP_ID_ARG, GROUP_IMAGE_URL_ARG and
     * CALLER_NAME_ARG, and the media-button path builds the same extras by hand, so both places
     * must change together.
     */
    val incomingCall: IncomingCall = object : IncomingCall {
        override fun buildIncomingCallIntent(
            groupId: String,
            callerName: String,
            groupImageUrl: String,
            type: String,
            context: Context,
        ): Intent {
            return Intent(
                context,
                IncomingCallActivity::class.java
            ).apply {
                putExtra("TYPE_ARG", type)
                putExtra("GROUP_ID_ARG", groupId)
                putExtra("GROUP_IMAGE_URL_ARG", groupImageUrl)
                putExtra("CALLER_NAME_ARG", callerName)
                // setFlags replaces any earlier flags, and NEW_TASK is needed because callers
                // start this intent from a non-activity context.
                setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_NO_USER_ACTION or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION or
                            Intent.FLAG_FROM_BACKGROUND
                )
            }
        }
    }


    /**
     * The music check is made at send time, so the same action can be reported as VOIP or
     * VOIP_WITH_MUSIC depending on playback at that moment.
     */
    private fun sendVoipState(voipAction: VoipAction) {
        Device.putOperationInQueue(
            VoipStateOperation(
                action = voipAction,
                type = if (audioManager.isMusicActive) VoipType.VOIP_WITH_MUSIC else VoipType.VOIP,
                protocol = VoipProtocol.HFP,
            ),
        )
    }

    /**
     * Besides queuing DISCONNECTED, logs an analytics event tagged with the locked, background or
     * foreground state.
     */
    fun sendDisconnectVoipState() {
        sendVoipState(VoipAction.DISCONNECTED)
        AnalyticsUtils.addEvent("voip_internet_disconnected", getAppState())
    }

    /**
     * Only builds the intent; the caller must start CallService with it, and the group name
     * travels in the GROUP_NAME extra.
     */
    fun getForegroundServiceIntentJoinCall(groupName: String): Intent {
        return Intent("JOIN_CALL_ACTION", null, application, CallService::class.java)
            .apply {
                val bundle = Bundle().apply {
                    putString("GROUP_NAME", groupName)
                }
                putExtras(bundle)
            }
    }

    /**
     * Used only as the notification's decline action; HomeActivity distinguishes it from accept by
     * TYPE_ARG_HOME.
     */
    private fun declineIntent(groupId: String): Intent {
        return Intent(application.applicationContext, HomeActivity::class.java)
            .apply {
                putExtra("TYPE_ARG_HOME", "decline")
                putExtra("GROUP_ID_ARG", groupId)
            }
    }

    private fun acceptIntent(groupId: String): Intent {
        return Intent(application.applicationContext, HomeActivity::class.java)
            .apply {
                putExtra("TYPE_ARG_HOME", "accept")
                putExtra("GROUP_ID_ARG", groupId)
            }
    }

    /**
     * Runs in this scope and returns the Job; with no user identifier (logged out) it does
     * nothing, otherwise it stops ringing before opening the intercom screen on a JoinTheCall
     * entry point.
     */
    fun acceptCall(context: Context, groupId: String) = launch {
        if (userCredentialsProvider.provideUserIdentifier().isEmpty()) return@launch
        cancelIncomingCall()
        val intent =
            Intent(context, IntercomNewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val bundle = Bundle().apply {
                    putParcelable(
                        "ARG_ENTRY_POINT",
                        EntryPointArg.JoinTheCall(
                            groupId,
                            IntercomType.VOIP,
                        ),
                    )
                }
                putExtras(bundle)
            }
        context.startActivity(intent)
    }

    /**
     * Each step tolerates there being no active call, since the vibrator and timeout are
     * null-checked; it also runs from inside the timeout coroutine itself.
     */
    fun cancelIncomingCall() {
        notificationManager.cancelVoipIncomingCall()
        stopRingtone()
        vibrator?.cancel()
        // When reached from the timeout coroutine, this cancels that same coroutine, but nothing
        // suspends afterwards, so the reset below still runs.
        timeoutJob?.cancel()
        incomingCallGroupId = ""
    }

    fun showIncomingCall(
        type: String,
        notificationInfo: VoipIncomingCallNotification,
    ) {
        // Returning here means no screen, notification, ringtone or timeout is started.
        if (userCredentialsProvider.provideUserIdentifier().isEmpty()) return // hide notification when user logsOut
        Log.e(TAG, "notificationInfo -$notificationInfo")
        // Stored first because the intents, the notification and the timeout below all read it.
        incomingCallGroupId = notificationInfo.incomingCallData.groupId
        val groupName = notificationInfo.incomingCallData.groupName
        val groupIconUrl = notificationInfo.incomingCallData.groupIconUrl
        val groupId = notificationInfo.incomingCallData.groupId

        // Pressing the media button stops ringing, then either opens the call screen in cancelling
        // mode and accepts (foreground) or joins the group directly through the use case
        // (background).
        mediaSessionHelper.start(
            groupId = groupId,
            onMediaButtonClicked = {
                cancelIncomingCall()
                launch {
                    if (SharedPreferenceUtils.isAppForeground(application)) {
                        application.startActivity(
                            Intent(application, IncomingCallActivity::class.java).apply {
                                putExtra("TYPE_ARG", INCOMING_CALL_CANCELLING_TYPE)
                                putExtra("GROUP_ID_ARG", groupId)
                                putExtra("GROUP_IMAGE_URL_ARG", "")
                                putExtra("CALLER_NAME_ARG", "")
                                setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_NO_USER_ACTION or
                                            Intent.FLAG_ACTIVITY_NO_ANIMATION or
                                            Intent.FLAG_FROM_BACKGROUND,
                                )
                            },
                        )
                        // acceptCall calls cancelIncomingCall again, which only repeats the
                        // teardown already done.
                        acceptCall(application, groupId)
                    } else {
                        joinGroupCallUseCase.execute(groupId)
                    }
                }
            },
        )

        // Foreground decides the route: the screen opens at once, otherwise the user reaches it
        // through the notification.
        if (SharedPreferenceUtils.isAppForeground(application.applicationContext)) {
            application.startActivity(
                builtIncomingCallIntent(type, groupName, incomingCallGroupId, groupIconUrl),
            )
        } else {
            notificationManager.showIncomingVoipCallNotification(
                openIntent =
                builtIncomingCallIntent(
                    type,
                    groupName,
                    incomingCallGroupId,
                    groupIconUrl,
                ),
                accept = acceptIntent(incomingCallGroupId),
                decline = declineIntent(incomingCallGroupId),
                groupImageUrl = notificationInfo.incomingCallData.groupIconUrl,
                groupName = notificationInfo.incomingCallData.groupName,
            )
        }

        // The timeout cancels any earlier timer, so a second call restarts the 60-second window
        // instead of stacking timers.
        setIncomingCallTimeOut(groupName, incomingCallGroupId, groupIconUrl)
        playRingtone()
        vibrate()
        sendVoipState(VoipAction.RINGING)
    }

    private fun setIncomingCallTimeOut(
        groupName: String,
        groupId: String,
        groupImage: String?,
    ) {
        timeoutJob?.cancel()
        timeoutJob =
            launch {
                // delay is cancellable, so if cancelIncomingCall runs during the wait, the STOP
                // state and the cleanup below are skipped.
                delay(INCOMING_VOIP_CALL_TIMEOUT)

                // Only a foreground app gets the cancelling screen; in the background,
                // cancelIncomingCall just removes the notification.
                if (SharedPreferenceUtils.isAppForeground(application.applicationContext)) {
                    application.startActivity(
                        builtIncomingCallIntent(
                            INCOMING_CALL_CANCELLING_TYPE,
                            groupName,
                            groupId,
                            groupImage,
                        ),
                    )
                }
                // STOP is queued before the local teardown, while the call is still marked as
                // ringing.
                sendVoipState(VoipAction.STOP)
                cancelIncomingCall()
            }
    }

    /**
     * A null image URL becomes an empty string before reaching the interface method.
     */
    private fun builtIncomingCallIntent(
        type: String,
        groupName: String,
        groupId: String,
        imgUrl: String?,
    ): Intent {
        return incomingCall.buildIncomingCallIntent(
            groupId = groupId,
            callerName = groupName,
            groupImageUrl = imgUrl.orEmpty(),
            type = type,
            context = application.applicationContext,
        )
    }

    private fun playRingtone() {
        // If a ringtone is already playing, a new call keeps it instead of starting a second one.
        if (ringtone?.isPlaying == true) return
        val ringtoneUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        // getRingtone can return null; then ringtone stays null and play is skipped.
        ringtone =
            RingtoneManager.getRingtone(application.applicationContext, ringtoneUri)?.apply {
                // The ringtone usage and the legacy STREAM_RING make its volume follow the phone's
                // ring volume.
                audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_RING)
                    .build()
            }
        ringtone?.play()
    }

    private fun stopRingtone() {
        if (ringtone?.isPlaying == true) {
            ringtone?.stop()
        }
    }

    /**
     * Looks up the vibrator on every call; on API 31 (S) and later it comes from VibratorManager,
     * before that from the deprecated service.
     */
    private fun vibrate() {
        vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    application.applicationContext.getSystemService(
                        Context.VIBRATOR_MANAGER_SERVICE,
                    ) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                @Suppress("DEPRECATION") application.applicationContext.getSystemService(
                    Context.VIBRATOR_SERVICE,
                ) as Vibrator
            }

        // wait 0 ms, vibrate 500 ms, pause 1000 ms, repeating from index 1
        val pattern = longArrayOf(0, 500, 1000)
        // With repeat index 1, the initial 0 ms wait runs once, then 500 ms on and 1000 ms off
        // repeats until cancelIncomingCall cancels the vibrator.
        val waveForm = VibrationEffect.createWaveform(pattern, 1)
        vibrator?.vibrate(waveForm)
    }

    /**
     * A locked keyguard takes precedence, so an app in the foreground behind the lock screen
     * reports "locked".
     */
    private fun getAppState(): HashMap<String, String> {
        val keyguardManager =
            application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return hashMapOf(
            "app_state" to
                    if (keyguardManager.isKeyguardLocked) {
                        "locked"
                    } else if (!SharedPreferenceUtils.isAppForeground(application.applicationContext)
                    ) {
                        "background"
                    } else {
                        "foreground"
                    },
        )
    }

}
