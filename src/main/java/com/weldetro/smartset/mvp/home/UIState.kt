/*
 * Lists the states the home screen can be in. isSupportedUI treats only FULL and NOT_FULL as
 * states with a supported UI.
 */
package com.weldetro.smartset.mvp.home

enum class UIState {
    FULL, NOT_FULL, OUT_OF_DATE, NOT_SUPPORTED, DISCONNECTED, CONNECTING;

    companion object {
        fun isSupportedUI(uiState: UIState) : Boolean {
            return when (uiState) {
                OUT_OF_DATE, NOT_SUPPORTED,
                DISCONNECTED, CONNECTING -> {
                    false
                }
                else -> {
                    true
                }
            }
        }
    }
}
