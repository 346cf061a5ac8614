/*
 * Navigation events for the unit-select dialog; the no-connection event carries a retry callback.
 */
package com.weldetro.smartset.mvp.unit_select

sealed interface UnitSelectDialogNavigation {
    data class NoInternetConnection(val tryAgainAction: () -> Unit): UnitSelectDialogNavigation
}
