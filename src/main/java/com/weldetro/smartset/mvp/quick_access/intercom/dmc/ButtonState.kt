/*
 * Three button states, where DISABLED is separate from being merely not active.
 */
package com.weldetro.smartset.mvp.quick_access.intercom.dmc

enum class ButtonState {
    ACTIVE, NOT_ACTIVE, DISABLED
}
