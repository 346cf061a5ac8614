/*
 * Receives call state changes on platforms before Android 12 through the deprecated
 * PhoneStateListener. Each integer state is mapped to a CallState by enum position, stored in
 * currentCallState and offered to the channel behind the callState flow. A dedicated HandlerThread
 * starts at construction and hosts the listener when registration happens on a thread without a
 * looper. unregisterListeners stops listening and then ends that thread.
 */
package com.weldetro.smartset.data.managers.telephony

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import com.weldetro.smartset.domain.managers.permission.PermissionManager
import com.weldetro.smartset.domain.managers.telephony.CallState
import com.weldetro.smartset.domain.managers.telephony.TelephonyStateListener
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class TelephonyStateListenerImpl(
    context: Context,
    permissionManager: PermissionManager,
) : TelephonyStateListener(permissionManager) {

    override var currentCallState: CallState? = null
    private val handlerThread: HandlerThread = HandlerThread(PHONE_STATE_LISTENER_THREAD).apply {
        start()
    }
    private val handler = Handler(handlerThread.looper)

    private val _callStateChannel = Channel<CallState>()
    override val callState: Flow<CallState> = _callStateChannel.receiveAsFlow()

    private val telephonyManager: TelephonyManager? by lazy {
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    override fun registerListeners() {
        // The lazy listener is built on whichever thread first touches it, so from a looper-less
        // thread the listen call is posted to the handler thread, giving the listener that
        // thread's looper.
        val myLooper = Looper.myLooper()
        if (myLooper == null)
            handler.post {
                telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            }
        else
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    override fun unregisterListeners() {
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        // quitSafely lets messages already queued run before the thread ends.
        handlerThread.quitSafely()
    }

    @Suppress("DEPRECATION")
    private val phoneStateListener: PhoneStateListener by lazy {
        object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                if (state in CallState.values().indices) {
                    val callState = CallState.values()[state]
                    Log.d("TelephonyStateListener", "onCallStateChanged, state: $callState")
                    currentCallState = callState
                    _callStateChannel.trySend(callState)
                }
            }
        }
    }
}

private const val PHONE_STATE_LISTENER_THREAD = "PhoneStateListenerThread"
