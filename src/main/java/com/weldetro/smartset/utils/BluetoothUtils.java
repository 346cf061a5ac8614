/*
 * Static helpers answer call and channel questions for the UI by reading the headset's live state
 * through the BluetoothHelper singleton. Call state comes from the ICRecord channel status list,
 * where positions 0, 1 and 2 stand for channels A, B and C and ACTIVE marks a channel that is in a
 * call. Pairing and addresses come from the O2O connectivity services that the service handler
 * reports as connected. Some helpers build on others: getActiveCallChannel maps
 * getActiveCallChannelIndex to a Channel, and the saved-name lookups go from a channel's address
 * to a rider name stored under that address to a default label. Nothing is cached; helpers that
 * need headset state read it from the singleton on each call.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.text.TextUtils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.smartset.R;

import java.util.List;

public class BluetoothUtils {

    /**
     * True only when both the headset state helper and its ICRecord exist, which other helpers
     * need before they read channel statuses. The headset and its service handler are not checked,
     * so they must be present.
     */
    public static boolean isBluetoothRecordAvailable() {
        return BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper() != null
                && BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper().getICRecord() != null;
    }

    /**
     * Support is taken from the headset's VersionChecker. A missing headset, checker or status
     * counts as unsupported rather than throwing.
     */
    public static boolean isDeviceSupported() {
        BluetoothHeadset bluetoothHeadset =  BluetoothHelper.getInstance().getBluetoothHeadset();
        return bluetoothHeadset != null
                && bluetoothHeadset.getVersionChecker() != null
                && bluetoothHeadset.getVersionChecker().getDeviceStatus() != null
                && bluetoothHeadset.getVersionChecker().getDeviceStatus() ==VersionChecker.DeviceStatus.SUPPORTED;
    }

    /**
     * Counts ACTIVE entries among the first N channel statuses, where N is the number of channels
     * the PPF config lists as supported. For example, with three supported channels and statuses
     * [ACTIVE, other, ACTIVE], the result is 2. Returns 0 when the headset, configs helper, PPF
     * config or ICRecord is missing. headsetStateHelper itself must be non-null.
     */
    public static int getActiveBluetoothCallsCount(HeadsetStateHelper headsetStateHelper) {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if (bluetoothHeadset == null
                || bluetoothHeadset.getHeadsetConfigsHelper() == null
                || bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() == null
                || headsetStateHelper.getICRecord() == null) {
            return 0;
        }

        int count = 0;
        // The loop is bounded by the supported count rather than the size of the status list.
        // Statuses past the supported channels are therefore ignored, but the list must hold at
        // least N entries or get(i) throws.
        int supportedChanelsCount = bluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size();

        for (int i = 0; i < supportedChanelsCount; i++) {
            if (headsetStateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.ACTIVE) {
                count++;
            }
        }

        return count;
    }

    /**
     * Returns an int, not a boolean: the getIndex() value of the first ACTIVE status, or -1 when
     * there is no state helper or no active call. The headset must be non-null.
     */
    public static int checkIfThereAreNoBluetoothCalls() {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            // A zero count also covers a missing ICRecord or PPF config, so the loop below never
            // dereferences a null record.
            if (getActiveBluetoothCallsCount(bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper()) == 0) {
                return -1;
            } else {
                // Scans the whole status list, not just the supported channels. It returns the
                // value the status itself carries, not the list position, which sets it apart from
                // getActiveCallChannelIndex.
                for (ICRecord.ChannelStatus status : bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList()) {
                    if (status == ICRecord.ChannelStatus.ACTIVE) {
                        return status.getIndex();
                    }
                }
            }
        }

        return -1;
    }

    /**
     * True when the service at list position channelIndex reports that same channel index and is
     * connected. A list not ordered by channel therefore gives false even for a connected channel.
     * An index past the list end throws IndexOutOfBoundsException.
     */
    public static boolean isChannelPaired(int channelIndex, List<O2OConnectivityService> mO2OConnectivityServiceList) {
        if (mO2OConnectivityServiceList.get(channelIndex).getChannel().getChannelIndex() == channelIndex
                && mO2OConnectivityServiceList.get(channelIndex).isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Finds the channel that StringUtils derives from the context among the connected channels and
     * returns its address. Returns an empty string when no channel matches. The loop does not
     * break, so with several matches the last one wins.
     */
    public static String getLastClickedChannelBluetoothAdress(Context context) {
        Channel channel = StringUtils.getChannelTypeFromLastClickedChannelString(context);
        String bluetoothAdress = "";

        for (O2OConnectivityService oConnectivityService : BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getConnectedChannels()) {
            if (oConnectivityService.getChannel() == channel) {
                bluetoothAdress = oConnectivityService.getBDAddress();
            }
        }

        return bluetoothAdress;
    }

    /**
     * Returns the list position of the first ACTIVE status, for example 1 for [other, ACTIVE,
     * ACTIVE]. Returns -1 when the state helper or ICRecord is missing or when no channel is
     * active.
     */
    public static int getActiveCallChannelIndex() {
        HeadsetStateHelper headsetStateHelper = BluetoothHelper.getInstance().getBluetoothHeadset().getServiceMessagesHandler().getHeadsetStateHelper();

        if (headsetStateHelper == null
                || headsetStateHelper.getICRecord() == null) {
            return -1;
        }

        List<ICRecord.ChannelStatus> statusList = headsetStateHelper.getICRecord().getChannelStatusList();

        for (int i = 0; i < statusList.size(); i++) {
            if (statusList.get(i) == ICRecord.ChannelStatus.ACTIVE) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The && chain indexes the status list only after the state helper and ICRecord are confirmed.
     * Unlike isActiveCallWithChannel, there is no size check here, so channelIndex must lie within
     * the list.
     */
    public static boolean checkIfCurrentChannelISActive(BluetoothHeadset bluetoothHeadset, int channelIndex) {
        if (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null
            && bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord() != null
            && bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList().get(channelIndex) == ICRecord.ChannelStatus.ACTIVE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Translates positions 0–2 to channels A–C. The value -1 (no active call) and any larger
     * position yield null, so callers must handle null.
     */
    public static Channel getActiveCallChannel() {
        int channelIndex = getActiveCallChannelIndex();

        switch (channelIndex) {
            case 0:
                return Channel.A;

            case 1:
                return Channel.B;

            case 2:
                return Channel.C;

            default:
                return null;
        }
    }

    /**
     * Returns the string resource id of the default paired-rider label. Any index outside 0–2
     * falls back to rider A's label. channel must be non-null.
     */
    public static int getChannelName(Channel channel) {
        switch (channel.getChannelIndex()) {
            case 0:
                return R.string.rider_a_paired_text;

            case 1:
                return R.string.rider_b_paired_text;

            case 2:
                return R.string.rider_c_paired_text;

            default:
                return R.string.rider_a_paired_text;
        }
    }

    /**
     * Uses the same index mapping as getChannelName but returns drawable ids, also defaulting to
     * the A icon.
     */
    public static int getChannelIcon(Channel channel) {
        switch (channel.getChannelIndex()) {
            case 0:
                return R.drawable.ic_a;

            case 1:
                return R.drawable.ic_b;

            case 2:
                return R.drawable.ic_c;

            default:
                return R.drawable.ic_a;
        }
    }

    /**
     * Maps the letters "A", "B" and "C" to indexes 0–2 and any other string to -1, then runs the
     * same lookup as the int overload. A null string throws, because a switch on a String calls
     * hashCode.
     */
    public static String getSavedNameOfChannelOrGetDefault(Context context, String channel) {
        int channelIndex;

        switch (channel) {
            case "A":
                channelIndex = 0;
                break;
            case "B":
                channelIndex = 1;
                break;
            case "C":
                channelIndex = 2;
                break;
            default:
                channelIndex = -1;
        }

        // A channel without a connected address falls through to the next channel's check
        switch (channelIndex) {
            // Worked case: a request for A when A has no connected address drops into case 1 and
            // may return B's saved name or B's label. If none of A, B or C is connected, the
            // free-slot string is returned.
            case 0:
                if (getChannelBluetoothAddressByChannelType(Channel.A) != null) {
                    // The address is looked up a second time to use as the preference key. An
                    // empty or missing saved name falls back to this channel's rider label.
                    String name = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.A));

                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    } else {
                        return context.getString(R.string.rider_a_paired_text);
                    }
                }
            case 1:
                if (getChannelBluetoothAddressByChannelType(Channel.B) != null) {
                    String name = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.B));

                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    } else {
                        return context.getString(R.string.rider_b_paired_text);
                    }
                }

            case 2:
                if (getChannelBluetoothAddressByChannelType(Channel.C) != null) {
                    String name = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.C));

                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    } else {
                        return context.getString(R.string.rider_c_paired_text);
                    }
                }

            default:
                // Reached for an unknown letter, or when no channel from the requested one onward
                // has a connected address.
                return context.getString(R.string.phonePhoneNumberFree);
        }
    }

    /**
     * Index-keyed twin of the String overload. For example, index 1 with B disconnected and C
     * connected returns C's saved name or the rider C label, while index 3 or -1 goes straight to
     * the free-slot string.
     */
    public static String getSavedNameOfChannelOrGetDefault(Context context, int channelIndex) {
        // A channel without a connected address falls through to the next channel's check
        switch (channelIndex) {

            case 0:
                if (getChannelBluetoothAddressByChannelType(Channel.A) != null) {
                    String name = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.A));

                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    } else {
                        return context.getString(R.string.rider_a_paired_text);
                    }
                }
            case 1:
                if (getChannelBluetoothAddressByChannelType(Channel.B) != null) {
                    String name = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.B));

                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    } else {
                        return context.getString(R.string.rider_b_paired_text);
                    }
                }

            case 2:
                if (getChannelBluetoothAddressByChannelType(Channel.C) != null) {
                    String name = SharedPreferenceUtils.getRiderNameFromSharedPrefs(context, getChannelBluetoothAddressByChannelType(Channel.C));

                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    } else {
                        return context.getString(R.string.rider_c_paired_text);
                    }
                }

            default:
                return context.getString(R.string.phonePhoneNumberFree);
        }
    }

    /**
     * Returns the BD address of the first connected service on the given channel. Returns null
     * when the headset, handler or connected list is missing, or when no service matches. The name
     * lookups treat this null as "not connected".
     */
    private static String getChannelBluetoothAddressByChannelType(Channel channel) {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if (bluetoothHeadset != null &&
                bluetoothHeadset.getServiceMessagesHandler() != null &&
                bluetoothHeadset.getServiceMessagesHandler().getConnectedChannels() != null) {
            for (com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService o2OConnectivityService : bluetoothHeadset.getServiceMessagesHandler().getConnectedChannels()) {
                if (o2OConnectivityService.getChannel() == channel) {
                    return o2OConnectivityService.getBDAddress();
                }
            }
        }

        return null;
    }

    /**
     * True only when a state record exists, the status list is long enough to hold the channel's
     * index, and that entry is ACTIVE. The size check makes an out-of-range index return false
     * instead of throwing. The headset must be non-null.
     */
    public static boolean isActiveCallWithChannel(Channel channel) {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if ((bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null)
                && (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord() != null)) {
            List<ICRecord.ChannelStatus> channelsStatues = bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList();

            if (channelsStatues.size() > channel.getChannelIndex() && channelsStatues.get(channel.getChannelIndex()) == ICRecord.ChannelStatus.ACTIVE) {
                return true;
            }

        }

        return false;
    }

    /**
     * Applies the same active-call test, then returns true only when parallel audio is disabled.
     * An active call with parallel audio enabled, or no active call at all, gives false. The
     * configs helper and its parallel audio config must be present whenever the channel is active.
     */
    public static boolean isActiveCallWithChannelAndParralA2DPIsDisabled(Channel channel) {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if ((bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null)
                && (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord() != null)) {
            List<ICRecord.ChannelStatus> channelsStatues = bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord().getChannelStatusList();

            if (channelsStatues.size() > channel.getChannelIndex() && channelsStatues.get(channel.getChannelIndex()) == ICRecord.ChannelStatus.ACTIVE) {
                if (bluetoothHeadset.getHeadsetConfigsHelper().getParallelAudioConfig().isEnabled()) {
                    return false;
                } else {
                    return true;
                }
            }

        }

        return false;
    }

}
