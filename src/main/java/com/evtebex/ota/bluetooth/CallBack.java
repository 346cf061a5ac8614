/*
 * Receives a device's series, language and version strings, or an UpgradeError.
 */
package com.evtebex.ota.bluetooth;

import com.evtebex.ota.UpgradeError;

public interface CallBack {
    void onResponse(String series, String lang, String version);

    void onError(UpgradeError error);
}
