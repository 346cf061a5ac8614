/*
 * Converts between the headset language setting and its one-byte wire code. The payload
 * constructor decodes the first byte into a Language, while the other constructors and setConfig
 * set it directly. getPayloadData encodes the current language back into a one-byte list through
 * Language.getValue9, so a language must be set before encoding.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language;

import java.util.ArrayList;
import java.util.List;

public class LanguageConfig extends HeadsetConfigs {

    private Language mLanguage;

    public LanguageConfig(Language language) {
        this.mLanguage = language;
    }

    public LanguageConfig() {
    }

    public LanguageConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData == null || mPayloadData.size() == 0) {
            return;
        }

        // Codes above 0x7F need the byte cast because the unboxed Byte is signed, so 0x8C compares
        // as -116. Any unlisted code falls back to ENGLISH_US rather than failing.
        switch (mPayloadData.get(0)) {
            case 0x00:
                mLanguage = Language.ENGLISH_US;
                break;
            case 0x14:
                mLanguage = Language.SPANISH;
                break;
            case 0x28:
                mLanguage = Language.FRENCH;
                break;
            case 0x3C:
                mLanguage = Language.DEUTSCH;
                break;
            case 0x50:
                mLanguage = Language.ITALIAN;
                break;
            case 0x64:
                mLanguage = Language.PORTUGUESE;
                break;
            case 0x78:
                mLanguage = Language.DUTCH;
                break;
            case (byte) 0x8C:
                mLanguage = Language.RUSSIAN;
                break;
            case (byte) 0xA0:
                mLanguage = Language.JAPANESE;
                break;
            case (byte) 0xB4:
                mLanguage = Language.CHINNESE;
                break;
            case (byte) 0xDC:
                mLanguage = Language.ENGLISH_UK;
                break;
            case (byte) 0xC8:
                mLanguage = Language.HEBREW;
                break;
            default:
                mLanguage = Language.ENGLISH_US;
                break;
        }

        Log.d("HeadsetConfigs", "LanguageConfig " + mLanguage.name());
    }

    /**
     * Replaces the language that getPayloadData will encode.
     */
    public void setConfig(Language language) {
        this.mLanguage = language;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> byteList = new ArrayList<>();

        // With no language set, as after the no-argument constructor or an empty payload,
        // mLanguage is null and this throws a NullPointerException. The int from getValue9 keeps
        // only its low 8 bits.
        byte value = (byte) mLanguage.getValue9();
        byteList.add(value);

        return byteList;
    }

    public Language getLanguage() {
        return mLanguage;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.language;
    }
}
