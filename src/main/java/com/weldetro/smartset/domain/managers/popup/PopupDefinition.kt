/*
 * Declares the fixed popup and onboarding configurations, each pairing a string from Id with a
 * number from LaunchCondition. The fixed configs are gathered in all, in declaration order. The
 * pocket guide is instead built per device by getPocketGuide and is kept out of all. Adding a
 * fixed popup takes an Id string, a LaunchCondition value, a val here and an entry in all; without
 * that last step it is missing from the list.
 */
package com.weldetro.smartset.domain.managers.popup

import com.weldetro.smartset.domain.models.popup.PopupConfig

object PopupDefinition {
    val marketingAgreement = PopupConfig(
        id = Id.MARKETING_AGREEMENT,
        launchCondition = LaunchCondition.MARKETING_AGREEMENT,
    )
    val registration = PopupConfig(
        id = Id.REGISTRATION,
        launchCondition = LaunchCondition.REGISTRATION,
    )
    val ppfOnBoarding = PopupConfig(
        id = Id.PPF_ON_BOARDING,
        launchCondition = LaunchCondition.PPF_ON_BOARDING,
    )
    val addTrack = PopupConfig(
        id = Id.ADD_TRACK,
        launchCondition = LaunchCondition.ADD_TRACK,
    )

    val riserAnnouncement = PopupConfig(
        id = Id.RISER_ANNOUNCEMENT,
        launchCondition = LaunchCondition.RISER_ANNOUNCEMENT,
    )
    val crashDetectionOnboarding = PopupConfig(
        id = Id.CRASH_DETECTION_ON_BOARDING,
        launchCondition = LaunchCondition.CRASH_DETECTION_ONBOARDING,
    )
    val crashDetectionAnnouncement = PopupConfig(
        id = Id.CRASH_DETECTION_ANNOUNCEMENT,
        launchCondition = LaunchCondition.CRASH_DETECTION_ANNUOUCEMENT,
    )
    val myGarageOnboarding = PopupConfig(
        id = Id.MY_GARAGE_ON_BOARDING,
        launchCondition = LaunchCondition.MY_GARAGE_ONBOARDING,
    )
    val deviceLessAnnouncement = PopupConfig(
        id = Id.DEVICE_LESS_ANNOUNCEMENT,
        launchCondition = LaunchCondition.DEVICE_LESS_ANNOUNCEMENT,
    )
    val voipOnboarding = PopupConfig(
        id = Id.VOIP_ONBOARDING,
        launchCondition = LaunchCondition.VOIP_ONBOARDING,
    )
    val dmcOnboarding = PopupConfig(
        id = Id.DMC_ONBOARDING,
        launchCondition = LaunchCondition.DMC_ONBOARDING,
    )
    val bluetoothOnboarding = PopupConfig(
        id = Id.BLUETOOTH_ONBOARDING,
        launchCondition = LaunchCondition.BLUETOOTH_ONBOARDING,
    )
    val intercomOnboarding = PopupConfig(
        id = Id.INTERCOM_ONBOARDING,
        launchCondition = LaunchCondition.INTERCOM_ONBOARDING,
    )
    val personalAvatarAnnouncement = PopupConfig(
        id = Id.PERSONAL_AVATAR_ANNOUNCEMENT,
        launchCondition = LaunchCondition.PERSONAL_AVATAR_ANNOUNCEMENT,
    )
    val privateChatOnboarding = PopupConfig(
        id = Id.PRIVATE_CHAT_ONBOARDING,
        launchCondition = LaunchCondition.PRIVATE_CHAT_ONBOARDING,
    )
    val newIntercomAnnouncement = PopupConfig(
        id = Id.NEW_INTERCOM_ANNOUNCEMENT,
        launchCondition = LaunchCondition.NEW_INTERCOM_ANNOUNCEMENT,
    )

    val ppfEolAnnouncement = PopupConfig(
        id = Id.PPF_EOL_ANNOUNCEMENT,
        launchCondition = LaunchCondition.PPF_EOL_ANNOUNCEMENT,
    )

    /**
     * Uses the lazer.id prefix rather than popup.id or onboarding.id, and refers to
     * LaunchCondition.LAZER_STAY_ALER_DISCLAIMER by that exact spelling.
     */
    val lazerStayAlertDisclaimer = PopupConfig(
        id = Id.LAZER_STAY_ALERT_DISCLAIMER,
        launchCondition = LaunchCondition.LAZER_STAY_ALER_DISCLAIMER,
    )

    /**
     * Appends the serial straight onto POCKET_GUIDE with no separator, so each device gets its own
     * id: serial "AB12" gives "com.weldetro.smartset.popup.id.pocket_guideAB12". A new config is
     * built on every call, and none of these appears in all.
     */
    fun getPocketGuide(deviceSerialNumber: String): PopupConfig = PopupConfig(
        id = Id.POCKET_GUIDE.plus(deviceSerialNumber),
        launchCondition = LaunchCondition.POCKET_GUIDE,
    )

