/*
 * Declares three device groups; no DeviceType constant here refers to one.
 */
package com.weldetro.smartset.device.services.configs

enum class DeviceTypeGroup {
    MOTORCYCLE,
    ORV,
    OUTDOOR
}
