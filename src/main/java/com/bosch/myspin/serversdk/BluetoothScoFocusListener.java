/*
 * Audio focus listener whose only effect is a debug log of each focus change value, under
 * BluetoothScoManager's log component.
 */
package com.bosch.myspin.serversdk;

import android.media.AudioManager;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Just to log if needed
 */
public final class BluetoothScoFocusListener implements AudioManager.OnAudioFocusChangeListener {

	@Override
	public final void onAudioFocusChange(final int focusChange) {
	    Logger.logDebug(BluetoothScoManager.logComponent, "BluetoothScoManager/onAudioFocusChange " + focusChange);
	}
}
