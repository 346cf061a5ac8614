/*
 * Keeps the signed-in user's profile, tokens, emergency contacts and crash-detection settings in
 * the encrypted SharedPreferences and reads them back with a fallback for each absent key. Each
 * key is written through its own edit().apply() call, which updates memory at once and saves to
 * disk in the background. Emergency contacts and the auth token are also held in StateFlows, which
 * are seeded from storage at construction and updated by the put methods, by clear and, for the
 * token, by the migration. Lists are stored as Gson JSON strings, and a parse failure reads back
 * as an empty list.
 */
package com.weldetro.smartset.data.datasource.network.managers

import android.content.SharedPreferences
import com.weldetro.crash_detect.presentation.service.ServiceMode
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.domain.models.crash_detection.EmergencyContact
import com.weldetro.smartset.domain.models.crash_detection.prize.MeasureDistanceUnit
import com.weldetro.smartset.domain.models.registration.UserInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The plain preferences are read and cleared only by updateEncryptedPrefs and clearOldPrefs; every
 * other method reads and writes encryptedPreferences.
 */
class UserCredentialsProviderImpl(
    private val preferences: SharedPreferences,
    private val encryptedPreferences: SharedPreferences,
    private val gson: Gson
) : UserCredentialsProvider {

    /**
     * Seeded by reading storage during construction, which works because the constructor
     * properties encryptedPreferences and gson are assigned before property initializers run.
     */
    private val _emergencyContactsFlow = MutableStateFlow<List<EmergencyContact>>(provideEmergencyContacts())
    override fun emergencyContactsFlow(): StateFlow<List<EmergencyContact>> = _emergencyContactsFlow.asStateFlow()

    /**
     * Starts as the stored token, or an empty string when none has been saved.
     */
    private val _userTokenFlow = MutableStateFlow<String>(provideUserAuthAccessToken())
    override fun userTokenFlow(): StateFlow<String> = _userTokenFlow.asStateFlow()

    /**
     * Writes a whole profile, one key at a time. The name is joined with one space, so first name
     * "Ann" and last name "Lee" are stored as "Ann Lee". A missing distance is stored as 0f, and a
     * null unit name passed to putString removes that key, so provideMeasureDistanceUnit then
     * falls back to KM.
     */
    override fun putUserInfo(user: UserInfo) {
        encryptedPreferences.edit().putString(
            "id",
            user.id
        ).apply()
        encryptedPreferences.edit().putString("user_api_email", user.email).apply()
        val userName = "${user.firstName} ${user.lastName}"
        encryptedPreferences.edit().putString("user_api_name", userName).apply()
        encryptedPreferences.edit().putFloat(
            "user_api_distance",
            user.ridesSummary?.totalDistanceMetres ?: 0f
        ).apply()
        encryptedPreferences.edit().putString(
            "user_api_measure_distance_unit",
            user.configs?.measureDistanceUnit?.name
        ).apply()
        encryptedPreferences.edit().putString("user_push_token", user.pushToken).apply()
        // Contacts and activities are written only when present, so a null list keeps the
        // previously stored value and the current flow value.
        user.emergencyContacts?.let { putUserEmergencyContacts(it) }
        // The crash-detection method and the enabled flag are each written only when non-null, so
        // a partial config leaves the other stored value in place.
        user.configs?.crashDetection?.let { crashDetection ->
            crashDetection.method?.let {
                encryptedPreferences.edit().putString("user_api_cd_mode", it.name).apply()
            }
            crashDetection.enabled?.let { it1 ->
                encryptedPreferences.edit()
                    .putBoolean("user_api_cd_enable_disable", it1).apply()
            }
        }
        user.activities?.let { putUserActivities(it) }
        // A missing image URL removes the stored one, so provideUserPhotoUrl then returns an empty
        // string.
        user.profileImageData?.url?.let { putUserImageUrl(it) } ?: clearUserImageUrl()
        user.profileImageData?.url?.let { putUserImageUrl(it) }
    }

    /**
     * Stores the list as JSON and then publishes it, so collectors of emergencyContactsFlow see
     * the same list that a later provideEmergencyContacts would read.
     */
    override fun putUserEmergencyContacts(contacts: List<EmergencyContact>) {
        encryptedPreferences.edit().putString(
            "user_api_emergency_contacts",
            gson.toJson(contacts)
        ).apply()
        _emergencyContactsFlow.value = contacts
    }

    /**
     * Saves the token and emits it on userTokenFlow.
     */
    override fun putUserToken(token: String) {
        encryptedPreferences.edit().putString("user_api_token", token).apply()
        _userTokenFlow.value = token
    }

    /**
     * Passing null removes the key, because putString with a null value acts as a remove in
     * SharedPreferences.
     */
    override fun putUserImageUrl(url: String?) {
        encryptedPreferences.edit().putString("user_photo_url", url).apply()
    }

    override fun provideUserAuthAccessToken(): String {
        return encryptedPreferences.getString("user_api_token", "") ?: ""
    }

    override fun putUserActivities(activities: List<String>) {
        encryptedPreferences.edit().putString("user_activities", gson.toJson(activities)).apply()
    }

    override fun provideUserIdentifier(): String {
        return encryptedPreferences.getString("id", "") ?: ""
    }

    override fun provideUserName(): String {
        return encryptedPreferences.getString("user_api_name", "") ?: ""
    }

    override fun provideUserEmail(): String {
        return encryptedPreferences.getString("user_api_email", "") ?: ""
    }

    override fun provideUserPhotoUrl(): String {
        return encryptedPreferences.getString("user_photo_url", "") ?: ""
    }

    override fun provideDistance(): Float {
        return encryptedPreferences.getFloat("user_api_distance", 0f)
    }

    /**
     * An absent key yields an empty string, which Gson parses to null, so the elvis returns an
     * empty list. Malformed JSON is caught and also gives an empty list.
     */
    override fun provideUserActivities(): List<String> {
        val activities = encryptedPreferences.getString("user_activities", "") ?: ""
        return try {
            gson.fromJson(activities, object : TypeToken<List<String>>() {}.type) ?: listOf()
        } catch (e: Exception) {
            listOf()
        }
    }

    /**
     * With no stored value this returns the KM constant. A stored name that is not a
     * MeasureDistanceUnit constant makes valueOf throw IllegalArgumentException, which is not
     * caught here.
     */
    override fun provideMeasureDistanceUnit(): MeasureDistanceUnit {
        return MeasureDistanceUnit.valueOf(
            encryptedPreferences.getString(
                "user_api_measure_distance_unit",
                "KM"
            ) ?: "KM"
        )
    }

    /**
     * Follows the same rules as provideUserActivities: an absent key or unparsable JSON both give
     * an empty list.
     */
    override fun provideEmergencyContacts(): List<EmergencyContact> {
        val contacts = encryptedPreferences.getString("user_api_emergency_contacts", "") ?: ""
        return try {
            gson.fromJson(contacts, object : TypeToken<List<EmergencyContact>>() {}.type) ?: listOf()
        } catch (e: Exception) {
            listOf()
        }
    }

    /**
     * With no stored value this returns AUTO. An unknown stored name makes valueOf throw.
     */
    override fun provideCdServiceMode(): ServiceMode {
        return ServiceMode.valueOf(
            encryptedPreferences.getString(
                "user_api_cd_mode",
                "AUTO"
            ) ?: "AUTO"
        )
    }

    /**
     * Returns true when the flag has never been stored.
     */
    override fun isCdServiceEnabled(): Boolean {
        return encryptedPreferences.getBoolean(
            "user_api_cd_enable_disable",
            true
        )
    }

    // Moves user data from the plain preferences into the encrypted ones, then removes the old entries.
    override fun updateEncryptedPrefs() {
        // A key is copied only when the plain store contains it, so an encrypted value whose key
        // is absent from the plain store is left unchanged.
        if (preferences.contains("user_api_token")) {
            encryptedPreferences.edit().putString(
                "user_api_token",
                preferences.getString("user_api_token", "")
            ).apply()
            // This read-back already sees the new token, because apply updates the in-memory map
            // before it returns.
            _userTokenFlow.value = provideUserAuthAccessToken()
        }

        if (preferences.contains("id")) {
            encryptedPreferences.edit().putString(
                "id",
                preferences.getString("id", "")
            ).apply()
        }

        if (preferences.contains("user_api_name")) {
            encryptedPreferences.edit().putString(
                "user_api_name",
                preferences.getString("user_api_name", "")
            ).apply()
        }

        if (preferences.contains("user_api_email")) {
            encryptedPreferences.edit().putString(
                "user_api_email",
                preferences.getString("user_api_email", "")
            ).apply()
        }

        if (preferences.contains("user_api_distance")) {
            encryptedPreferences.edit().putFloat(
                "user_api_distance",
                preferences.getFloat("user_api_distance", 0f)
            ).apply()
        }

        if (preferences.contains("user_api_measure_distance_unit")) {
            encryptedPreferences.edit().putString(
                "user_api_measure_distance_unit",
                preferences.getString(
                    "user_api_measure_distance_unit",
                    "KM"
                )
            ).apply()
        }

        if (preferences.contains("user_api_emergency_contacts")) {
            encryptedPreferences.edit().putString(
                "user_api_emergency_contacts",
                preferences.getString("user_api_emergency_contacts", "")
            ).apply()
        }

        if (preferences.contains("user_api_cd_mode")) {
            encryptedPreferences.edit().putString(
                "user_api_cd_mode",
                preferences.getString(
                    "user_api_cd_mode",
                    "AUTO"
                )
            ).apply()
        }

        if (preferences.contains("user_api_cd_enable_disable")) {
            encryptedPreferences.edit().putBoolean(
                "user_api_cd_enable_disable",
                preferences.getBoolean(
                    "user_api_cd_enable_disable",
                    true
                )
            ).apply()
        }

        if (preferences.contains("user_activities")) {
            encryptedPreferences.edit().putString(
                "user_activities",
                preferences.getString("user_activities", "")
            ).apply()
        }

        if (preferences.contains("user_push_token")) {
            encryptedPreferences.edit().putString(
                "user_push_token",
                preferences.getString("user_push_token", "")
            ).apply()
        }

        // Deletion runs only after every copy above has read its value, because removing a key
        // first would lose it.
        clearOldPrefs()
    }

    /**
     * Returns an empty string when no push token is stored.
     */
    override fun providePushToken(): String {
        return encryptedPreferences.getString("user_push_token", "") ?: ""
    }

    /**
     * Lets callers tell an explicitly stored mode apart from the AUTO default that
     * provideCdServiceMode returns.
     */
    override fun isCdServiceModeExists(): Boolean {
        return encryptedPreferences.contains("user_api_cd_mode")
    }

    /**
     * Removes the listed user keys and resets the contact and token flows to empty, so observers
     * react to sign-out. The photo URL is removed separately through clearUserImageUrl.
     */
    override fun clear() {
        encryptedPreferences.edit().remove("id").apply()
        encryptedPreferences.edit().remove("user_api_email").apply()
        encryptedPreferences.edit().remove("user_api_token").apply()
        encryptedPreferences.edit().remove("user_api_name").apply()
        encryptedPreferences.edit().remove("user_api_distance").apply()
        encryptedPreferences.edit().remove("user_activities").apply()
        encryptedPreferences.edit().remove("user_api_emergency_contacts").apply()
        encryptedPreferences.edit().remove("user_push_token").apply()
        encryptedPreferences.edit().remove("user_api_cd_mode").apply()
        _emergencyContactsFlow.value = emptyList()
        _userTokenFlow.value = ""
    }

    override fun clearUserImageUrl() {
        encryptedPreferences.edit().remove("user_photo_url").apply()
    }

    /**
     * Removes the eleven keys that updateEncryptedPrefs copies from the plain store.
     */
    private fun clearOldPrefs() {
        preferences.edit().remove("id").apply()
        preferences.edit().remove("user_api_email").apply()
        preferences.edit().remove("user_api_token").apply()
        preferences.edit().remove("user_api_name").apply()
        preferences.edit().remove("user_activities").apply()
        preferences.edit().remove("user_api_distance").apply()
        preferences.edit().remove("user_api_emergency_contacts").apply()
        preferences.edit().remove("user_push_token").apply()
        preferences.edit().remove("user_api_cd_mode").apply()
        preferences.edit().remove("user_api_measure_distance_unit").apply()
        preferences.edit().remove("user_api_cd_enable_disable").apply()
    }
}

/**
 * These key names are the same strings as the literals used inside the class.
 */
private const val KEY_USER_AUTH_ACCESS_TOKEN = "user_api_token"
private const val KEY_USER_AUTH_NAME = "user_api_name"
private const val KEY_USER_AUTH_EMAIL = "user_api_email"
private const val KEY_USER_PUSH_TOKEN = "user_push_token"
private const val KEY_USER_PHOTO_URL = "user_photo_url"
private const val KEY_USER_ID = "id"
private const val KEY_USER_EMERGENCY_CONTACTS = "user_api_emergency_contacts"
private const val KEY_USER_MEASURE_DISTANCE_UNIT = "user_api_measure_distance_unit"
private const val KEY_USER_DISTANCE = "user_api_distance"
private const val KEY_USER_ACTIVITIES = "user_activities"
private const val KEY_USER_CD_ENABLE_DISABLE = "user_api_cd_enable_disable"
private const val KEY_USER_CD_MODE = "user_api_cd_mode"
