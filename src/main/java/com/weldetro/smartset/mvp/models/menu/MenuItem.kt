/*
 * Pairs a player menu item type with an enabled flag that defaults to disabled.
 */
package com.weldetro.smartset.mvp.models.menu

import com.weldetro.smartset.mvp.music.activity.menu.PlayerMenuItemType

const val DISABLED = false
const val ENABLED = true


data class MenuItem(
    val enabled: Boolean = DISABLED,
    val type: PlayerMenuItemType,
)
