/*
 * Names three device guide kinds: `SAFETY`, `INSTALL` and `QUICK_GUIDE`.
 */
package com.weldetro.smartset.domain.models.pocket_guide

enum class DeviceGuideType {
    SAFETY, INSTALL, QUICK_GUIDE,
}
