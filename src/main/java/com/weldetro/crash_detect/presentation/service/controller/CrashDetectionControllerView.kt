/*
 * Callbacks the crash detection controller makes on its service; prepareService gets the
 * notification and channel that prepare and restore pass when both are present.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification
import com.weldetro.crash_detect.presentation.base.controller.ControllerView

interface CrashDetectionControllerView : ControllerView {
    fun prepareService(notification: GenericNotification?, channel: GenericChannel?)
    fun stopService()
}
