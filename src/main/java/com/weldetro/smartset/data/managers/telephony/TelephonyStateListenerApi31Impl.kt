/*
 * Receives call state changes on Android 12 and later through a TelephonyCallback that runs on the
 * injected executor. Each integer state is mapped to a CallState by its position in the enum,
 * recorded in currentCallState and offered to a channel exposed as the callState flow. Events
 * arrive only between registerListeners and unregisterListeners.
 */
package com.weldetro.smartset.data.managers.telephony

import android.content.Context
import android.os.Build
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.RequiresApi
import com.weldetro.smartset.domain.managers.permission.PermissionManager
import com.weldetro.smartset.domain.managers.telephony.CallState
import com.weldetro.smartset.domain.managers.telephony.TelephonyStateListener
import java.util.concurrent.Executor
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@RequiresApi(Build.VERSION_CODES.S)
class TelephonyStateListenerApi31Impl(
    context: Context,
    permissionManager: PermissionManager,
    private val callbackExecutor: Executor,
) : TelephonyStateListener(permissionManager) {

    override var currentCallState: CallState? = null

    /**
     * A rendezvous channel: trySend below drops a state when no collector is waiting, so then only
     * currentCallState keeps it.
     */
    private val _callStateChannel = Channel<CallState>()
    override val callState: Flow<CallState> = _callStateChannel.receiveAsFlow()

    private val telephonyManager: TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    override fun registerListeners() {
        telephonyManager?.registerTelephonyCallback(callbackExecutor, telephonyCallback)
    }

    override fun unregisterListeners() {
        telephonyManager?.unregisterTelephonyCallback(telephonyCallback)
    }

    private val telephonyCallback = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
        override fun onCallStateChanged(state: Int) {
            // Integer states index the enum directly, so state 1 selects the second CallState
            // entry; values outside the enum's range are ignored.
            if (state in CallState.values().indices) {
                val callState = CallState.values()[state]
                Log.d("TelephonyStateListener", "onCallStateChanged, state: $callState")
                currentCallState = callState
                _callStateChannel.trySend(callState)
            }
        }
    }
}
