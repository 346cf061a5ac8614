/*
 * Decodes the languages a headset offers, one language code per payload byte, into mLanguageList,
 * and reports them as SettingsType.languageList. It also overrides getSettingsPayload, which cuts
 * this setting's payload out of a raw request and records the record size in mRecordDataSize.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language;

import java.util.ArrayList;
import java.util.List;

public class LanguageListConfig extends HeadsetConfigs {

    /**
     * Created once and filled only by the payload constructor; getLanguageList returns this same
     * list, so a caller's edits change the config.
     */
    private final ArrayList<Language> mLanguageList = new ArrayList<>();

    public LanguageListConfig() {
    }

    public LanguageListConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData == null || mPayloadData.size() == 0) {
            // A null or empty payload leaves the list empty, not null.
            Log.d("HeadsetConfigs", "LanguageListConfig null");
            return;
        }

        //(0x00 universal english),(0x14 Espanol),(0x28 Francais),(0x3C Deutsch),(0x50 Italiano),(0x64 Portugueres),(0x78 Dutch), (0x8C Russian),

        for (Byte languageByte : mPayloadData) {
            // Bytes use the same codes as LanguageConfig, but an unknown byte is skipped here
            // rather than defaulting. Payload order and duplicates are kept, so bytes 0x14, 0x99,
            // 0x14 give [SPANISH, SPANISH].
            switch (languageByte) {
                case 0x00:
                    mLanguageList.add(Language.ENGLISH_US);
                    break;
                case 0x14:
                    mLanguageList.add(Language.SPANISH);
                    break;
                case 0x28:
                    mLanguageList.add(Language.FRENCH);
                    break;
                case 0x3C:
                    mLanguageList.add(Language.DEUTSCH);
                    break;
                case 0x50:
                    mLanguageList.add(Language.ITALIAN);
                    break;
                case 0x64:
                    mLanguageList.add(Language.PORTUGUESE);
                    break;
                case 0x78:
                    mLanguageList.add(Language.DUTCH);
                    break;
                case (byte) 0x8C:
                    mLanguageList.add(Language.RUSSIAN);
                    break;
                case (byte) 0xA0:
                    mLanguageList.add(Language.JAPANESE);
                    break;
                case (byte) 0xB4:
                    mLanguageList.add(Language.CHINNESE);
                    break;
                case (byte) 0xDC:
                    mLanguageList.add(Language.ENGLISH_UK);
                    break;
                case (byte) 0xC8:
                    mLanguageList.add(Language.HEBREW);
                    break;
                default:
                    break;
            }
        }

        Log.d("HeadsetConfigs", "LanguageListConfig " + mLanguageList.toString());
    }

    @Override
    protected List<Byte> getSettingsPayload(List<Byte> request) {
        // Index 4 holds the record's size byte, so the request needs at least five bytes,
        // otherwise null is returned.
        int offset = 4;

        int MAX_OFFSET = request.size();
        boolean isCorrectOffset = offset < MAX_OFFSET;
        if (!isCorrectOffset) {
            return null;
        }

        int size = request.get(4);
        // The record size is the size byte plus 2, so a size byte of 4 gives 6. The byte is
        // signed, so values above 0x7F give a negative size.
        mRecordDataSize = size + 2;

        // Byte 1 holds the payload length and the payload starts at index 2. The check needs that
        // length to be at least 1 and the end index to lie within the request. For a six-byte
        // request whose byte 1 is 3, this returns indices 2 to 4.
        int CORRECT_START_PACKET = request.get(1) + 1;
        int REQUEST_START_PACKET = 2;
        int REQUEST_END_PACKET = request.get(1) + REQUEST_START_PACKET;

        boolean isRequestCorrect = CORRECT_START_PACKET >= REQUEST_START_PACKET && REQUEST_END_PACKET <= request.size();
        if (isRequestCorrect) {
            // subList is a view backed by the request, so later changes to the request show
            // through it.
            return request.subList(REQUEST_START_PACKET, REQUEST_END_PACKET);
        }

        return null;
    }

    public ArrayList<Language> getLanguageList() {
        return mLanguageList;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.languageList;
    }
}
