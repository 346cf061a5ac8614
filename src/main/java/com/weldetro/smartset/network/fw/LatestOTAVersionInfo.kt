/*
 * Gson maps the newest OTA firmware version string and its download URL, and both stay empty if
 * the JSON lacks them.
 */
package com.weldetro.smartset.network.fw

import com.google.gson.annotations.SerializedName

class LatestOTAVersionInfo {

    @SerializedName("fw_version") var firmwareVersion: String = ""
    @SerializedName("fw_url_ota") var firmwareOtaUrl: String = ""
}
