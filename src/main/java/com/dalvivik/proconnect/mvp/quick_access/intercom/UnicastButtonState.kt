/*
 * Lists the states a unicast button can be in.
 */
package com.dalvivik.proconnect.mvp.quick_access.intercom

enum class UnicastButtonState {
    NOT_SETTED,
    STARTED,
    DEFAULT,
    DISABLE
}
