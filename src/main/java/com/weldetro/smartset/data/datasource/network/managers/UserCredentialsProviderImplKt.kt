package com.weldetro.smartset.data.datasource.network.managers

/**
 * These are storage key names; renaming one leaves values saved under the old name unread.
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
