@file:JvmName("MsgProviderUiDataKt")

package com.weldetro.smartset.mvp.crash_detection.choose_contact.model

import com.weldetro.smartset.domain.models.config.MsgProviderType

fun MsgProviderType.toMsgProviderUiData(): MsgProviderUiData {
    // There is no else branch, so a new MsgProviderType value fails to compile until it is mapped
    // here. This never returns None.
    return when (this) {
        MsgProviderType.SMS -> MsgProviderUiData.SMS
        MsgProviderType.WHATSAPP -> MsgProviderUiData.WhatsApp
    }
}
