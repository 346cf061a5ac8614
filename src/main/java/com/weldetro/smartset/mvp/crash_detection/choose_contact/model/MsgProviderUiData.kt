/*
 * Links each messaging provider type to the drawable and string resource IDs used to display it.
 * The extension function converts a domain provider type into its matching UI object.
 */
package com.weldetro.smartset.mvp.crash_detection.choose_contact.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldetro.smartset.R
import com.weldetro.smartset.domain.models.config.MsgProviderType

sealed class MsgProviderUiData(@DrawableRes val image: Int = 0, @StringRes val title: Int = 0, @StringRes val description: Int = 0) {

    object SMS : MsgProviderUiData(
            R.drawable.ic_sms_24dp,
            R.string.crashDetEmergencyСontactSmsTitle,
            R.string.crashDetEmergencyСontactSmsDescription)

    object WhatsApp : MsgProviderUiData(
            R.drawable.ic_whatsapp_24dp,
            R.string.crashDetEmergencyСontactWhatsAppTitle,
            R.string.crashDetEmergencyСontactWhatsAppDescription)

    /**
     * Keeps the default zero for all three resource IDs, so it carries no image or text.
     */
    object None : MsgProviderUiData()
}

fun MsgProviderType.toMsgProviderUiData(): MsgProviderUiData {
    // The when has no else branch and covers both SMS and WHATSAPP, so this function never returns
    // None.
    return when (this) {
        MsgProviderType.SMS -> MsgProviderUiData.SMS
        MsgProviderType.WHATSAPP -> MsgProviderUiData.WhatsApp
    }
}
