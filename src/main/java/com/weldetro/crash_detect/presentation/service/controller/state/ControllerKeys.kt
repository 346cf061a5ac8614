/*
 * Namespaced string key under which the service configuration entry of controller state is kept.
 */
package com.weldetro.crash_detect.presentation.service.controller.state

internal object ControllerKeys {
    internal object State {
        internal const val SERVICE_CONFIGURATION =
            "com.weldetro.crash_detect.key.service_configuration"
    }
}
