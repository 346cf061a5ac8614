/*
 * Lists the intercom group settings types, each tied to its title string resource.
 */
package com.weldetro.smartset.mvp.settings.intercom.group_settings.models

import com.weldetro.smartset.R

enum class IntercomSettingsType(val typeStringRes: Int) {
    DMC(R.string.groupSettingsDMCTitle),
    PUBLIC_MESH(R.string.groupSettingsPublicMeshTitle);
}
