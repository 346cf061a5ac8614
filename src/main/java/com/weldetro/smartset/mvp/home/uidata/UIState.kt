/*
 * Lists UI states. isSupportedUI returns true only for FULL and NOT_FULL, so a new constant counts
 * as supported unless it is added to that list.
 */
package com.weldetro.smartset.mvp.home.uidata

enum class UIState {
    FULL,
    NOT_FULL,
    DEVICE_LESS,
    DEVICE_LESS_ANNOUNCEMENT,
    OUT_OF_DATE,
    NOT_SUPPORTED,
    DISCONNECTED,
    CONNECTING;

    companion object {
        fun isSupportedUI(uiState: UIState) = when (uiState) {
            OUT_OF_DATE, NOT_SUPPORTED, DISCONNECTED, CONNECTING, DEVICE_LESS, DEVICE_LESS_ANNOUNCEMENT -> false
            else -> true
        }
    }
}
