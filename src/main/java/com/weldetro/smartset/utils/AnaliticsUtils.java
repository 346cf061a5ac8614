/*
 * Static helpers send each report to two analytics libraries at once: the passed FirebaseAnalytics
 * instance and App Center's static Analytics class. Screen reports set Firebase's current screen
 * and fire an App Center event with the same name. Plain event reports go to Firebase logEvent and
 * App Center trackEvent. Names for screen and volume reports are string resources resolved through
 * the passed Activity or Context, while the plain event overloads use names exactly as given. The
 * class keeps no state, so its methods can be called in any order.
 */
package com.weldetro.smartset.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.weldetro.bluetooth.packet.messeges.settings.configs.VCMConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VolumesConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.mvp.intercom.IntercomActivity;
import com.weldetro.smartset.mvp.music.MusicActivity;
import com.weldetro.smartset.mvp.quick_access.QuickAccessActivity;
import com.weldetro.smartset.mvp.settings.SettingsAboutAppActivity;
import com.weldetro.smartset.mvp.settings.SettingsDayNightActivity;
import com.weldetro.smartset.mvp.settings.SettingsMainActivity;
import com.weldetro.smartset.mvp.settings.SettingsTermsAndConditionsActivity;
import com.weldetro.smartset.mvp.settings.audio_settings.SettingsAudioActivity;
import com.weldetro.smartset.mvp.settings.device_info.SettingsDeviceInfoActivity;
import com.weldetro.smartset.mvp.settings.help.SettingsHelpActivity;
import com.weldetro.smartset.mvp.settings.jbl_activation.QRCodeReaderActivityOld;
import com.weldetro.smartset.mvp.settings.jbl_activation.SettingsManualActivationActivityOld;
import com.weldetro.smartset.mvp.settings.language.SettingsHeadsetLanguageActivity;
import com.weldetro.smartset.mvp.settings.list_of_voice_commands.SettingsVoiceCommandsActivity;
import com.weldetro.smartset.mvp.settings.volume_levels.SettingsVolumeLevelsActivity;
import com.weldetro.smartset.ui.activities.HomeActivityOld;
import com.weldetro.smartset.ui.activities.KeypadActivityOld;
import com.weldetro.smartset.ui.activities.PhoneActivityOld;
import com.weldetro.smartset.ui.activities.RadioActivityOld;
import com.weldetro.smartset.ui.activities.SpeedDialActivityOld;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static methods and no fields, so every report reaches App Center through its static
 * class and Firebase through the instance the caller passes in.
 */
public class AnaliticsUtils {

