package com.weldetro.smartset.base.view.announcements

/**
 * The six kinds of announcement that an Announcement can carry.
 */
enum class AnnouncementType {
    NEW_INTERCOM,
    MY_GARAGE,
    PERSONAL_AVATAR,
    RISER,
    PPF_EOL,
    LAZER_DISCLAIMER
}
