/*
 * Immutable data for one toolbar button: whether it is enabled, its icon and its type.
 */
package com.weldetro.smartset.custom_view.toolbar

import androidx.annotation.DrawableRes

data class ToolbarMenuItem(val enabled: Boolean, @DrawableRes val imageRes: Int, val type: MenuItemType)