    /**
     * Maps the concrete Activity class to a screen-name resource through an instanceof chain and
     * reports that name to both libraries. The first matching branch wins, so a subclass placed
     * after its superclass would be reported under the superclass's name. An activity that matches
     * no branch reports nothing. A null activity also reports nothing, because instanceof is false
     * for null.
     */
    public static void sendScreenNameEventToAnalitics(FirebaseAnalytics analytics, Activity activity) {
        // This early return on a null Firebase instance also skips the App Center event, even
        // though that call does not use the instance.
        if (analytics == null) {
            return;
        }

        if (activity instanceof HomeActivityOld) {
            // Each branch resolves the resource twice through the activity, once per library. The
            // null argument leaves the screen class override unset, so only the name is supplied.
            analytics.setCurrentScreen(activity, activity.getString(R.string.home_screen_event), null);
            Analytics.trackEvent(activity.getString(R.string.home_screen_event));
        } else if (activity instanceof QuickAccessActivity) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.quick_access_event), null);
            Analytics.trackEvent(activity.getString(R.string.quick_access_event));
        } else if (activity instanceof SettingsDayNightActivity) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.day_night_event), null);
            Analytics.trackEvent(activity.getString(R.string.day_night_event));
        } else if (activity instanceof IntercomActivity) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.intercom_screen_event), null);
            Analytics.trackEvent(activity.getString(R.string.intercom_screen_event));
        } else if (activity instanceof KeypadActivityOld) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.keypad_event), null);
            Analytics.trackEvent(activity.getString(R.string.keypad_event));
        } else if (activity instanceof PhoneActivityOld) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.phone_screen_event), null);
            Analytics.trackEvent(activity.getString(R.string.phone_screen_event));
        } else if (activity instanceof RadioActivityOld) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.radio_screen_event), null);
            Analytics.trackEvent(activity.getString(R.string.radio_screen_event));
        } else if (activity instanceof SettingsAboutAppActivity) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.about_settings_screen_event), null);
            Analytics.trackEvent(activity.getString(R.string.about_settings_screen_event));
        } else if (activity instanceof SettingsMainActivity) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.settings_screen_event), null);
            Analytics.trackEvent(activity.getString(R.string.settings_screen_event));
        } else if (activity instanceof SettingsAudioActivity) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.audio_settings_event), null);
            Analytics.trackEvent(activity.getString(R.string.audio_settings_event));
        } else if (activity instanceof SettingsDeviceInfoActivity) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.settings_device_info_event), null);
            Analytics.trackEvent(activity.getString(R.string.settings_device_info_event));
        } else if (activity instanceof SettingsHeadsetLanguageActivity) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.language_screen_event), null);
            Analytics.trackEvent(activity.getString(R.string.language_screen_event));
        } else if (activity instanceof SettingsHelpActivity) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.help_screen_event), null);
            Analytics.trackEvent(activity.getString(R.string.help_screen_event));
        } else if (activity instanceof SettingsTermsAndConditionsActivity) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.terms_and_conditions_event), null);
            Analytics.trackEvent(activity.getString(R.string.terms_and_conditions_event));
        } else if (activity instanceof SettingsVoiceCommandsActivity) {
            // This branch and the music player branch use resource ids without the _event suffix;
            // the value reported is whatever those resources hold.
            analytics.setCurrentScreen(activity, activity.getString(R.string.voice_commands_screen), null);
            Analytics.trackEvent(activity.getString(R.string.voice_commands_screen));
        } else if (activity instanceof SpeedDialActivityOld) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.speed_dial_event), null);
            Analytics.trackEvent(activity.getString(R.string.speed_dial_event));
        } else if (activity instanceof MusicActivity) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.music_player_screen), null);
            Analytics.trackEvent(activity.getString(R.string.music_player_screen));
        } else if (activity instanceof SettingsVolumeLevelsActivity) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.volume_levels_screen_event), null);
            Analytics.trackEvent(activity.getString(R.string.volume_levels_screen_event));
        } else if (activity instanceof QRCodeReaderActivityOld) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.jbl_code_reader_screen), null);
            Analytics.trackEvent(activity.getString(R.string.jbl_code_reader_screen));
        } else if (activity instanceof SettingsManualActivationActivityOld) {
            analytics.setCurrentScreen(activity, activity.getString(R.string.jbl_manual_code_entry_screen), null);
            Analytics.trackEvent(activity.getString(R.string.jbl_manual_code_entry_screen));
        }
    }


    /**
     * Reports a screen name the caller already resolved, with no resource lookup. A null activity
     * skips both libraries. Unlike sendScreenNameEventToAnalitics, this method checks only the
     * activity, so analytics must be non-null.
     */
    public static void addScreenEventsToAnalitics(FirebaseAnalytics analytics, Activity activity, String event) {
        if (activity != null) {
            analytics.setCurrentScreen(activity, event, null);
            Analytics.trackEvent(event);
        }
    }

    /**
     * Works like addScreenEventsToAnalitics but takes a string resource id and resolves it through
     * the activity. For example, passing R.string.home_screen_event reports the same screen that
     * sendScreenNameEventToAnalitics reports for HomeActivityOld. analytics must be non-null.
     */
    public static void addEventsToAnalitics(FirebaseAnalytics analytics, Activity activity, int event) {
        if (activity != null) {
            analytics.setCurrentScreen(activity, activity.getString(event), null);
            Analytics.trackEvent(activity.getString(event));
        }
    }

    /**
     * Logs a non-screen event with no parameters: Firebase receives a null Bundle and App Center
     * receives the bare name. Neither argument is checked, so analytics must be non-null.
     */
    public static void addEventsToAnalitics(FirebaseAnalytics analytics, String event) {
        analytics.logEvent(event, null);
        Analytics.trackEvent(event);
    }

    /**
     * Sends one event with a single key/value parameter. The parameter is built twice, as a Bundle
     * for Firebase and a Map for App Center, because the two libraries take different parameter
     * types.
     */
    public static void addEventsToAnalitics(FirebaseAnalytics analytics, String event, String parameterName, String parameterValue) {
        Bundle bundle = new Bundle();
        bundle.putString(parameterName, parameterValue);
        analytics.logEvent(event, bundle);

        Map<String, String> parameters = new HashMap<>();
        parameters.put(parameterName, parameterValue);
        Analytics.trackEvent(event, parameters);
    }

    /**
     * Reports a full volume-settings snapshot under the settings_volumes_change event name. The
     * snapshot holds the announcement on/off flag from the VCM config and each level from the
     * volumes config. Every value passes through String.valueOf, so a level whose value is 5 is
     * sent as "5" and the flag as "true" or "false". Both config objects and the context must be
     * non-null.
     */
    public static void addVolumesEventsToAnalitics(FirebaseAnalytics analytics, Context context, VolumesConfig volumesConfig, VCMConfig vcmConfig) {
        Bundle bundle = new Bundle();
        // Parameter keys are string resources too, so both libraries receive the same key text,
        // taken from the app's resources.
        bundle.putString(context.getString(R.string.audio_announcements), String.valueOf(vcmConfig.isEnabled()));
        bundle.putString(context.getString(R.string.announcements_volume), String.valueOf(volumesConfig.getAUX()));
        bundle.putString(context.getString(R.string.phone_volume), String.valueOf(volumesConfig.getAG1()));
        bundle.putString(context.getString(R.string.music_volume), String.valueOf(volumesConfig.getA2DP1()));
        bundle.putString(context.getString(R.string.radio_volume), String.valueOf(volumesConfig.getFM()));
        bundle.putString(context.getString(R.string.intercom_volume), String.valueOf(volumesConfig.getIC()));
        bundle.putString(context.getString(R.string.audio_mixing), String.valueOf(volumesConfig.getMIX()));
        analytics.logEvent(context.getString((R.string.settings_volumes_change)), bundle);

        // The App Center map repeats the Bundle entries except audio_mixing, so the MIX value
        // reaches Firebase only.
        Map<String, String> parameters = new HashMap<>();
        parameters.put(context.getString(R.string.audio_announcements), String.valueOf(vcmConfig.isEnabled()));
        parameters.put(context.getString(R.string.announcements_volume), String.valueOf(volumesConfig.getAUX()));
        parameters.put(context.getString(R.string.phone_volume), String.valueOf(volumesConfig.getAG1()));
        parameters.put(context.getString(R.string.music_volume), String.valueOf(volumesConfig.getA2DP1()));
        parameters.put(context.getString(R.string.radio_volume), String.valueOf(volumesConfig.getFM()));
        parameters.put(context.getString(R.string.intercom_volume), String.valueOf(volumesConfig.getIC()));
        // Uses the same event name as the Firebase call, so the two libraries record the change
        // under one name.
        Analytics.trackEvent(context.getString((R.string.settings_volumes_change)), parameters);
    }


    /**
     * Overload for a change to the announcement toggle alone. It sends the same
     * settings_volumes_change event as the other overloads, but with only the VCM enabled flag as
     * a parameter. The different kinds of volume change therefore share one event name and differ
     * only in which keys are present.
     */
    public static void addVolumesEventsToAnalitics(FirebaseAnalytics analytics, Context context, VCMConfig vcmConfig) {
        Bundle bundle = new Bundle();
        bundle.putString(context.getString(R.string.audio_announcements), String.valueOf(vcmConfig.isEnabled()));
        analytics.logEvent(context.getString((R.string.settings_volumes_change)), bundle);

        Map<String, String> parameters = new HashMap<>();
        parameters.put(context.getString(R.string.audio_announcements), String.valueOf(vcmConfig.isEnabled()));
        Analytics.trackEvent(context.getString((R.string.settings_volumes_change)), parameters);
    }

    /**
     * Overload for volume levels without the VCM flag. As in the full version, audio mixing goes
     * only into the Firebase Bundle, while the App Center map carries the five level entries.
     */
    public static void addVolumesEventsToAnalitics(FirebaseAnalytics analytics, Context context, VolumesConfig volumesConfig) {
        Bundle bundle = new Bundle();
        bundle.putString(context.getString(R.string.announcements_volume), String.valueOf(volumesConfig.getAUX()));
        bundle.putString(context.getString(R.string.phone_volume), String.valueOf(volumesConfig.getAG1()));
        bundle.putString(context.getString(R.string.music_volume), String.valueOf(volumesConfig.getA2DP1()));
        bundle.putString(context.getString(R.string.radio_volume), String.valueOf(volumesConfig.getFM()));
        bundle.putString(context.getString(R.string.intercom_volume), String.valueOf(volumesConfig.getIC()));
        bundle.putString(context.getString(R.string.audio_mixing), String.valueOf(volumesConfig.getMIX()));
        analytics.logEvent(context.getString((R.string.settings_volumes_change)), bundle);

        Map<String, String> parameters = new HashMap<>();
        parameters.put(context.getString(R.string.announcements_volume), String.valueOf(volumesConfig.getAUX()));
        parameters.put(context.getString(R.string.phone_volume), String.valueOf(volumesConfig.getAG1()));
        parameters.put(context.getString(R.string.music_volume), String.valueOf(volumesConfig.getA2DP1()));
        parameters.put(context.getString(R.string.radio_volume), String.valueOf(volumesConfig.getFM()));
        parameters.put(context.getString(R.string.intercom_volume), String.valueOf(volumesConfig.getIC()));
        Analytics.trackEvent(context.getString((R.string.settings_volumes_change)), parameters);
    }
}
