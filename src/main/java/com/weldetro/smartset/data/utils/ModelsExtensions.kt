/*
 * Extension helpers that pick firmware release notes for a locale, decode a base64 activation key
 * into boxed bytes, and choose a track's label.
 */
package com.weldetro.smartset.data.utils

import android.util.Base64
import com.weldetro.smartset.domain.models.firmware.FirmwareReleaseNotes
import com.weldetro.smartset.domain.models.jbl.JblActivation
import com.weldetro.smartset.domain.models.music.AudioTrack
import java.util.Locale
import org.apache.commons.lang3.ArrayUtils

/**
 * Only the language part of the locale is matched, so "de-AT" gets German notes and any unlisted
 * language, such as "ko", gets the English list.
 */
internal fun FirmwareReleaseNotes.byLocale(locale: Locale): List<String>? = when (locale.language) {
    "en" -> enReleaseNotes
    "de" -> deReleaseNotes
    "fr" -> frReleaseNotes
    "it" -> itReleaseNotes
    "es" -> esReleaseNotes
    "zh" -> zhReleaseNotes
    "ja" -> jaReleaseNotes
    "ru" -> ruReleaseNotes
    "pt" -> ptReleaseNotes
    else -> enReleaseNotes
}

/**
 * Flag 0 is Base64.DEFAULT; ArrayUtils.toObject then boxes each byte, so the result is
 * Array<Byte>, not ByteArray.
 */
internal fun JblActivation.toByteArray() =
    ArrayUtils.toObject(Base64.decode(activationKeyBase64, 0))

/**
 * Only an exactly empty displayName falls back to title; a whitespace-only name is kept.
 */
internal fun AudioTrack.getDisplayName(): String {
    return if (displayName.isEmpty()) {
        title
    } else {
        displayName
    }
}
