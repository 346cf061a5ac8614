/*
 * Couples an announcement type with a suspending eligibility check and its display action.
 */
package com.weldetro.smartset.base.view.announcements

data class Announcement(
    val type: AnnouncementType,
    val condition: suspend () -> Boolean,
    val show : () -> Unit
)