    /**
     * Holds all 18 fixed configs declared above, in the same order; per-device pocket guide
     * configs cannot be listed here because their ids depend on a serial number.
     */
    val all = listOf(
        marketingAgreement,
        registration,
        ppfOnBoarding,
        addTrack,
        riserAnnouncement,
        crashDetectionOnboarding,
        crashDetectionAnnouncement,
        myGarageOnboarding,
        deviceLessAnnouncement,
        voipOnboarding,
        dmcOnboarding,
        bluetoothOnboarding,
        intercomOnboarding,
        personalAvatarAnnouncement,
        privateChatOnboarding,
        newIntercomAnnouncement,
        ppfEolAnnouncement,
        lazerStayAlertDisclaimer,
    )

    /**
     * Every string here is distinct and sits under the app package with a popup.id, onboarding.id
     * or lazer.id segment; PopupRegistry's per-popup methods take such strings as popupId.
     */
    object Id {
        const val MARKETING_AGREEMENT = "com.weldetro.smartset.popup.id.marketing_agreement"
        const val REGISTRATION = "com.weldetro.smartset.popup.id.registration"
        const val PPF_ON_BOARDING = "com.weldetro.smartset.popup.id.on_boarding"
        const val ADD_TRACK = "com.weldetro.smartset.popup.id.add_track"
        const val RISER_ANNOUNCEMENT = "com.weldetro.smartset.popup.id.riser_announcement"
        const val CRASH_DETECTION_ON_BOARDING = "com.weldetro.smartset.onboarding.id.crash_detection"
        const val CRASH_DETECTION_ANNOUNCEMENT =
            "com.weldetro.smartset.onboarding.id.crash_detection_announcement"
        const val MY_GARAGE_ON_BOARDING = "com.weldetro.smartset.onboarding.id.my_garage"
        // Serves only as a prefix: getPocketGuide appends a serial, so no config carries this bare
        // string.
        const val POCKET_GUIDE = "com.weldetro.smartset.popup.id.pocket_guide"
        const val DEVICE_LESS_ANNOUNCEMENT = "com.weldetro.smartset.popup.id.device_less_announcement"
        const val VOIP_ONBOARDING = "com.weldetro.smartset.onboarding.id.voip"
        const val DMC_ONBOARDING = "com.weldetro.smartset.onboarding.id.dmc"
        const val BLUETOOTH_ONBOARDING = "com.weldetro.smartset.onboarding.id.bluetooth"
        // The suffix is lets_get_started, not intercom, so search by this string rather than by
        // the constant's name.
        const val INTERCOM_ONBOARDING = "com.weldetro.smartset.onboarding.id.lets_get_started"
        const val PERSONAL_AVATAR_ANNOUNCEMENT =
            "com.weldetro.smartset.onboarding.id.personal_avatar_announcement"
        const val PRIVATE_CHAT_ONBOARDING = "com.weldetro.smartset.onboarding.id.private_chat"
        const val NEW_INTERCOM_ANNOUNCEMENT =
            "com.weldetro.smartset.onboarding.id.new_intercom_announcement"
        const val PPF_EOL_ANNOUNCEMENT =
            "com.weldetro.smartset.onboarding.id.ppf_eol_announcement"
        const val LAZER_STAY_ALERT_DISCLAIMER =
            "com.weldetro.smartset.lazer.id.stay_alert_disclaimer"
    }

    /**
     * Numbers handed to PopupConfig.launchCondition, ranging from 0 to 51 here; many popups share
     * the same value, so a value alone never identifies one popup.
     */
    object LaunchCondition {
        /**
         * MARKETING_AGREEMENT, REGISTRATION and PPF_ON_BOARDING are the only values above 2,
         * RISER_ANNOUNCEMENT is 2, and the rest are 1 or 0.
         */
        const val MARKETING_AGREEMENT = 51
        const val REGISTRATION = 4
        const val PPF_ON_BOARDING = 15
        const val ADD_TRACK = 1
        const val RISER_ANNOUNCEMENT = 2
        const val CRASH_DETECTION_ONBOARDING = 1
        const val CRASH_DETECTION_ONBOARDING_HOME = 1
        const val CRASH_DETECTION_GET_STARTED = 1
        const val CRASH_DETECTION_FIRST_PRIZE = 1
        /**
         * Spelled as here, and the crashDetectionAnnouncement config refers to it by this exact
         * name.
         */
        const val CRASH_DETECTION_ANNUOUCEMENT = 1
        const val MY_GARAGE_ONBOARDING = 1
        /**
         * POCKET_GUIDE and PRIVATE_CHAT_ONBOARDING are the only zero values.
         */
        const val POCKET_GUIDE = 0
        const val PRIVATE_CHAT_ONBOARDING = 0
        const val DEVICE_LESS_ANNOUNCEMENT = 1
        const val VOIP_ONBOARDING = 1
        const val DMC_ONBOARDING = 1
        const val BLUETOOTH_ONBOARDING = 1
        const val INTERCOM_ONBOARDING = 1
        const val PERSONAL_AVATAR_ANNOUNCEMENT = 1
        const val NEW_INTERCOM_ANNOUNCEMENT = 1
        const val PPF_EOL_ANNOUNCEMENT = 1
        const val LAZER_STAY_ALER_DISCLAIMER = 1
    }
}
