package com.bosch.myspin.serversdk;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bosch.myspin.serversdk.utils.Logger;
import com.bosch.myspin.serversdk.voicecontrol.VoiceControlClient;

/**
 * Phone state listener that tells the voice control about phone calls.
 */
public final class VoiceControlPhoneStateListener extends PhoneStateListener
{
    /**
     * filter tags for logging functionality.
     */
    public static final Logger.LogComponent logComponent = Logger.LogComponent.VoiceControl;

    /**
     * True if we recently received a "ringing" call state event.
     */
    public boolean ringing = false;
    /**
     * True if we recently received a "offhook" call state event.
     */
    public boolean offHook = false;

    /**
     * The corresponding voice control instance to notify.
     */
    public final VoiceControlClient voiceControl;

    /**
     * Constructor.
     * @param voiceControl the corresponding voice control instance to notify
     */
    public VoiceControlPhoneStateListener(final VoiceControlClient voiceControl) {
        this.voiceControl = voiceControl;
    }

    @Override
    public final void onCallStateChanged(final int state, final String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            Logger.logDebug(logComponent, "VoiceControlPhoneCallReceiver/onCallStateChanged CALL_STATE_RINGING");

            // Only ringing triggers notifyState. Offhook and idle only update phoneCallActive.
            voiceControl.notifyState(4);
            ringing = true;
            // Set after notifyState, so the notification runs while phoneCallActive still holds
            // its previous value.
            voiceControl.phoneCallActive = true;
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            offHook = true;

            // A call is dialing, active or on hold
            voiceControl.phoneCallActive = true;
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // The flag is cleared only after ringing or offhook was seen. An IDLE with no earlier
            // call state changes nothing.
            if (ringing || offHook) {
                ringing = false;
                offHook = false;
                voiceControl.phoneCallActive = false;
            }
        }
    }
}
