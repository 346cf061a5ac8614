/*
 * Names the 16-bit event codes a control packet can carry; each rawFlag splits into the high and
 * low event bytes that BluetoothPacketControl writes. Every value is distinct, but declaration
 * order does not follow numeric order, so code must use rawFlag rather than ordinal.
 */
package com.weldetro.caip64_bluetooth.packet

enum class CAIPCommands(val rawFlag: Int) {
    /**
     * The 0x00xx block; EVENT_RESET_FACTORY sits apart at 0x0555.
     */
    EVENT_CONNECTIVITY_PAIR_HFP1(0x0000),
    EVENT_CONNECTIVITY_PAIR_HFP2(0x0001),
    Event_Set_Device_Activated(0x0002),
    EVENT_RESET_FACTORY(0x0555),

    /**
     * Entries from here to 0x404A share high byte 0x40, e.g. Event_HFP_Answer is sent as 40 02.
     */
    Event_HFP_Initate_Voice_Dial(0x4000),
    Event_HFP_Last_Number_Redial(0x4001),
    Event_HFP_Answer(0x4002),
    Event_HFP_Reject(0x4003),
    Event_HFP_Cancel_End(0x4004),
    Event_HFP_Dial_Stored_Number(0x4005),

    /**
     * Values skip 0x4021, so codes in this block are not contiguous.
     */
    Event_Reset_Paired_Devices_List(0x4020),
    Event_Other_Volume_Up(0x4022),
    Event_Other_Volume_Down(0x4023),

    Event_Avrcp_Play_Pause(0x4040),
    Event_Avrcp_Stop(0x4041),
    Event_Avrcp_Skip_Forward(0x4042),
    Event_Avrcp_Skip_Backward(0x4043),
    Event_Avrcp_FastForward_Press(0x4044),
    Event_Avrcp_FastForward_Release(0x4045),
    Event_Avrcp_Rewind_Press(0x4046),
    Event_Avrcp_Rewind_Release(0x4047),

    Event_music_on_by_app_data_collection(0x4048),
    Event_music_off_by_app_data_collection(0x4049),
    Event_music_change_track_by_app_data_collection(0x404A),

    /**
     * Numbering drops back to 0x20 here; the blocks 0x20xx through 0x23xx follow in rising order.
     */
    Event_Fm_On(0x2000),
    Event_Fm_Off(0x2001),
    Event_Fm_Seek_Down(0x2002),
    Event_Fm_Seek_Up(0x2003),

    Event_Fm_Scan(0x2004),
    Event_Fm_Scan_Bwd(0x2005),
    Event_Fm_Auto_Tune(0x2006),
    Event_FM_play_station_index(0x2007),
    Event_FM_set_freq(0x2008),

    Event_Fm_Stop_Scan(0x2009),

    Event_Grouping_Start_Member(0x2100),
    Event_Grouping_Start_Master(0x2101),
    Event_Grouping_Delete(0x2102),
    Event_Grouping_Close_Grouping(0x2103),
    Event_Grouping_Add_Riders(0x2104),

    Event_DMC_Mobile_Bridge(0x2200),
    Event_DMC_Toggle_Mute(0x2201),
    Event_DMC_BT_IC_Bridge(0x2202),

    /**
     * Entries run contiguously from 0x2250 to 0x225E.
     */
    Event_Fc_Start_Intercom_A(0x2250),
    Event_Fc_Start_Intercom_B(0x2251),
    Event_Fc_Start_Intercom_C(0x2252),
    Event_Fc_Stop_Intercom_A(0x2253),
    Event_Fc_Stop_Intercom_B(0x2254),
    Event_Fc_Stop_Intercom_C(0x2255),
    Event_Fc_Intercom_Stop_All(0x2256),

    Event_Fc_Intercom_Start_Pairing_A(0x2257),
    Event_Fc_Intercom_Start_Pairing_B(0x2258),
    Event_Fc_Intercom_Start_Pairing_C(0x2259),
    Event_Fc_Intercom_Start_Passive_Pairing(0x225A),
    Event_Fc_Intercom_Stop_Pairing(0x225B),

    Event_Fc_Intercom_Start_conference(0x225C),
    Event_Fc_Intercom_Stop_conference(0x225D),
    Event_Fc_Intercom_Reset_Riders(0x225E),

    /**
     * From here the blocks hold few entries at spaced-out codes: 0x2300, 0x2360, 0x2370, 0x2390.
     */
    Event_MS_Start(0x2300),
    Event_MS_Stop(0x2301),

    Event_Connectivity_Pair_Universal(0x2360),

    Event_A2DP_Fm_Toggle(0x2370),

    Event_Internet_Connection_State(0x2390)
}
