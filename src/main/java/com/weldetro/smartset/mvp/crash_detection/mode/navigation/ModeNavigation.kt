/*
 * Lists the navigation events of the mode screen; NoInternet carries a callback for the receiver
 * to invoke.
 */
package com.weldetro.smartset.mvp.crash_detection.mode.navigation

sealed class ModeNavigation {
    object Exit : ModeNavigation()
    object SaveChangesDialog : ModeNavigation()
    data class NoInternet(val action: () -> Unit) : ModeNavigation()
}
