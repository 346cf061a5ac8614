/*
 * Stores and serves the signed-in user's profile, auth token, push token, distance settings,
 * activities, emergency contacts and crash-detection service settings. Values written through the
 * put methods are read back through the matching provide methods. Emergency contacts and the user
 * token can also be observed as StateFlows, and clear() and updateEncryptedPrefs() act on the
 * stored data as a whole.
 */
package com.weldetro.smartset.domain.managers.auth

import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContact
import com.weldetro.smartset.domain.models.crash_detection.prize.MeasureDistanceUnit
import com.weldetro.smartset.domain.models.registration.UserInfo
import kotlinx.coroutines.flow.StateFlow

interface UserCredentialsProvider {

    fun putUserInfo(user: UserInfo)
    fun putUserToken(token: String)

    fun provideUserName(): String
    fun provideUserEmail(): String
    fun provideUserPhotoUrl(): String
    fun provideUserAuthAccessToken(): String
    fun provideMeasureDistanceUnit(): MeasureDistanceUnit

    fun provideCdServiceMode(): ServiceMode
    fun isCdServiceModeExists(): Boolean
    fun isCdServiceEnabled(): Boolean

    fun clearUserImageUrl()
    fun putUserImageUrl(url: String?)
    fun putUserActivities(activities: List<String>)
    fun provideUserActivities(): List<String>
    fun putUserEmergencyContacts(contacts: List<EmergencyContact>)
    fun provideEmergencyContacts(): List<EmergencyContact>
    fun providePushToken(): String?
    fun provideDistance(): Float
    /**
     * Observable counterparts of provideEmergencyContacts and the stored user token; the token
     * flow's type allows null.
     */
    fun emergencyContactsFlow(): StateFlow<List<EmergencyContact>>
    fun userTokenFlow(): StateFlow<String?>
    fun provideUserIdentifier(): String
    fun clear()
    fun updateEncryptedPrefs()
}
