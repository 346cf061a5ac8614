/*
 * Maps each message type to its one-byte opcode; BluetoothPacketControl uses CAIP_CONTROL (0x30)
 * as its first byte. Values are stored as signed Kotlin Bytes, so anything from 0x80 up is
 * negative, e.g. 0xA2 is held as -94 and needs and 0xFF to read back as 162. All values are
 * distinct, yet declaration order is not numeric, so ordinal must not stand in for rawValue.
 */
package com.weldetro.caip64_bluetooth.packet

enum class Opcode(val rawValue: Byte) {
    /**
     * For PARAM and SPEED_DIAL the get, set and update codes share a low nibble, e.g. 0x00, 0x10
     * and 0x40; FRIENDLY_NAME does not (0x04, 0x12, 0x42).
     */
    CAIP_GET_PARAM(0x00.toByte()),
    CAIP_GET_SPEED_DIAL(0x01.toByte()),
    CAIP_GET_SN(0x02.toByte()),
    CAIP_GET_VER(0x03.toByte()),
    CAIP_GET_FRIENDLY_NAME(0x04.toByte()),
    CAIP_GET_PAID_FEATURES_TIMER(0x06.toByte()),
    CAIP_GET_DATA_COLLECTION(0x07.toByte()),

    CAIP_SET_PARAM(0x10.toByte()),
    CAIP_SET_SPEED_DIAL(0x11.toByte()),
    CAIP_SET_FRIENDLY_NAME(0x12.toByte()),

    CAIP_SET_DATA_COLLECTION(0x13.toByte()),

    CAIP_GET_PSKEY(0x20.toByte()),
    CAIP_SET_PSKEY(0x21.toByte()),
    CAIP_SERVICE_SET(0x22.toByte()),
    CAIP_CONTROL(0x30.toByte()),
    CAIP_CONNECTIVITY_ACK_REQ(0x31.toByte()),

    CAIP_UPDATE_PARAM(0x40.toByte()),
    CAIP_UPDATE_SPEED_DIAL(0x41.toByte()),
    CAIP_UPDATE_FRIENDLY_NAME(0x42.toByte()),
    CAIP_UPDATE_SERIAL_NUMBER(0x43.toByte()),

    CAIP_UPDATE_PAID_FEATURES_TIMER(0x45.toByte()),
    CAIP_UPDATE_DATA_COLLECTION(0x46.toByte()),
    /**
     * Service opcodes 0x50 to 0x53 here, then 0x60 to 0x69 below; 0x5F is declared much later, as
     * CAIP_SRVC_DMC_BT_IC_BRIDGE.
     */
    CAIP_SRVC_STATE(0x50.toByte()),
    CAIP_SRVC_BATTERY(0x51.toByte()),
    CAIP_SRVC_CONNECTIVITY(0x52.toByte()),
    CAIP_SRVC_DISCONNECT(0x53.toByte()),
    CAIP_SRVC_GROUP_HEADER(0x60.toByte()),
    CAIP_SRVC_GROUP_MEMBER_DATA(0x61.toByte()),
    CAIP_SRVC_DMC_TOPOLOGY(0x62.toByte()),
    CAIP_SRVC_DMC_EVENT(0x63.toByte()),
    CAIP_SRVC_UNICAST(0x64.toByte()),
    CAIP_SRVC_MOBILE_BRIDGE(0x65.toByte()),
    CAIP_SRVC_GROUP_MEMBER_UPDATE(0x66.toByte()),

    CAIP_SRVC_IC_CHANNEL_STATE(0x67.toByte()),
    CAIP_SRVC_IC_MODULE_STATE(0x68.toByte()),
    CAIP_SRVC_MUSIC_SHARING(0x69.toByte()),


    CAIP_REQUEST_USE_DATA(0x70.toByte()),

    CAIP_REQUEST_USE_DATA_ACK(0x71.toByte()),

    CAIP_REQUEST_RIDE_DATA(0x72.toByte()),

    CAIP_UPDATE_RIDE_DATA_PACKAGE_0(0x73.toByte()),

    CAIP_UPDATE_RIDE_DATA_PACKAGE_1(0x74.toByte()),

    CAIP_UPDATE_RIDE_DATA_PACKAGE_2(0x75.toByte()),

    /**
     * From here every value is at least 0x80 and so a negative Byte, e.g. 0x80 is held as -128.
     */
    CAIP_GET_GROUP_HEADER(0x80.toByte()),
    CAIP_GET_GROUP_NAME(0x81.toByte()),
    CAIP_GET_EMERGENCY_DIAL(0x82.toByte()),
    CAIP_IC_GET_RIDER(0x83.toByte()),

