/*
 * Callbacks LoggerControllerImpl makes on its host: stopService when a capture stops;
 * prepareService takes a notification and a channel, either of which may be null.
 */
package com.weldetro.crash_detect.presentation.service.controller.logger

import com.weldetro.crash_detect.domain.models.notification.GenericChannel
import com.weldetro.crash_detect.domain.models.notification.GenericNotification
import com.weldetro.crash_detect.presentation.base.controller.ControllerView

interface LoggerControllerView : ControllerView {
    fun prepareService(notification: GenericNotification?, channel: GenericChannel?)
    fun stopService()
}
