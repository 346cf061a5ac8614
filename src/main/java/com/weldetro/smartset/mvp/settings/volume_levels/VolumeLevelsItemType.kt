/*
 * Kinds of volume rows that updateVolumeLevels can put in the list.
 */
package com.weldetro.smartset.mvp.settings.volume_levels

enum class VolumeLevelsItemType {
    PHONE, MUSIC, FM_RADIO, INTERCOM, INTERCOM_BG, SYSTEM_ANNOUNCEMENTS
}
