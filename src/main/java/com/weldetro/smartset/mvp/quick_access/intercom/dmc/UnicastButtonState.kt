/*
 * Lists the four named states of a unicast button, with no behaviour attached.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc

enum class UnicastButtonState {
    NOT_SETTED, STARTED, DEFAULT, DISABLE
}
