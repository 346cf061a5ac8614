package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;

/**
 * An FM band was chosen.
 */
public interface FMBandChangeListener {
    void onFmBandChangeListener(FMRegionConfig.Region fmRegion);
}
