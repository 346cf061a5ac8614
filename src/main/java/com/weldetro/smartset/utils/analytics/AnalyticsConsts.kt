/*
 * Holds string constants in a companion object, so callers read them as AnalyticsConsts.name
 * without creating an instance, and each const val is inlined where it is used. The class has no
 * state or behaviour. Most values are key names in snake_case that match their constant names;
 * others are option values that a key can carry, and a few are user-facing message texts. Some
 * values repeat under different constant names, so two constants can stand for the same key, and a
 * few names do not match their values.
 */
package com.weldetro.smartset.utils.analytics

class AnalyticsConsts {

    companion object {


        /*Analytic User Properties*/
        const val user_prop_device_type = "device_type"
        /**
         * Shares the value "firmware_version" with firmware_version in the device-state group,
         * while device_firmware there is a different string.
         */
        const val user_prop_device_fw = "firmware_version"
        const val user_prop_cardo_tester = "is_cardo_tester"

        /**
         * Unlike its neighbours, this is a value to be shown or stored, not a key name.
         */
        const val not_applicable = "N/A"

        /*Analytic Events*/

        const val app_session_id = "app_session_id"


        //Foreground/Background
        const val appSessionId = "appSessionId"
        const val app_state = "app_state"
        const val app_states = "app_states"
        /**
         * The foreground, background and locked strings are plain state words, not prefixed keys.
         */
        const val foreground_state = "foreground"
        const val background_state = "background"
        const val timestamp = "timestamp"
        const val locked_state = "locked"
        const val app_terminated = "app_terminated"

        /**
         * The *_daily keys here and in the call group below share a suffix, but each is a separate
         * string.
         */
        const val app_active_daily = "app_active_daily"

        const val params = "params"
        /**
         * The constant name and its value differ, so a search by value must look for "usr_id".
         */
        const val userId = "usr_id"
        const val custom_value = "custom_value"

        //Device State
        const val device_type = "device_type"
        const val device_firmware = "device_firmware"
        const val firmware_version = "firmware_version"
        const val active_members = "active_members"
        const val paired_channels = "paired_channels"
        const val members = "members"
        const val connection_states = "connection_states"
        const val ota_states = "ota_states"
        const val active_channel = "active_channel"
        const val voip_internet_disconnected = "voip_internet_disconnected"
        const val voip_device_connected = "voip_device_connected"
        const val voip_device_disconnected = "voip_device_disconnected"

        //Settings
        const val settings_unit_lang_change = "settings_unit_lang_change"
        const val settings_unit_lang_history = "settings_unit_lang_history"
        const val settings_friendly_name_history = "settings_friendly_name_history"
        const val settings_voice_recog_sensit_change = "settings_voice_recog_sensit_change"
        const val settings_voice_recog_sensit_history = "settings_voice_recog_sensit_history"
        /**
         * The five sensitivity values run from low to high and mix lower case with camelCase; any
         * code that compares against them needs the exact spelling.
         */
        const val settings_voice_recog_sensit_low = "low"
        const val settings_voice_recog_sensit_mediumLow = "mediumLow"
        const val settings_voice_recog_sensit_medium = "medium"
        const val settings_voice_recog_sensit_mediumHigh = "mediumHigh"
        const val settings_voice_recog_sensit_high = "high"
        const val settings_dmc_agc_change = "settings_dmc_agc_change"
        const val settings_voice_rec_appearance_change = "settings_voice_rec_appearance_change"
        const val settings_rev_speaker_change = "settings_rev_speaker_change"
        const val settings_rev_speaker_history = "settings_rev_speaker_history"
        const val settings_rds_change = "settings_rds_change"
        const val settings_rds_history = "settings_rds_history"
        const val settings_fm_band_change = "settings_fm_band_change"
        const val settings_fm_band_history = "settings_fm_band_history"
        /**
         * Band option values; "none" is a literal string, not an absent value.
         */
        const val settings_fm_band_none = "none"
        const val settings_fm_band_worldwide = "worldwide"
        const val settings_fm_band_japanese = "japanese"
        const val settings_auto_vol_change = "settings_auto_vol_change"
        const val settings_auto_vol_history = "settings_auto_vol_history"
        const val settings_voice_ctrl_change = "settings_voice_ctrl_change"
        /**
         * The value here does not repeat the constant name the way the other settings constants
         * do.
         */
        const val settings_voice_ctrl_open_ic = "vox_open_ic"
        const val settings_voice_ctrl_history = "settings_voice_ctrl_history"
        const val settings_intel_noise_block_change = "settings_intel_noise_block_change"
        const val settings_intel_noise_block_history = "settings_intel_noise_block_history"
        const val settings_theme_change = "settings_theme_change"
        /**
         * Theme option values, separate from the theme-change key above.
         */
        const val settings_theme_auto = "auto"
        const val settings_theme_system = "system"
        const val settings_vol_lvl_audio_mixing_history = "settings_vol_lvl_audio_mixing_history"
        const val settings_vol_lvl_intercom_history = "settings_vol_lvl_intercom_history"
        const val settings_vol_lvl_phone_history = "settings_vol_lvl_phone_history"
        const val settings_vol_lvl_music_history = "settings_vol_lvl_music_history"
        const val settings_vol_lvl_radio_history = "settings_vol_lvl_radio_history"
        const val settings_vol_lvl_announcement_history = "settings_vol_lvl_announcement_history"
        const val settings_vol_lvl_ann_enabled_history = "settings_vol_lvl_ann_enabled_history"
        const val settings_factory_reset = "settings_factory_reset"
        const val settings_eco_mode_change = "settings_eco_mode_change"
        const val settings_advanced_mmi_change = "settings_advanced_mmi_change"
        const val settings_mic_sensit_change = "settings_mic_sensit_change"
        const val settings_mic_sensit_history = "settings_mic_sensit_history"
        const val settings_speed_dial_history = "settings_speed_dial_history"
        /**
         * The three favourite-number history keys differ only in their digit.
         */
        const val settings_favourite_number1_history = "settings_favourite_number1_history"
        const val settings_favourite_number2_history = "settings_favourite_number2_history"
        const val settings_favourite_number3_history = "settings_favourite_number3_history"

        const val settings_audio_priority_change = "settings_audio_priority_change"
        const val settings_audio_priority_history = "settings_audio_priority_history"
        /**
         * Short option values for the audio-priority setting.
         */
        const val settings_audio_priority_audio = "audio"
        const val settings_audio_priority_ic = "ic"

        const val settings_auto_vol_sensit_change = "settings_auto_vol_sensit_change"
        const val settings_auto_vol_sensit_history = "settings_auto_vol_sensit_history"

        const val settings_audio_mixing_change = "settings_audio_mixing_change"
        const val settings_audio_mixing_history = "settings_audio_mixing_history"

        //FM
        const val fm_auto_tune = "fm_auto_tune"
        const val fm_changed_current_frequency = "fm_changed_current_frequency"
        const val fm_scan_down = "fm_scan_down"
        const val fm_scan_up = "fm_scan_up"


        //OTA
        const val ota_flow_start = "ota_flow_start"
        const val ota_retry_update = "ota_retry_update"

        const val update_available = "update_available"
        /**
         * previous_fw_version, percent_completed and set_type are parameter-style names, not event
         * names.
         */
        const val previous_fw_version = "previous_fw_version"
        const val device_name_update = "device_name_update"
        const val update_completed = "update_completed"
        const val percent_completed = "percent_completed"
        const val set_type = "set_type"


        //Interactions
        const val serial = "serial"
        const val reason = "reason"
        const val rssis = "rssis"

        //OTA
        const val binary_size = "binary_size"
        /**
         * A generic key shared by any error report, unlike the specific *_error keys further down.
         */
        const val error="error"
        const val groupId ="group_id"
        /**
         * A name for a duration parameter; the unit is not part of the value.
         */
        const val no_activity_duration="no_activity_duration"

        /*Events*/

        //UI Connection
        const val auth_sign_in = "auth_sign_in"
        const val auth_sign_up_details_1 = "auth_sign_up_details_1"
        const val auth_sign_up_details_2 = "auth_sign_up_details_2"
        const val auth_sign_up_verific = "auth_sign_up_verific"

        const val auth_sign_up_success = "auth_sign_up_success"
        const val auth_sign_up_verific_success = "auth_sign_up_verific_success"

        const val auth_sign_up_error = "auth_sign_up_error"
        const val auth_sign_up_verific_error = "auth_sign_up_verific_error"

        /**
         * These mirror the sign-up keys above, with sign_in in place of sign_up.
         */
        const val auth_sign_in_details_1 = "auth_sign_in_details_1"
        const val auth_sign_in_details_2 = "auth_sign_in_details_2"
        const val auth_sign_in_verific = "auth_sign_in_verific"

        const val auth_sign_in_success = "auth_sign_in_success"
        const val auth_sign_in_verific_success = "auth_sign_in_verific_success"

        const val auth_sign_in_error = "auth_sign_in_error"
        const val auth_sign_in_verific_error = "auth_sign_in_verific_error"

        const val auth_skip = "auth_skip"
        const val auth_sign_out = "auth_sign_out"
        const val auth_start = "auth_start"

        /**
         * Connection-flow keys; step numbers are part of the string.
         */
        const val conn_clicked_how = "conn_clicked_how"
        const val conn_unit_open = "conn_unit_open"
        const val conn_unit_step_1 = "conn_unit_step_1"
        const val conn_unit_step_2 = "conn_unit_step_2"
        const val conn_unit_step_3 = "conn_unit_step_3"
        const val conn_started = "conn_started"

        const val conn_success = "conn_success"
        const val conn_timeout = "conn_timeout"
        const val conn_stop = "conn_stop"


        /**
         * Onboarding keys share the onboarding_ prefix.
         */
        const val onboarding_lang = "onboarding_lang"
        const val onboarding_skip = "onboarding_skip"

        const val onboarding_lang_select = "onboarding_lang_select"
        const val onboarding_update = "onboarding_update"
        const val onboarding_update_both = "onboarding_update_both"
        const val onboarding_all_set = "onboarding_all_set"

        const val onboarding_unit_name = "onboarding_unit_name"

        const val event_quick_guide_open = "event_quick_guide_open"

        //Favorite Dial
        const val favorite_dial_set = "favorite_dial_set"
        const val favorite_dial_call = "favorite_dial_call"
        /**
         * A parameter key for the favourite-dial events above it.
         */
        const val favorite_type = "favorite_type"

        //Speed Dial
        const val speed_dial_call = "speed_dial_call"
        const val speed_dial_set = "speed_dial_set"


        //IC Call
        const val ic_daily = "ic_daily"
        const val ic_call_active = "ic_call_active"
        const val dmc_group_active_daily = "dmc_group_active_daily"
        const val riding_active_daily = "riding_active_daily"
        const val dmc_group_daily = "dmc_group_daily"
        const val device_active_daily = "device_active_daily"

        /**
         * These three are fixed English texts, not keys, and they are compiled in as string
         * literals rather than taken from resources. The suffix begins with a space so that it can
         * be appended directly.
         */
        const val msg_cardo_tester = "Great! You are now a Cardo Tester! :)"
        const val msg_not_cardo_tester = "You are no longer a Cardo Tester."
        const val suffix_cardo_tester = " (Cardo Tester)"


        /*
        Terms and Conditions
        */
        const val terms_and_conditions = "terms_and_conditions"


        //jbl
        const val jbl_activation_screen = "JBL Activation Screen"
        const val jbl_profiles_screen = "JBL Profiles Screen"
        const val jbl_permissions_screen = "JBL Permissions Screen"
        const val jbl_qr_code_activation = "jbl_qr_code_activation"
        const val jbl_manual_activation = "jbl_manual_activation"
        const val jbl_activation_successful = "jbl_activation_successful"
        const val jbl_activation_failed = "jbl_activation_failed"
        /**
         * The error-reason values are camelCase strings meant for a parameter, not event names.
         */
        const val jbl_error_incorrect_code = "incorrectCode"
        const val jbl_error_code_used = "codeUsed"
        const val jbl_error_incorrect_activation_key = "incorrectActivationKey"
        const val jbl_error_network_error = "networkError"
        const val jbl_changed_profile = "jbl_changed_profile"
        /**
         * Value for the profile parameter of the profile-change event above.
         */
        const val jbl_changed_profile_profile = "profile"

        //VOIP
        //PT Device Activation Types
        //~~~~~~~~~~~~~~~~~~~~~~~~~~
        const val ptNeoDeviceActivated = "pt_neo_no_fpga_device_activation"
        const val ptProDeviceActivated = "pt_pro_device_activation"
        const val ptProRsdDeviceActivated = "pt_pro_rsd_device_activation"
        const val ptCustomDeviceActivated = "pt_custom_device_activation"


        /*Errors*/
        const val ota_file_save_error="ota_file_save_error"
        /**
         * A long, specific key; its value matches its name exactly.
         */
        const val ota_android_13_ble_pairing_request_error="ota_android_13_ble_pairing_request_error"
        const val ota_fw_info_data_error ="ota_fw_info_data_error"
        const val ota_json_parse_error = "ota_json_parse_error"
        const val ota_server_error ="ota_server_error"
        const val ota_network_error = "ota_network_error"
        const val ota_caip_start_error="ota_caip_start_error"

        const val ota_app_crash_error="ota_app_crash_error"

        const val ota_interrupted_device_error="ota_interrupted_device_error"
        const val ota_interrupted_bt_error="ota_interrupted_bt_error"

        const val ota_unarchive_error="ota_unarchive_error"
        const val ota_gaia_upgrade_error="ota_gaia_upgrade_error"
        const val ota_timeout_error = "ota_timeout_error"
        /**
         * The two final errors in this group share the ota_ prefix but cover timing and
         * process-kill cases.
         */
        const val ota_app_kill_error = "ota_app_kill_error"

        /**
         * Voice-recording event keys share the voice_rec_ prefix.
         */
        const val voice_rec_start = "voice_rec_start"
        const val voice_rec_pause = "voice_rec_pause"
        const val voice_rec_resume = "voice_rec_resume"
        const val voice_rec_end = "voice_rec_end"
        const val voice_rec_file_delete = "voice_rec_file_delete"
        const val voice_rec_file_rename = "voice_rec_file_rename"
        const val voice_rec_file_share = "voice_rec_file_share"
        const val voice_rec_close_screen_and_delete = "voice_rec_close_screen_and_delete"
        const val voice_rec_phone_permission = "voice_rec_phone_permission"
        /**
         * Parameter keys for the recording events, not events themselves.
         */
        const val record_time = "record_time"
        const val duration = "duration"


        //OTA
        const val ota_start = "ota_start"
        const val ota_success = "ota_success"
    }
}
