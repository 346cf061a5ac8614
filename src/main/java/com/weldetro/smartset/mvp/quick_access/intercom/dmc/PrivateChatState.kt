/*
 * Lists the display states of the private chat quick-access button.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc

enum class PrivateChatState {
    NOT_SETTED,
    STARTED,
    ENABLED,
    DISABLE,
}
