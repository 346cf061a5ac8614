/*
 * Callbacks through which a presenter hands the screen the available audio profiles and the one
 * currently chosen.
 */
package com.weldetro.smartset.mvp.settings.audio_profiles;

import com.weldetro.smartset.base.view.IBaseView;
import com.weldetro.smartset.device.services.AudioProfile;

import java.util.List;

public interface AudioProfilesView extends IBaseView {

    void updateAudioProfiles(List<AudioProfile> audioProfiles);

    void updateCurrentProfile(AudioProfile chosenAudioProfile);
}
