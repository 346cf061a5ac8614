/*
 * Holds the wizard's chosen device type, which defaults to packtalk, and the current step index,
 * which starts at the first step.
 */
package com.weldetro.smartset.mvp.onboarding.connection

import androidx.lifecycle.ViewModel
import com.weldetro.smartset.device.services.configs.DeviceType

class UnitConnectWizardViewModel : ViewModel() {

    var type: DeviceType = DeviceType.packtalk
    var currentPageIndex: Int = UnitConnectWizardActivity.Step.FIRST.ordinal

}