    CAIP_SET_EMERGENCY_DIAL(0x90.toByte()),
    CAIP_SEND_GROUP_HEADER(0x91.toByte()),
    CAIP_SEND_GROUP_NAME(0x92.toByte()),
    CAIP_TOGGLE_GROUP_UNICAST(0x93.toByte()),

    CAIP_UPDATE_EMERGENCY_DIAL(0xA0.toByte()),
    CAIP_IC_UPDATE_RIDER(0xA1.toByte()),
    CAIP_OTA_START(0xA2.toByte()),
    CAIP_OTA_READY(0xA3.toByte()),
    CAIP_LANG_UPDATE_OTA(0xA4.toByte()),
    /**
     * These three fill gaps left above: 0x5F, then 0x05 between 0x04 and 0x06, and 0x44 between
     * 0x43 and 0x45.
     */
    CAIP_SRVC_DMC_BT_IC_BRIDGE(0x5F.toByte()),
    CAIP_GET_DEVICE_ACTIVATED(0x05.toByte()),
    CAIP_UPDATE_DEVICE_ACTIVATED(0x44.toByte()),

    /**
     * Declared before the 0xB0 block although numerically higher; each opcode here is followed by
     * its ACK at the next value, 0xB8 with 0xB9 and 0xBA with 0xBB.
     */
    CAIP_CRASH_DETECTION_STATE(0xB8.toByte()),
    CAIP_CRASH_DETECTION_STATE_REC_ACK(0xB9.toByte()),
    CAIP_CRASH_DETECTION_ACCIDENT_STATE(0xBA.toByte()),
    CAIP_CRASH_DETECTION_ACCIDENT_STATE_ACK(0xBB.toByte()),

    /**
     * Each ACK in this block is its request plus one, e.g. 0xB2 and 0xB3.
     */
    CAIP_CRASH_DETECTION_ENABLE(0xB0.toByte()),
    CAIP_CRASH_DETECTION_ENABLE_ACK(0xB1.toByte()),
    CAIP_CRASH_DETECTION_START(0xB2.toByte()),
    CAIP_CRASH_DETECTION_START_ACK(0xB3.toByte()),
    CAIP_CRASH_DETECTION_RESET(0xB4.toByte()),
    CAIP_CRASH_DETECTION_RESET_ACK(0xB5.toByte()),
    CAIP_CRASH_DETECTION_CONFIG(0xB6.toByte()),
    CAIP_CRASH_DETECTION_CONFIG_ACK(0xB7.toByte()),

    /**
     * Here ACKs are two above their requests: 0xBC pairs with 0xBE and 0xBD with 0xBF.
     */
    CAIP_CRASH_DETECTION_AVAILABILITY(0xBC.toByte()),
    CAIP_CRASH_DETECTION_SOS(0xBD.toByte()),
    CAIP_CRASH_DETECTION_AVAILABILITY_ACK(0xBE.toByte()),
    CAIP_CRASH_DETECTION_SOS_ACK(0xBF.toByte()),

    CAIP_VOIP_STATE(0xC0.toByte()),
    CAIP_INTERCOM_SELECTED(0xC1.toByte()),
    CAIP_VOIP_CTRL(0xC2.toByte()),
    CAIP_VOIP_MUSIC_CTRL(0xC3.toByte()),

    /**
     * CAIP_MIC_STATE_ACK keeps the plus-one pattern, 0xC4 and 0xC5.
     */
    CAIP_MIC_STATE(0xC4.toByte()),
    CAIP_MIC_STATE_ACK(0xC5.toByte()),
    CAIP_ACKNOWLEDGE(0xD1.toByte()),

    CAIP_AM_I_TALKING_STATE(0xD2.toByte()),

    CAIP_REQUEST_DMC_SUPPORTED_FEATURES(0xD3.toByte()),
    CAIP_DMC_SUPPORTED_FEATURES(0xD4.toByte()),
    CAIP_DMC_GROUP_INFO(0xD5.toByte()),
    CAIP_DMC_GROUP_DELETE(0xD6.toByte()),
    CAIP_DMC_GROUP_MEMBER_LIST(0xD7.toByte()),
    CAIP_DMC_UPDATE_MEMBER_INFO(0xD8.toByte()),
    CAIP_DMC_UPDATE_REMOTE_MEMBER_STATE(0xD9.toByte()),
    CAIP_DMC_SET_PRIVATE_CHAT_PLUS(0xDA.toByte()),
    CAIP_DMC_PRIVATE_CHAT_PLUS_STATE(0xDB.toByte()),

    CAIP_INTERCOM_ACTION(0xDC.toByte()),

    CAIP_SET_SHIMANO_CONFIG(0xF1.toByte()),
    CAIP_GET_SHIMANO_CONFIG(0xF2.toByte()),
    CAIP_SHIMANO_CONNECTION(0xF3.toByte()),
    CAIP_SHIMANO_CONFIG_TABLE(0xF4.toByte())
}
