/*
 * Turns a headset's settings reply into one config object per setting type. parseData skips three
 * leading bytes and the final byte, then walks back-to-back records of type byte, length byte and
 * payload. Each record whose type is still pending in mHeadsetSettings goes to setupConfigs, which
 * replaces that type's default config, and the type then leaves the pending set. The walk stops at
 * the first record whose type is not pending, at an empty record, or when the index fails to
 * advance. The constructor parses at once with every type pending, so setHeadsetSettings and
 * addHeadsetSettings only shape a later parseData call.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.configs.A2DPOverICConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.AGCConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.ASRConfidenceThreshold;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CFPMixingConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CFPSWVersionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CFPSpeechlessASRActiveConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CTLConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMPropsConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMStationConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMTemporaryStationConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FrequencyRangeConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HFPMixConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSSWVersion;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSSerialNumberConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HotDialConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.ICToPhoneConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.LanguageConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.LanguageListConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PackTalkToogleConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.ParallelAudioConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PublicHSVersionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.RDSConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VCMConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXActivityConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXOpenICConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXPriorityConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXSensitivityConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VolumesConfig;
import com.weldetro.bluetooth.utils.DataTypeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;

public class HeadsetConfigsHelper {

    /**
     * Seeds the pending set. Every entry here has a case in setupConfigs, so any of them found in
     * a reply replaces its default config.
     */
    public static final List<SettingsType> ALL_AVAILABLE_SETTINGS = Arrays.asList(SettingsType.VCM, SettingsType.CTL,
            SettingsType.AGC, SettingsType.VOXSensitivity,
            SettingsType.VOXActivity, SettingsType.RDS, SettingsType.ICToPhone, SettingsType.language,
            SettingsType.FMregion, SettingsType.VOXOpenIC, SettingsType.VOXPriority, SettingsType.A2DPOverIC,
            SettingsType.hotDial, SettingsType.FMStation, SettingsType.FMTemporaryStation, SettingsType.volumes,
            SettingsType.hsType, SettingsType.hsSerial, SettingsType.hsSW, SettingsType.packtalkToogle, SettingsType.parallelAudio,
            SettingsType.languageList, SettingsType.ppf, SettingsType.publicHSVersion, SettingsType.cfpMixing,
            SettingsType.cfpSWVersionConfig, SettingsType.asrConfidence, SettingsType.cfpSpeechlessASRActive,
            SettingsType.fm_props, SettingsType.hfp_mix, SettingsType.lr_speakers, SettingsType.noise_gate,
            SettingsType.frequency_range);

    public static final List<SettingsType> CONFIGS_REQUESTED_ALL_SETTINGS = Arrays.asList(SettingsType.FMStation,
            SettingsType.VOXActivity, SettingsType.language,
            SettingsType.FMregion, SettingsType.volumes, SettingsType.cfpSpeechlessASRActive, SettingsType.VCM);

    /**
     * Filter used by getHeadsetSettings: only pending types that also appear here are reported.
     */
    private static final List<SettingsType> ADDITIONAL_NEEDED_PARAMETERS = Arrays.asList(SettingsType.VCM, SettingsType.AGC,
            SettingsType.VOXSensitivity, SettingsType.VOXActivity, SettingsType.RDS, SettingsType.language,
            SettingsType.FMregion, SettingsType.hsSerial, SettingsType.A2DPOverIC, SettingsType.hotDial,
            SettingsType.FMStation, SettingsType.volumes, SettingsType.hsType, SettingsType.packtalkToogle,
            SettingsType.languageList, SettingsType.ppf, SettingsType.publicHSVersion, SettingsType.cfpSpeechlessASRActive,
            SettingsType.asrConfidence, SettingsType.cfpSWVersionConfig);

    /**
     * Each config starts as a default instance and is only ever replaced by another new instance,
     * so the getters never return null, even for settings absent from the reply.
     */
    private AGCConfig mAGCConfig = new AGCConfig();
    private VCMConfig mVCMConfig = new VCMConfig();
    private CTLConfig mCTLConfig = new CTLConfig();
    private VOXSensitivityConfig mVOXSensitivityConfig = new VOXSensitivityConfig();
    private VOXActivityConfig mVOXActivityConfig = new VOXActivityConfig();
    private RDSConfig mRDSConfig = new RDSConfig();
    private ICToPhoneConfig mICToPhoneConfig = new ICToPhoneConfig();
    private LanguageConfig mLanguageConfig = new LanguageConfig();
    private LanguageListConfig mLanguageListConfig = new LanguageListConfig();
    private FMRegionConfig mFMRegionConfig = new FMRegionConfig();
    private VOXOpenICConfig mVOXOpenICConfig = new VOXOpenICConfig();
    private VOXPriorityConfig mVOXPriorityConfig = new VOXPriorityConfig();
    private A2DPOverICConfig mA2DPOverICConfig = new A2DPOverICConfig();
    private HotDialConfig mHotDialConfig = new HotDialConfig();
    private FMStationConfig mFMStationConfig = new FMStationConfig();
    private FMTemporaryStationConfig mFMTemporaryStationConfig = new FMTemporaryStationConfig();
    private VolumesConfig mVolumesConfig = new VolumesConfig();
    private HSSerialNumberConfig mHSSerialNumberConfig = new HSSerialNumberConfig();
    private HSTypeConfig mHSTypeConfig = new HSTypeConfig();
    private HSSWVersion mSWVersion = new HSSWVersion();
    private PackTalkToogleConfig mPackTalkToogleConfig = new PackTalkToogleConfig();
    private PublicHSVersionConfig mPublicHSVersionConfig = new PublicHSVersionConfig();
    private ParallelAudioConfig mParallelAudioConfig = new ParallelAudioConfig();
    private PPFConfig mPPFConfig = new PPFConfig();
    private CFPMixingConfig mCFPMixingConfig = new CFPMixingConfig();
    private CFPSWVersionConfig mCFPSWVersionConfig = new CFPSWVersionConfig();
    private ASRConfidenceThreshold mAsrConfidenceThreshold = new ASRConfidenceThreshold();
    private CFPSpeechlessASRActiveConfig mCFPSpeechlessASRActiveConfig = new CFPSpeechlessASRActiveConfig();
    private HFPMixConfig hfpMixConfig = new HFPMixConfig();
    private FMPropsConfig mFMPropsConfig = new FMPropsConfig();

    private ReverseLRSpeakersConfig reverseLrSpeakersConfig = new ReverseLRSpeakersConfig();
    private NoiseGateActivationConfig noiseGateActivationConfig = new NoiseGateActivationConfig();
    private FrequencyRangeConfig frequencyRangeConfig = new FrequencyRangeConfig();

    /**
     * Index at which the last outer pass of parseData began; a pass that leaves index at this
     * value ends the walk.
     */
    private int mCurrentIndex;
    /**
     * Types not yet parsed. parseData removes each type it consumes, so a type is parsed at most
     * once per call unless it is added back.
     */
    private Set<SettingsType> mHeadsetSettings = new HashSet<>(ALL_AVAILABLE_SETTINGS);

    /**
     * Parses right away with every type in ALL_AVAILABLE_SETTINGS pending, so the pending set
     * afterwards holds only the types not found.
     */
    public HeadsetConfigsHelper(byte[] data) {

        parseData(data);
    }

    public void parseData(byte[] data) {
        // Reset so that a repeated call does not stop at once when the value left by the previous
        // call happens to equal 3.
        mCurrentIndex = 0;
        // Boxes the bytes so that records can be passed around as List<Byte> sublists.
        List<Byte> parsedBytes = Arrays.asList(ArrayUtils.toObject(data));
        int index = 0x03; // settings records start at index 3

        // Runs while at least one byte lies before the final byte, types remain pending, and index
        // is non-negative. The index >= 0 test matters because a length byte above 0x7F reads as a
        // negative Java byte and can move index backwards.
        while (index < parsedBytes.size() - 1 && mHeadsetSettings.size() != 0 && index >= 0 && mCurrentIndex != index) {
            // mCurrentIndex guards against an endless loop when the index stops advancing
            mCurrentIndex = index;
            // Window from the current record up to, but not including, the final byte. Config
            // constructors receive this whole tail, not only the current record.
            List<Byte> settingsBytes = parsedBytes.subList(index, parsedBytes.size() - 1);
            Iterator<SettingsType> iterator = mHeadsetSettings.iterator();
            while (iterator.hasNext()) {
                SettingsType settingsType = iterator.next();
                // Compares the record's leading byte with the type index. The breaks below mean at
                // most one pending type is consumed in each outer pass.
                if (settingsBytes.get(0) == settingsType.getSettingsTypeIndex()) {
                    // Built only to read the record size; its payload is discarded, and
                    // setupConfigs gets the raw window.
                    HeadsetConfigs headsetConfig = new HeadsetConfigs(settingsBytes);
                    // Zero arises when the window has just one byte or the length byte reads as
                    // -2. index is left unchanged, so the outer loop stops at its next check.
                    if (headsetConfig.getRecordDataSize() == 0) {
                        break;
                    }
                    setupConfigs(settingsBytes, settingsType);
                    // Example: the window [T, 2, a, b, ...] at index 3 gives a record size of 2 +
                    // 2 = 4, so the next record is read from index 7.
                    index += headsetConfig.getRecordDataSize();
                    // Removing through the iterator is needed while looping over the HashSet. It
                    // also stops a repeated type byte later in the data from matching again, and
                    // such a byte then ends the walk.
                    iterator.remove();
                    break;
                }
            }
        }
        Log.e("TAG", "success");
    }

    /**
     * Replaces the config field for settingsType with one built from the record window; the
     * default branch leaves every field untouched.
     */
    private void setupConfigs(List<Byte> settingsBytes, SettingsType settingsType) {
        switch (settingsType) {
            case VCM:
                mVCMConfig = new VCMConfig(settingsBytes);
                break;
            case CTL:
                mCTLConfig = new CTLConfig(settingsBytes);
                break;
            case AGC:
                mAGCConfig = new AGCConfig(settingsBytes);
                break;
            case VOXSensitivity:
                mVOXSensitivityConfig = new VOXSensitivityConfig(settingsBytes);
                break;
            case VOXActivity:
                mVOXActivityConfig = new VOXActivityConfig(settingsBytes);
                break;
            case RDS:
                mRDSConfig = new RDSConfig(settingsBytes);
                break;
            case ICToPhone:
                mICToPhoneConfig = new ICToPhoneConfig(settingsBytes);
                break;
            case language:
                mLanguageConfig = new LanguageConfig(settingsBytes);
                break;
            case FMregion:
                mFMRegionConfig = new FMRegionConfig(settingsBytes);
                break;
            case VOXPriority:
                mVOXPriorityConfig = new VOXPriorityConfig(settingsBytes);
                break;
            case VOXOpenIC:
                mVOXOpenICConfig = new VOXOpenICConfig(settingsBytes);
                break;
            case A2DPOverIC:
                mA2DPOverICConfig = new A2DPOverICConfig(settingsBytes);
                break;
            case hotDial:
                mHotDialConfig = new HotDialConfig(settingsBytes);
                break;
            case FMStation:
                mFMStationConfig = new FMStationConfig(settingsBytes);
                break;
            case FMTemporaryStation:
                mFMTemporaryStationConfig = new FMTemporaryStationConfig(settingsBytes);
                break;
            case volumes:
                mVolumesConfig = new VolumesConfig(settingsBytes);
                break;
            case hsSerial:
                mHSSerialNumberConfig = new HSSerialNumberConfig(settingsBytes);
                // Refinement runs after both the serial record and the type record, so it sees
                // both values whichever order the two records arrive in.
                checkDeviceTypeVersionByPrefix(mHSTypeConfig);
                break;
            case hsType:
                mHSTypeConfig = new HSTypeConfig(settingsBytes);
                checkDeviceTypeVersionByPrefix(mHSTypeConfig);
                break;
            case hsSW:
                mSWVersion = new HSSWVersion(settingsBytes);
                break;
            case packtalkToogle:
                mPackTalkToogleConfig = new PackTalkToogleConfig(settingsBytes);
                break;
            case publicHSVersion:
                mPublicHSVersionConfig = new PublicHSVersionConfig(settingsBytes);
                break;
            case parallelAudio:
                mParallelAudioConfig = new ParallelAudioConfig(settingsBytes);
                break;
            case ppf:
                mPPFConfig = new PPFConfig(settingsBytes);
                break;
            case cfpMixing:
                mCFPMixingConfig = new CFPMixingConfig(settingsBytes);
                break;
            case cfpSWVersionConfig:
                mCFPSWVersionConfig = new CFPSWVersionConfig(settingsBytes);
                break;
            case cfpSpeechlessASRActive:
                mCFPSpeechlessASRActiveConfig = new CFPSpeechlessASRActiveConfig(settingsBytes);
                break;
            case languageList:
                mLanguageListConfig = new LanguageListConfig(settingsBytes);
                break;
            case fm_props:
                mFMPropsConfig = new FMPropsConfig(settingsBytes);
                break;
            case asrConfidence:
                mAsrConfidenceThreshold = new ASRConfidenceThreshold(settingsBytes);
                break;
            case hfp_mix:
                hfpMixConfig = new HFPMixConfig(settingsBytes);
                break;
            case lr_speakers:
                reverseLrSpeakersConfig = new ReverseLRSpeakersConfig(settingsBytes);
                break;
            case noise_gate:
                noiseGateActivationConfig = new NoiseGateActivationConfig(settingsBytes);
                break;
            case frequency_range:
                frequencyRangeConfig = new FrequencyRangeConfig(settingsBytes);
                break;
            default:
                break;
        }
    }

    public AGCConfig getAGCConfig() {
        return mAGCConfig;
    }

    public VCMConfig getVCMConfig() {
        return mVCMConfig;
    }

    public CTLConfig getCTLConfig() {
        return mCTLConfig;
    }

    public VOXSensitivityConfig getVOXSensitivityConfig() {
        return mVOXSensitivityConfig;
    }

    public VOXActivityConfig getVOXActivityConfig() {
        return mVOXActivityConfig;
    }

    public RDSConfig getRDSConfig() {
        return mRDSConfig;
    }

    public ICToPhoneConfig getICToPhoneConfig() {
        return mICToPhoneConfig;
    }

    public LanguageConfig getLanguageConfig() {
        return mLanguageConfig;
    }

    public FMRegionConfig getFMRegionConfig() {
        return mFMRegionConfig;
    }

    public VOXOpenICConfig getVOXOpenICConfig() {
        return mVOXOpenICConfig;
    }

    public VOXPriorityConfig getVOXPriorityConfig() {
        return mVOXPriorityConfig;
    }

    public A2DPOverICConfig getA2DPOverICConfig() {
        return mA2DPOverICConfig;
    }

    public HotDialConfig getHotDialConfig() {
        return mHotDialConfig;
    }

    public FMStationConfig getFMStationConfig() {
        return mFMStationConfig;
    }

    public FMTemporaryStationConfig getFMTemporaryStationConfig() {
        return mFMTemporaryStationConfig;
    }

    public HFPMixConfig getHfpMixConfig() {
        return hfpMixConfig;
    }

    public ASRConfidenceThreshold getAsrConfidenceThreshold() {
        return mAsrConfidenceThreshold;
    }

    public VolumesConfig getVolumesConfig() {
        return mVolumesConfig;
    }

    public HSSerialNumberConfig getHSSerialNumberConfig() {
        return mHSSerialNumberConfig;
    }

    public HSTypeConfig getHSTypeConfig() {
        return mHSTypeConfig;
    }

    public HSSWVersion getSWVersion() {
        return mSWVersion;
    }

    public PackTalkToogleConfig getPackTalkToogleConfig() {
        return mPackTalkToogleConfig;
    }

    public PublicHSVersionConfig getPublicHSVersionConfig() {
        return mPublicHSVersionConfig;
    }

    public ParallelAudioConfig getParallelAudioConfig() {
        return mParallelAudioConfig;
    }

    public PPFConfig getPPFConfig() {
        return mPPFConfig;
    }

    public CFPMixingConfig getCFPMixingConfig() {
        return mCFPMixingConfig;
    }

    public CFPSWVersionConfig getCFPSWVersionConfig() {
        return mCFPSWVersionConfig;
    }

    public CFPSpeechlessASRActiveConfig getCFPSpeechlessASRActiveConfig() {
        return mCFPSpeechlessASRActiveConfig;
    }

    public ReverseLRSpeakersConfig getReverseLrSpeakersConfig() {
        return reverseLrSpeakersConfig;
    }

    public NoiseGateActivationConfig getNoiseGateActivationConfig() {
        return noiseGateActivationConfig;
    }

    public FMPropsConfig getFMPropsConfig() {
        return mFMPropsConfig;
    }

    public LanguageListConfig getLanguageListConfig() {
        return mLanguageListConfig;
    }

    public FrequencyRangeConfig getFrequencyRangeConfig() {
        return frequencyRangeConfig;
    }

    /**
     * Returns a fresh list, so callers may change it without touching the pending set. After
     * parseData it holds only types that were pending, not found, and listed in
     * ADDITIONAL_NEEDED_PARAMETERS.
     */
    public List<SettingsType> getHeadsetSettings() {
        return new ArrayList<>(intersectionedArray());
    }

    /**
     * Copies into a new set, which drops duplicates; the change only affects the next parseData
     * call.
     */
    public void setHeadsetSettings(List<SettingsType> headsetSettings) {
        mHeadsetSettings = new HashSet<>(headsetSettings);
    }

    /**
     * Makes a type pending again for the next parseData call; adding a type that is already
     * pending changes nothing.
     */
    public void addHeadsetSettings(SettingsType settingsType) {
        mHeadsetSettings.add(settingsType);
    }

    /**
     * Follows the HashSet's iteration order, which is not defined, so the order of the result is
     * not fixed.
     */
    private List<SettingsType> intersectionedArray() {
        List<SettingsType> intersection = new ArrayList<>();
        for (SettingsType settingsType : mHeadsetSettings) {
            if (ADDITIONAL_NEEDED_PARAMETERS.contains(settingsType)) {
                intersection.add(settingsType);
            }
        }
        return intersection;
    }

    /**
     * @param prefixList - serial number prefixes.
     * @return - Whether the HS serial number starts with one of the provided prefixes.
     */
    private boolean isFirmwareVersionStartWithPrefix(List<String> prefixList) {
        if (mHSSerialNumberConfig == null) {
            return false;
        }
        byte[] serialArray = mHSSerialNumberConfig.getSerialNumberRow();
        // Serials shorter than four bytes never match any prefix.
        if (serialArray == null || serialArray.length < 4) {
            return false;
        }
        for (String s : prefixList) {
            // Compares with the hex text of the raw serial bytes, so each prefix must be hex
            // digits in the same letter case as printHexBinary's output.
            if (DataTypeConverter.printHexBinary(serialArray).startsWith(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Single-prefix form of the list check.
     */
    private boolean isFirmwareVersionStartWithPrefix(String s) {

        return isFirmwareVersionStartWithPrefix(Collections.singletonList(s));
    }

    /**
     * Refines the device type by the serial number prefix.
     */
    private void checkDeviceTypeVersionByPrefix(HSTypeConfig hsTypeConfig) {
        // Reads the type from the parameter, not from mHSTypeConfig, so every check below still
        // sees the type as parsed even after an earlier check has replaced the field.
        if (hsTypeConfig != null && hsTypeConfig.getDeviceType() != null) {
            // For packtalkBold all four prefix checks run and each match overwrites mHSTypeConfig.
            // If several match, the last one wins: packtalkLouis over packtalkSki over
            // packtalkBlack over packtalkBoldDucati.
            if (hsTypeConfig.getDeviceType() == HSTypeConfig.DeviceType.packtalkBold) {
                if (isFirmwareVersionStartWithPrefix("444A")) {
                    mHSTypeConfig = new HSTypeConfig(HSTypeConfig.DeviceType.packtalkBoldDucati);
                }

                if (isFirmwareVersionStartWithPrefix(HSSerialNumberConfig.PACKTALK_BLACK_SERIAL_NUMBER_PREFIX)) {
                    mHSTypeConfig = new HSTypeConfig(HSTypeConfig.DeviceType.packtalkBlack);
                }

                if (isFirmwareVersionStartWithPrefix(HSSerialNumberConfig.PACKTALK_SKI_SERIAL_NUMBER_PREFIX)) {
                    mHSTypeConfig = new HSTypeConfig(HSTypeConfig.DeviceType.packtalkSki);
                }

                if (isFirmwareVersionStartWithPrefix(HSSerialNumberConfig.PACKTALK_LOUIS_SERIAL_NUMBER_PREFIX)) {
                    mHSTypeConfig = new HSTypeConfig(HSTypeConfig.DeviceType.packtalkLouis);
                }
            }
            // Independent of the block above: a packtalkSlim whose serial has the matching prefix
            // becomes mcLaren.
            if (hsTypeConfig.getDeviceType() == HSTypeConfig.DeviceType.packtalkSlim &&
                    isFirmwareVersionStartWithPrefix(HSSerialNumberConfig.MCLAREN_SERIAL_NUMBER_PREFIX)) {
                mHSTypeConfig = new HSTypeConfig(HSTypeConfig.DeviceType.mcLaren);
            }
        }
    }
}
