/*
 * Maps each headset setting to its numeric wire code and back. valueOf(int) looks codes up in a
 * table that is filled once when the enum class initializes, so each lookup is a single hash
 * probe.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import java.util.HashMap;
import java.util.Map;

public enum SettingsType {
    VCM(0),
    CTL(1),
    AGC(2),
    VOXSensitivity(3),
    VOXActivity(4),
    RDS(5),
    ICToPhone(6),
    language(7),
    FMregion(8),
    VOXOpenIC(9),
    VOXPriority(10),
    A2DPOverIC(11),
    hotDial(12),
    FMStation(13),
    FMTemporaryStation(14),
    volumes(15),
    hsType(16),
    hsSerial(17),
    hsSW(18),
    packtalkToogle(19),
    parallelAudio(20),
    languageList(21),
    ppf(22),
    publicHSVersion(23),
    cfpMixing(24),
    cfpSWVersionConfig(25),
    asrConfidence(26),
    cfpSpeechlessASRActive(27),
    fm_props(28),
    hfp_mix(32),
    lr_speakers(33),
    noise_gate(34),
    frequency_range(35);

    private final int mSettingsType;

    SettingsType(int settingsType) {
        mSettingsType = settingsType;
    }

    public int getSettingsTypeIndex() {
        return mSettingsType;
    }

    private static final Map<Integer, SettingsType> map = new HashMap<>();

    static {
        for (SettingsType legEnum : SettingsType.values()) {
            // Each constant has a distinct code, so no entry is overwritten here; a repeated code
            // would leave valueOf returning only the last constant declared with it.
            map.put(legEnum.mSettingsType, legEnum);
        }
    }

    /**
     * Returns null for any code with no constant, such as 29 to 31 or 36, so callers must handle a
     * missing type.
     */
    public static SettingsType valueOf(int typeIdx) {
        return map.get(typeIdx);
    }
}
