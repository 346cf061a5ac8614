/*
 * Callback that receives the new SharingStatus of the FM sharing service.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.modules.SharingStatus;

public interface FMSharingListener {
    void onFmSharingServiceStatusChanged(SharingStatus sharingStatus);
}
