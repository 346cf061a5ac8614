/*
 * Stores and reads app state as key/value pairs in the default SharedPreferences of the given
 * context. The data includes three quick-dial contact slots, active call direction, the last
 * channel, day/night and auto mode values, onboarding and privacy flags, OTA update data saved as
 * Gson JSON, test OTA URL and version, and per-device onboarding markers. Every method is static
 * and holds no state of its own. All of them go through
 * PreferenceManager.getDefaultSharedPreferences, so a key written by one method is what its
 * partner reads back. All writes use apply(), which updates the in-memory store at once and writes
 * to disk in the background.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetro.smartset.R;
import com.weldetro.smartset.data.datasource.network.models.device.param.OtaInfoParamBody;
import com.weldetro.smartset.data.mapping.DeviceInfoMapperKt;
import com.weldetro.smartset.domain.models.device.OtaInfo;
import com.weldetro.smartset.domain.models.phone.Contact;
import com.weldetro.smartset.mvp.garage.MyGarageViewModel;
import com.google.gson.Gson;

@Deprecated
public class SharedPreferenceUtils {

    public static final String PREFS_FILENAME = "com.weldetro.smartset.prefs";
    /**
     * Returned by getICPairedRiderHintRes when no hint resource has been saved, so callers compare
     * against this value rather than passing it to a resource lookup.
     */
    public static final int IC_PAIRED_RIDER_HINT_RES_NOT_DEFINED = -1;


    public static void setICPairedRiderHintRes(@NonNull Context context, int nStringRes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("ic_paired_rider_hint_res", nStringRes).apply();
    }

    public static int getICPairedRiderHintRes(@NonNull Context context){
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("ic_paired_rider_hint_res", IC_PAIRED_RIDER_HINT_RES_NOT_DEFINED);
    }

    /**
     * contactIndex 1, 2 or 3 picks a slot whose name and number live under
     * "<first|second|third>_prefs_contact" and the same key with "_number" appended. A missing key
     * falls back to a localized placeholder string. For example, index 2 with nothing saved gives
     * a Contact built from the phonePhoneNumberFree and phonePhoneNumberQuickNumberDescription
     * strings. Any other index returns that same placeholder contact without reading preferences.
     */
    public static Contact getSharedPreferencesContact(@NonNull Context context, int contactIndex) {

        switch (contactIndex) {
            case 1:
                return new Contact(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("first_prefs_contact", context.getString(R.string.phonePhoneNumberFree)),
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .getString("first_prefs_contact_number", context.getString(R.string.phonePhoneNumberQuickNumberDescription)));


            case 2:
                return new Contact(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("second_prefs_contact", context.getString(R.string.phonePhoneNumberFree)),
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .getString("second_prefs_contact_number", context.getString(R.string.phonePhoneNumberQuickNumberDescription)));


            case 3:
                return new Contact(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("third_prefs_contact", context.getString(R.string.phonePhoneNumberFree)),
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .getString("third_prefs_contact_number", context.getString(R.string.phonePhoneNumberQuickNumberDescription)));

            default:
                return new Contact(context.getString(R.string.phonePhoneNumberFree),
                        context.getString(R.string.phonePhoneNumberQuickNumberDescription));

        }
    }

    /**
     * Writes the name and number into the slot picked by contactId (1 to 3) using the same keys
     * getSharedPreferencesContact reads. Any other id is ignored and nothing is written. Name and
     * number go through two separate edit/apply calls, not one transaction.
     */
    public static void putContactsInPrefs(@NonNull Context context, String contactName, String phoneNumber, int contactId) {

        switch (contactId) {

            case 1:
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("first_prefs_contact", contactName).apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("first_prefs_contact_number", phoneNumber).apply();
                break;

            case 2:
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("second_prefs_contact", contactName).apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("second_prefs_contact_number", phoneNumber).apply();
                break;

            case 3:
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("third_prefs_contact", contactName).apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("third_prefs_contact_number", phoneNumber).apply();
                break;
        }
    }

    public static void removeContactsFromPrefs(@NonNull Context context, int contactId) {

        // One editor collects both removals so a slot's name and number are cleared in a single
        // apply. For an id outside 1 to 3, apply runs with nothing queued and leaves preferences
        // unchanged. Afterwards getSharedPreferencesContact returns the placeholders for that
        // slot.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        switch (contactId) {

            case 1:
                editor.remove("first_prefs_contact");
                editor.remove("first_prefs_contact_number");
                break;

            case 2:
                editor.remove("second_prefs_contact");
                editor.remove("second_prefs_contact_number");
                break;

            case 3:
                editor.remove("third_prefs_contact");
                editor.remove("third_prefs_contact_number");
                break;
        }

        editor.apply();
    }

    /* using after renaming contact */
    public static void updatedContactsNamesInPrefs(@NonNull Context context, String contactName, int contactId) {

        switch (contactId) {

            case 1:
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("first_prefs_contact", contactName).apply();
                break;

            case 2:
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("second_prefs_contact", contactName).apply();
                break;

            case 3:
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("third_prefs_contact", contactName).apply();
                break;
        }
    }

    /* Stores the last clicked channel */
    public static void putLastClickedChannel(@NonNull Context context, String lastChannelName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("last_clicked_channel", lastChannelName).apply();
    }

    public static String getLastClickedChannel(@NonNull Context context) {
        // Returns "A" when no channel has ever been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("last_clicked_channel", "A");
    }

    public static void putLastPairingType(@NonNull Context context, boolean isLastConnectedWithCardoHeadset) {
        // getLastPairingType reads this flag back and returns true until a value is written.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("last_pairing_type", isLastConnectedWithCardoHeadset).apply();
    }

    public static boolean getLastPairingType(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("last_pairing_type", true);
    }

    @Deprecated
    public static SharedPreferences getOldPref(@NonNull Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /* Quick contacts set type (hot dial or from contact list) */
    public static void putContactSetType(@NonNull Context context, boolean isItHotDialType) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("contact_set_type", isItHotDialType).apply();
    }

    /**
     * Whether the "active_call_type" key exists is what marks a call as active, and its value
     * gives the direction. isIncomingCallType returns false both for an outgoing call and for no
     * call at all, so callers check isActiveCallExist first. clearActiveCallInfo removes the key,
     * which is what makes isActiveCallExist return false again.
     */
    public static void putActiveCallDirectionInfo(@NonNull Context context, boolean isIncoming) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("active_call_type", isIncoming).apply();
    }

    public static void clearActiveCallInfo(@NonNull Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("active_call_type").apply();
    }

    public static boolean isActiveCallExist(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains("active_call_type");
    }

    public static boolean getContactSetType(@NonNull Context context) {
        // Defaults to true when putContactSetType has never been called.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("contact_set_type", true);
    }

    public static boolean isIncomingCallType(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("active_call_type", false);
    }

    public static String getActivePhoneCallNumber(@NonNull Context context) {
        // Returns an empty string when no number is stored under this key.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("active_call_number", "");
    }

    public static void putLastDayNightState(@NonNull Context context, int dayNightState) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("last_active_day_night_mode", dayNightState).apply();
    }

    public static int getLastDayNightState(@NonNull Context context) {
        // Returns -1 when no day/night state has been saved. getLastAutoModeState uses 0 instead.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("last_active_day_night_mode", -1);
    }

    public static void putLastAutoModeState(@NonNull Context context, int autoModeState) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("last_active_auto_mode", autoModeState).apply();
    }

    public static int getLastAutoModeState(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("last_active_auto_mode", 0);
    }

    /**
     * Returns false until setPrivacyPolicyAccessing stores true.
     */
    public static boolean isPrivacyPolicyAccepted(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("privacy_policy_acceptance_key", false);
    }

    public static void setPrivacyPolicyAccessing(@NonNull Context context, boolean isPrivacyPolicyAccepted) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("privacy_policy_acceptance_key", isPrivacyPolicyAccepted).apply();
    }

    public static void setFirstTimeOpenedScreenFalse(@NonNull Context context) {
        // This is a one-way flag. isFirstTimeOpenedScreen reports true until this runs, and no
        // method in this class sets it back.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("first_time_open_screen", false).apply();
    }

    public static boolean isFirstTimeOpenedScreen(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("first_time_open_screen", true);
    }

    public static void putRegistrationSkipped(@NonNull Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("registration_skipped", true).apply();
    }

    public static void putMyGarageSkipped(@NonNull Context context) {
        // The key comes from MyGarageViewModel, so this writes the same entry the garage screen
        // reads.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(MyGarageViewModel.getSKIP_KEY(), true).apply();
    }

    public static Boolean getRegistrationSkipped(@NonNull Context context) {
        // Defaults to false until putRegistrationSkipped runs. The primitive result is boxed into
        // the Boolean return type.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("registration_skipped", false);
    }

    public static void putOTALastUpdateData(@NonNull Context context, @NonNull OtaInfo params) {
        // The OtaInfo is mapped to an OtaInfoParamBody through toBody with an empty second
        // argument, then serialized to JSON. getOTALastUpdateData reverses both steps.
        String json = new Gson().toJson(DeviceInfoMapperKt.toBody(params, ""));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ota-last-update", json).apply();
    }

    public static void clearOTALastUpdateData(@NonNull Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("ota-last-update").apply();
    }

    public static
    @Nullable
    OtaInfo getOTALastUpdateData(@NonNull Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("ota-last-update", "");
        // An empty string means nothing was stored, or it was removed by clearOTALastUpdateData,
        // so null is returned without calling Gson.
        if (json.isEmpty()) {
            return null;
        }
        // Parses the JSON back into OtaInfoParamBody and maps it to OtaInfo. A stored string that
        // is not valid JSON for that class makes Gson throw JsonSyntaxException.
        return DeviceInfoMapperKt.toInfo(new Gson().fromJson(json, OtaInfoParamBody.class));
    }

    public static void putOTATestData(@NonNull Context context, @NonNull String url, @NonNull String version) {
        // URL and version are written in two separate apply calls. Their getters return null for
        // whichever key is absent.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("test-key-ota-url", url).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("test-key-ota-ver", version).apply();
    }

    public static @Nullable
    String getOTATestURL(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("test-key-ota-url", null);
    }

    public static @Nullable
    String getOTATestVer(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("test-key-ota-ver", null);
    }

    public static void clearOTATestData(@NonNull Context context) {
        // Removes both test keys, so getOTATestURL and getOTATestVer return null again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("test-key-ota-url").apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("test-key-ota-ver").apply();
    }

    public static boolean checkIFOnBoardingWasShownForDevice (@NonNull Context context, String serialNumber) {
        // The serial number itself is the preference key. Only its presence matters, since
        // saveDeviceToSkipOnBoarding stores an empty string as the value.
        return PreferenceManager.getDefaultSharedPreferences(context).contains(serialNumber);
    }

    public static void saveDeviceToSkipOnBoarding (@NonNull Context context, String serialNumber) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(serialNumber, "").apply();
    }

    public static String getLastConnectedDeviceType (@NonNull Context context){
        // Returns an empty string when no device type has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("device_type", "");
    }

    public static void saveConnectedDeviceType(@NonNull Context context, String deviceType){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("device_type", deviceType).apply();
    }

    public static void setSyncYourUnitDialogWasShown(@NonNull Context context, Boolean wasShownSyncYourUnitDialog){
        // putBoolean takes a primitive, so the Boolean argument is unboxed. Passing null throws
        // NullPointerException, and the same holds for setAppForeground.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean ("sync_your_unit", wasShownSyncYourUnitDialog).apply();
    }

    public static boolean wasShownSyncYourUnitDialog(@NonNull Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sync_your_unit", false);
    }

    public static void notShowAgainPPFOnboarding(@NonNull Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("PPF_ONBOARDING_DONT_SHOW_AGAIN_KEY", true).apply();
    }

    public static boolean isPPFOnboardingNotAllowedToShow(@NonNull Context context) {
        // Stays false until notShowAgainPPFOnboarding runs. Nothing in this class resets it.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PPF_ONBOARDING_DONT_SHOW_AGAIN_KEY", false);
    }

    public static void setAppForeground(@NonNull Context context, Boolean isForeground){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("IS_APP_FOREGROUND", isForeground).apply();
    }

    public static boolean isAppForeground(@NonNull Context context){
        // Returns false when setAppForeground has never been called.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_APP_FOREGROUND", false);
    }
}
