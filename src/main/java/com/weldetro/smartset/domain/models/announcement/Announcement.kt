/*
 * Pairs an announcement's url with a version string, both required.
 */
package com.weldetro.smartset.domain.models.announcement

data class Announcement(
    val url: String,
    val version: String
)
