package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.settings.configs.VCMConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VolumesConfig;

/**
 * Volume levels or announcement settings changed in the list.
 */
public interface VolumeChangeListener {
    void onVolumeChangedListener(VolumesConfig volumesConfig);
    void onAudioAnnouncementsChangedListener(VCMConfig vcmConfig);
}
