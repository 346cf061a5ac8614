/*
 * Maps a device type to a style resource or theme name, checking scEdge first, then the Harley
 * family, with the Cardo branding as the fallback. All three functions use the same order, so a
 * device gets a matching dark style, light style and name. A null device type matches neither
 * check and falls back to Cardo, unless the Harley family itself contains null.
 */
package com.weldetro.smartset.mvp.home

import com.weldetro.smartset.R
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily

enum class AppTheme{
    CARDO,
    HARLEY,
    SCHUBERTH;
    companion object {
        fun getAppTheme(deviceType: DeviceType?): Int {
            return when {
                deviceType == DeviceType.scEdge -> R.style.SchuberthStyle
                DeviceTypeFamily.harleyDevidsonFamily.contains(deviceType) -> R.style.HarleyStyle
                else -> R.style.CardoStyle
            }
        }

        fun getAppLightTheme(deviceType: DeviceType?): Int {
            return when {
                deviceType == DeviceType.scEdge -> R.style.SchuberthStyleLight
                DeviceTypeFamily.harleyDevidsonFamily.contains(deviceType) -> R.style.HarleyStyleLight
                else -> R.style.CardoStyleLight
            }
        }

        fun getAppThemeName(deviceType: DeviceType?): String {
            return when {
                deviceType == DeviceType.scEdge -> "SCHUBERTH"
                DeviceTypeFamily.harleyDevidsonFamily.contains(deviceType) -> "HARLEY"
                else -> "CARDO"
            }
        }
    }
}
