/*
 * Two-value active or not-active state for an availability indicator.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc

enum class AvailabilityButtonState {
    ACTIVE, NOT_ACTIVE
}
