/*
 * Records, for each email and key pair, whether an announcement was shown, with one check and one
 * save.
 */
package com.weldetro.smartset.domain.datasource.preferences

interface AnnouncementByEmailDataSource {

    fun isShownAnnouncementByEmail(email: String, key: String): Boolean

    fun saveShownAnnouncementByEmail(email: String, key: String)
}
