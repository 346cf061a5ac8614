/*
 * Layout variants the volume adapter receives, chosen from FM, Bluetooth and DMC capabilities.
 */
package com.weldetro.smartset.mvp.settings.volume_levels

enum class VolumeLevelsDeviceType {
    BT_SUPPORT, IC_SUPPORT, NO_BT_SUPPORT, NO_FM_SUPPORT, NO_FM_WITH_INTERCOM_SUPPORT
}
