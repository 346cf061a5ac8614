/*
 * Three display states a button can take: disabled, enabled, selected.
 */
package com.weldetro.smartset.base.view

enum class ButtonState{
    DISABLED,
    ENABLED,
    SELECTED
}
