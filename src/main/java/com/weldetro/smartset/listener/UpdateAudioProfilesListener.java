/*
 * Single-method callback that receives an updated AudioProfile.
 */
package com.weldetro.smartset.listener;

import com.weldetro.smartset.device.services.AudioProfile;

public interface UpdateAudioProfilesListener {
    void onAudioProfilesUpdates(AudioProfile audioProfile);
}
