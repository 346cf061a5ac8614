/*
 * Destinations the intercom view model emits for the UI to open.
 */
package com.weldetro.smartset.mvp.voip.intercom.state

enum class IntercomNavigation {
    DMC,
    VOIP,
    CREATE_JOIN_VOIP,
    BLUETOOTH,
    ONBOARDING,
    SIGN_IN,
    OTA_UPDATE,
    NO_INTERNET,
}
