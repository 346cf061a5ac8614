/*
 * Update routes the handler can return for the new-firmware popup.
 */
package com.weldetro.smartset.utils.fw

enum class LatestFWVersionUpdateConfig {
    OTA_UPDATE,
    WIRED_UPDATE,
    NONE;
}
