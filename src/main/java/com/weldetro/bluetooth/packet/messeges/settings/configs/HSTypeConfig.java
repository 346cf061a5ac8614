/*
 * Parses the headset-type setting from the first byte of a settings payload into a DeviceType, and
 * reports it as SettingsType.hsType. The payload constructor hands the byte list to the
 * HeadsetConfigs parent, which exposes it as mPayloadData. A switch then maps the byte codes held
 * in the private constants to enum values. The other constructors and setDeviceType set the type
 * directly without a payload, and the enum pairs each type with a display name returned by
 * getDeviceName.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class HSTypeConfig extends HeadsetConfigs {

    /**
     * Stays null after the no-argument constructor or a null or empty payload, so callers of
     * getDeviceType must handle null.
     */
    private DeviceType mDeviceType;

    /**
     * Wire codes for the first payload byte are sparse; any value not listed here, including
     * negative bytes, parses as UNKNOWN.
     */
    private final static int SRS_C3 = 0;
    private final static int G_9 = 6;
    private final static int SRS_S2 = 7;
    private final static int SRS_C3_PRO = 8;
    private final static int Q_1 = 10;
    private final static int Q_3 = 11;
    private final static int SHOE_I = 12;
    private final static int Q_Z = 13;
    private final static int G_9X = 14;
    private final static int SRS_ML = 15;
    private final static int PACKTALK = 16;
    private final static int SRS_PRO = 17;
    private final static int SMARTPACK = 19;
    private final static int FREECOM_1 = 21;
    private final static int FREECOM_2 = 22;
    private final static int FREECOM_4 = 23;
    private final static int SMARTH = 24;
    private final static int Q_SOLO = 25;
    private final static int FREECOM_1_FM = 27;
    private final static int PACKTALK_BOLD = 28;
    private final static int PACKTALK_SLIM = 29;
    private final static int TERRANO_XT = 30;
    private final static int FREECOM_4_PLUS = 33;
    private final static int FREECOM_2_PLUS = 34;
    private final static int FREECOM_1_PLUS = 35;
    private final static int FREECOM_4_PLUS_CR = 36;
    private final static int FREECOM_SOLO = 37;
    private final static int TERRANO_SOLO = 38;
    private final static int INSYDE = 39;

    public HSTypeConfig(List<Byte> payloadData) {
        super(payloadData);

        // Returning before reading index 0 lets an absent or empty payload leave mDeviceType null
        // instead of throwing.
        if (mPayloadData == null || mPayloadData.size() == 0) {
            return;
        }

        // The Byte is unboxed to a signed byte and compared with the codes above. For example, a
        // first byte of 16 gives packtalk, while a byte of 20 reaches default and gives UNKNOWN.
        switch (mPayloadData.get(0)) {
            case SRS_C3:
                mDeviceType = DeviceType.SRS_C3;
                break;
            case G_9:
                mDeviceType = DeviceType.G_9;
                break;
            case SRS_S2:
                mDeviceType = DeviceType.SRS_S2;
                break;
            case SRS_C3_PRO:
                mDeviceType = DeviceType.SRS_C3_PRO;
                break;
            case Q_1:
                mDeviceType = DeviceType.Q_1;
                break;
            case Q_3:
                mDeviceType = DeviceType.Q_3;
                break;
            case SHOE_I:
                mDeviceType = DeviceType.SHOE_I;
                break;
            case Q_Z:
                mDeviceType = DeviceType.Q_Z;
                break;
            case G_9X:
                mDeviceType = DeviceType.G_9X;
                break;
            case SRS_ML:
                mDeviceType = DeviceType.SRS_ML;
                break;
            case PACKTALK:
                mDeviceType = DeviceType.packtalk;
                break;
            case SRS_PRO:
                mDeviceType = DeviceType.SRS_PRO;
                break;
            case SMARTPACK:
                mDeviceType = DeviceType.smartpack;
                break;
            case FREECOM_1:
                mDeviceType = DeviceType.freecom1;
                break;
            case FREECOM_2:
                mDeviceType = DeviceType.freecom2;
                break;
            case FREECOM_4:
                mDeviceType = DeviceType.freecom4;
                break;
            case SMARTH:
                mDeviceType = DeviceType.smarth;
                break;
            case Q_SOLO:
                mDeviceType = DeviceType.Q_SOLO;
                break;
            case FREECOM_1_FM:
                mDeviceType = DeviceType.freecom1FM;
                break;
            case PACKTALK_BOLD:
                mDeviceType = DeviceType.packtalkBold;
                break;
            case PACKTALK_SLIM:
                mDeviceType = DeviceType.packtalkSlim;
                break;
            case TERRANO_XT:
                mDeviceType = DeviceType.TERRANO_XT;
                break;
            case FREECOM_4_PLUS:
                mDeviceType = DeviceType.freecom4Plus;
                break;
            case FREECOM_2_PLUS:
                mDeviceType = DeviceType.freecom2Plus;
                break;
            case FREECOM_1_PLUS:
                mDeviceType = DeviceType.freecom1Plus;
                break;
            case FREECOM_4_PLUS_CR:
                mDeviceType = DeviceType.freecom4Plus;
                break;
            case FREECOM_SOLO:
                mDeviceType = DeviceType.freecomSolo;
                break;
            case TERRANO_SOLO:
                mDeviceType = DeviceType.terranoSolo;
                break;
            case INSYDE:
                mDeviceType = DeviceType.insyde;
                break;
            default:
                mDeviceType = DeviceType.UNKNOWN;
                break;
        }

        // mDeviceType is non-null here because every branch of the switch, including default,
        // assigns it.
        Log.d("HeadsetConfigs", "HSTypeConfig " + mDeviceType.name());
    }

    public HSTypeConfig() {
    }

    /**
     * With setDeviceType, this is how callers get constants the switch never produces, such as
     * packtalkBlack or packtalkSki.
     */
    public HSTypeConfig(DeviceType deviceType) {
        this.mDeviceType = deviceType;
    }

    /**
     * Replaces any decoded type; a null argument is stored as is, and getDeviceType then returns
     * null.
     */
    public void setDeviceType(DeviceType deviceType) {
        this.mDeviceType = deviceType;
    }

    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.hsType;
    }

    /**
     * Display names are not unique: packtalkSlim and mcLaren both read PACKTALK SLIM, and freecom1
     * and freecom1FM both read FREECOM 1. A name therefore cannot be mapped back to one constant.
     */
    public enum DeviceType {
        packtalk("PACKTALK"),
        freecom1("FREECOM 1"),
        freecom2("FREECOM 2"),
        freecom4("FREECOM 4"),
        freecom4Plus("FREECOM 4+"),
        freecom4PlusCR("FREECOM 4+"),
        freecom2Plus("FREECOM 2+"),
        freecom1Plus("FREECOM 1+"),
        smarth("SMARTH"),
        freecom1FM("FREECOM 1"),
        packtalkBold("PACKTALK BOLD"),
        packtalkSlim("PACKTALK SLIM"),
        smartpack("SMARTPACK"),
        TERRANO_XT("TERRANO-XT"),
        packtalkBoldDucati("PACKTALK BOLD DUCATI"),
        packtalkBlack("PACKTALK BLACK"),
        freecomSolo("FREECOM SOLO"),
        terranoSolo("TERRANO SOLO"),
        insyde("INSYDE"),
        mcLaren("PACKTALK SLIM"),
        packtalkSki("PACKTALK SKI"),
        packtalkLouis("PACKTALK LOUIS"),
        Q_1("Q1"),
        Q_3("Q3"),
        Q_SOLO("Q Solo"),
        Q_Z("QZ"),
        G_9("Q9"),
        G_9X("Q9X"),
        SRS_ML("SRS ML"),
        SRS_C3("SRS C3"),
        SHOE_I("SHOE I"),
        SRS_S2("SRS S2"),
        SRS_C3_PRO("SRS C3 Pro"),
        SRS_PRO("SRS Pro"),
        UNKNOWN("UNKNOWN");

        private final String mDeviceName;

        DeviceType(String deviceName) {
            mDeviceName = deviceName;
        }

        public String getDeviceName() {
            return mDeviceName;
        }
    }
}
