/*
 * Hosts the DMC group screens as child fragments and keeps the one shown in step with the headset
 * and the saved groups. It chooses among a current-group view, a list of saved groups and an
 * empty-state view, based on whether a group is active on the headset and how many groups the
 * Realm database holds. Events come from three sources: child fragments through the listener
 * interfaces, Realm updates, and grouping records from the headset. onAttach registers the last
 * two and onDetach removes them. Leaving and switching groups send packets to the headset and show
 * a non-cancelable progress dialog until a headset record or a timeout closes it.
 */
package com.weldetro.smartset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCDeleteGroup;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCSetGroupToHeadset;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCUnicast;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCGroupModel;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnAllDMCGroupsRemovedListener;
import com.weldetro.smartset.listener.OnChildFragmentDMCGroupSelectInteraction;
import com.weldetro.smartset.listener.OnCurrentGroupBackInteraction;
import com.weldetro.smartset.listener.OnDMCGroupsSelectModeActivityFragmentInteraction;
import com.weldetro.smartset.listener.OnGroupEnterListener;
import com.weldetro.smartset.listener.OnMultipleGroupsRemovingShowDialogListener;
import com.weldetro.smartset.listener.OnRealmDMCDatabaseUpdateListener;
import com.weldetro.smartset.listener.OnSingleDMCGroupLeavingInteractionListener;
import com.weldetro.smartset.listener.OnSingleDMCGroupLeavingListener;
import com.weldetro.smartset.utils.DMCUtils;
import com.weldetro.smartset.utils.RealmDatabaseHelper;

public class IntercomScreenDMCFragment extends Fragment implements OnSingleDMCGroupLeavingListener, OnDMCGroupsSelectModeActivityFragmentInteraction, OnAllDMCGroupsRemovedListener, OnRealmDMCDatabaseUpdateListener, OnGroupEnterListener, OnCurrentGroupBackInteraction, GroupingRecordListener, OnMultipleGroupsRemovingShowDialogListener {

    /**
     * Taken from the shared BluetoothHelper in onAttach; several paths check it for null before
     * use.
     */
    private BluetoothHeadset mBluetoothHeadset;
    private DMCGroupManagerActiveGroupsFragment mActiveGroupsFragment;
    private DMCGroupManagerNoActiveGroupsFragment mNoActiveGroupsFragment;
    private DMCCurrentGroupFragment mCurrentActiveGroupFragment;
    /**
     * Both listener fields point at the same active-groups child fragment, which lets this parent
     * forward leave and select-mode actions to it.
     */
    private OnSingleDMCGroupLeavingInteractionListener mOnSingleDMCGroupLeavingInteractionListener;
    private OnChildFragmentDMCGroupSelectInteraction mOnChildFragmentDMCGroupSelectInteraction;
    protected MaterialDialog mDMCPairingDialog;
    protected MaterialDialog mSingleGroupLeavingDialog;
    private MaterialDialog mLeaveGroupPopup;
    private MaterialDialog mSwitchGroupPopup;
    /**
     * Set by onSingleDMCGroupLeaving and read by the leave dialog's positive button, so they
     * describe the group the open dialog asks about.
     */
    private String leavingGroupId;
    private int leavingGroupPosition;
    /**
     * Id of the group most recently requested by setNewGroupOnDeviceAndShowPopup; a grouping
     * record naming it closes the switch popup.
     */
    private String lastGroupSetForSwitchingId = "";
    /**
     * Headset group name captured just before a switch; a later record with a different name moves
     * the screen to the current group.
     */
    private String lastGroupId = "";

    public IntercomScreenDMCFragment() {
    }


    /**
     * Creates new child fragments on every attach, then registers for headset grouping records and
     * Realm updates; onDetach undoes the registration.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        mNoActiveGroupsFragment = new DMCGroupManagerNoActiveGroupsFragment();
        mActiveGroupsFragment = new DMCGroupManagerActiveGroupsFragment();
        mCurrentActiveGroupFragment = new DMCCurrentGroupFragment();
        try {
            mOnSingleDMCGroupLeavingInteractionListener = mActiveGroupsFragment;
            mOnChildFragmentDMCGroupSelectInteraction = mActiveGroupsFragment;
        } catch (ClassCastException e) {
            Log.e("IntercomScreenDMC", "Your DMCGroupManagerActiveGroupsFragment doesn't implement some listener! Refer to logs for detailed information,");
            e.printStackTrace();
        }
        initHeadsetListeners();
    }

    /**
     * Picks the child screen and builds the dialogs before inflating the container. The dialogs
     * must exist before onSingleDMCGroupLeaving or onCurrentGroupRemoving use them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        checkFragmentsGroupsState();
        initUI();
        return inflater.inflate(R.layout.intercom_dmc_parent_fragment, container, false);
    }

    /**
     * Removing the listeners stops headset and database callbacks from reaching a detached
     * fragment, and dismissing the dialogs keeps them from outliving it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        removeHeadsetListeners();
        dismissAllDialogs();
    }


    private void dismissAllDialogs() {
        if (mLeaveGroupPopup != null && mLeaveGroupPopup.isShowing()) {
            mLeaveGroupPopup.dismiss();
        }
        if (mSwitchGroupPopup != null && mSwitchGroupPopup.isShowing()) {
            mSwitchGroupPopup.dismiss();
        }
        if (mDMCPairingDialog != null && mDMCPairingDialog.isShowing()) {
            mDMCPairingDialog.dismiss();
        }
        if (mSingleGroupLeavingDialog != null && mSingleGroupLeavingDialog.isShowing()) {
            mSingleGroupLeavingDialog.dismiss();
        }
    }


    /**
     * Needs initUI to have built mSingleGroupLeavingDialog. It stores the id and position so the
     * dialog's positive button acts on this group once the user confirms.
     */
    @Override
    public void onSingleDMCGroupLeaving(String groupName, String leavingGroupId, int leavingGroupPosition) {
        mSingleGroupLeavingDialog.setContent(String.format(getString(R.string.dmcGroupManagerLeaveLeaveGroupDescription), groupName));
        this.leavingGroupId = leavingGroupId;
        this.leavingGroupPosition = leavingGroupPosition;
        mSingleGroupLeavingDialog.show();
    }


    @Override
    public void onAllDmcGroupsRemoved() {
        replaceFragment(mNoActiveGroupsFragment, "no_active_groups_fragment");
    }


    @Override
    public void onActivityEnterSelectMode() {
        if (mOnChildFragmentDMCGroupSelectInteraction != null) {
            mOnChildFragmentDMCGroupSelectInteraction.onChildFragmentEnterSelectMode();
        }
    }


    @Override
    public void onActivityExitSelectMode() {
        if (mOnChildFragmentDMCGroupSelectInteraction != null) {
            mOnChildFragmentDMCGroupSelectInteraction.onChildFragmentExitSelectMode();
        }
    }


    @Override
    public void onLeaveButtonPositiveClick() {
        mOnChildFragmentDMCGroupSelectInteraction.onChildFragmentLeaveButtonClicked();
    }


    /**
     * Re-runs the screen choice whenever saved groups change. For example, if the last group is
     * removed while the list shows and no group is active, the empty-state view replaces the list.
     */
    @Override
    public void onRealmDatabaseUpdated() {
        checkFragmentsGroupsState();
    }


    @Override
    public void onCurrentGroupEnter() {
        replaceFragment(mCurrentActiveGroupFragment, "current_group_fragment");
    }


    /**
     * Copies the headset's current group name into lastGroupId before switching, so
     * onGroupingRecordListenerConnected can tell the new group from the old one. A running private
     * chat is stopped before the new group is requested.
     */
    @Override
    public void onSwitchGroup(DMCGroupModel model) {
        if (mBluetoothHeadset != null){
            if (mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null)
                if (mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null)
                    lastGroupId = mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getName();
        }
        if (DMCUtils.isPrivateChatActive())
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCUnicast(DMCUtils.getPrivateChatRider(), DMCUnicast.Request.STOP));
        setNewGroupOnDeviceAndShowPopup(model);
    }


    @Override
    public void onBackArrowPressed() {
        replaceFragment(mActiveGroupsFragment, "active_groups_fragment");
    }


    @Override
    public void onDMCGroupReset() {
        checkFragmentsGroupsState();
    }




    /**
     * Runs when the headset reports its grouping record; a record without a header is ignored. If
     * checkIfGroupIsNotEmptyGroupById accepts the name and it matches the switch target, the
     * switch popup closes; if the check fails, the leave popup closes. Example: switching from A
     * to B sets lastGroupId to A and the target to B. A record naming B closes the popup and,
     * because B differs from A, shows the current-group view.
     */
    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        if (groupingRecord.getGroupHeader() != null) {
            if (DMCUtils.checkIfGroupIsNotEmptyGroupById(groupingRecord.getGroupHeader().getName())) {
                if (!lastGroupSetForSwitchingId.isEmpty() && lastGroupSetForSwitchingId.equals(groupingRecord.getGroupHeader().getName()))
                    if (mSwitchGroupPopup != null && mSwitchGroupPopup.isShowing())
                            mSwitchGroupPopup.dismiss();
            } else if (mLeaveGroupPopup != null && mLeaveGroupPopup.isShowing())
                    mLeaveGroupPopup.dismiss();

            // choose fragment to show depending on result
            if (!lastGroupId.equals(groupingRecord.getGroupHeader().getName()) && DMCUtils.checkIfGroupIsNotEmptyGroupById(groupingRecord.getGroupHeader().getName())){
                replaceFragment(mCurrentActiveGroupFragment, "current_group_fragment");
            }
            // When the check fails, the list or empty view is chosen even if the current-group
            // view is showing, unlike checkActiveUnActiveGroupsScreen.
            if (!DMCUtils.checkIfGroupIsNotEmptyGroupById(groupingRecord.getGroupHeader().getName()))
                checkActiveUnActiveGroupsScreenAfterReset();
        }
    }


    /**
     * With one group the message includes its name; any other count uses the plural text. The
     * popup closes after at most 20 seconds.
     */
    @Override
    public void onCurrentGroupRemoving(String groupName, int groupsNumber) {
        if (groupsNumber == 1)
            setDialogContentDismissDelayAndShowDialog(mLeaveGroupPopup, String.format(getString(R.string.dmcGroupManagerProgressLeave), groupName), 20000);
        else
            setDialogContentDismissDelayAndShowDialog(mLeaveGroupPopup, getString(R.string.dmcGroupManagerProgressLeaveGroups), 20000);
    }




    /**
     * Builds the pairing dialog (a determinate bar with maximum 100) and the leave confirmation,
     * then the two progress popups. All need getContext(), so this runs only while attached.
     */
    private void initUI() {
        mDMCPairingDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.commonActionsPleaseWait)
                .content(R.string.dmcPairingPairingRiders)
                .widgetColor(ContextCompat.getColor(getContext(), R.color.turquoiseBlue))
                .progress(false, 100)
                .cancelable(false)
                .build();
        mSingleGroupLeavingDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.dmcGroupManagerLeaveLeaveGroupTitle)
                .negativeText(R.string.commonActionsCancel)
                .positiveText(R.string.dmcGroupManagerActionsLeave)
                .positiveColor(ContextCompat.getColor(getContext(), R.color.turquoiseBlue))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancelling tells the child fragment to undo its pending leave.
                        dialog.dismiss();
                        mOnSingleDMCGroupLeavingInteractionListener.onGroupLeaveCancel();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // The child is told first, with the list position. The model is fetched
                        // before removeGroupWithId deletes it, because both use the same id.
                        mOnSingleDMCGroupLeavingInteractionListener.onGroupLeaveConfirm(leavingGroupPosition);
                        // that is for active group ID case
                        DMCGroupModel leavingGroupModel = RealmDatabaseHelper.getGroupWithId(leavingGroupId);
                        // The delete packet and leave popup apply only when the leaving group is
                        // the one the headset holds, compared by model id against the headset's
                        // group header name.
                        if (mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord() != null && mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader() != null && leavingGroupModel.getId().equals(mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord().getGroupHeader().getName())) {
                            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCDeleteGroup());
                            setDialogContentDismissDelayAndShowDialog(mLeaveGroupPopup, String.format(getString(R.string.dmcGroupManagerProgressLeave),
                                    leavingGroupModel.getName()), 20000);
                        }
                        RealmDatabaseHelper.removeGroupWithId(leavingGroupId);
                    }
                })
                .build();

        initMaterialDialogs();
    }

    private void initMaterialDialogs() {
        // Both popups show an indeterminate spinner the user cannot cancel; a headset record or
        // the timeout in setDialogContentDismissDelayAndShowDialog closes them.
        mLeaveGroupPopup = new MaterialDialog.Builder(getContext())
                .title(R.string.commonActionsPleaseWait)
                .progress(true, 100)
                .cancelable(false)
                .build();

        mSwitchGroupPopup = new MaterialDialog.Builder(getContext())
                .title(R.string.commonActionsPleaseWait)
                .progress(true, 100)
                .cancelable(false)
                .build();
    }

    private void initHeadsetListeners() {
        if (mBluetoothHeadset != null) {
            mBluetoothHeadset.addGroupingRecordListener(this);
        }
        // An ExceptionInInitializerError from RealmDatabaseHelper's static setup is caught so
        // attaching still completes, with only the headset listener registered.
        try {
            RealmDatabaseHelper.addDmcDatabaseUpdateListener(this);
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        }
    }


    private void removeHeadsetListeners() {
        RealmDatabaseHelper.removeDmcDatabaseUpdateListener(this);
        if (mBluetoothHeadset != null)
            mBluetoothHeadset.removeGroupingRecordListener(this);
    }


    /**
     * Example: if a group is active and neither list fragment is visible, the current-group view
     * is shown. Otherwise the choice falls to checkActiveUnActiveGroupsScreen.
     */
    private void checkFragmentsGroupsState() {
        if (DMCUtils.isThereAnActiveGroup() && (!mActiveGroupsFragment.isVisible()) && !mNoActiveGroupsFragment.isVisible())
            replaceFragment(mCurrentActiveGroupFragment, "current_group_fragment");
        else
            checkActiveUnActiveGroupsScreen();
    }

    /**
     * Leaves the current-group view in place if it is showing. Otherwise zero saved groups selects
     * the empty view, and one or more selects the list.
     */
    private void checkActiveUnActiveGroupsScreen() {
        if (!mCurrentActiveGroupFragment.isVisible()) {
            if (RealmDatabaseHelper.getAllSavedDMCGroups().size() == 0)
                replaceFragment(mNoActiveGroupsFragment, "no_active_groups_fragment");
            else
                replaceFragment(mActiveGroupsFragment, "active_groups_fragment");
        }
    }





    private void checkActiveUnActiveGroupsScreenAfterReset() {
        if (RealmDatabaseHelper.getAllSavedDMCGroups().size() == 0)
            replaceFragment(mNoActiveGroupsFragment, "no_active_groups_fragment");
        else
            replaceFragment(mActiveGroupsFragment, "active_groups_fragment");
    }


    /**
     * Skips a fragment that is already visible or added, so repeated events cause no duplicate
     * transaction. Each replacement goes onto the back stack, and commitAllowingStateLoss lets it
     * run from headset callbacks even after the fragment's state is saved.
     */
    private void replaceFragment(Fragment newFragment, String tag) {
        if (!newFragment.isVisible() && !newFragment.isAdded())
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.dmc_fragment_container, newFragment, tag)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
    }

    /**
     * Shows the dialog only if it is closed and this fragment is visible, so a call while it is
     * open keeps the first content and timer. The no-argument Handler binds to the calling
     * thread's Looper, so this must run on a thread that has one. After delayMillis the dialog is
     * dismissed if still open; if a headset record closed it first, the timer does nothing.
     */
    private void setDialogContentDismissDelayAndShowDialog(@NonNull final MaterialDialog dialogToSetContentAndDismiss, String content, long delayMillis) {
        if (!dialogToSetContentAndDismiss.isShowing() && isVisible()) {
            dialogToSetContentAndDismiss.setContent(content);
            dialogToSetContentAndDismiss.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialogToSetContentAndDismiss.isShowing())
                        dialogToSetContentAndDismiss.dismiss();
                }
            }, delayMillis);
        }
    }




    /**
     * Records the target id before showing the popup so a grouping record naming it can close the
     * popup; otherwise the popup closes after 150 seconds. The riders are read from Realm by the
     * group's id.
     */
    private void setNewGroupOnDeviceAndShowPopup(DMCGroupModel groupModel) {
        DMCSetGroupToHeadset setGroupToHeadset = new DMCSetGroupToHeadset
                (mBluetoothHeadset, groupModel.getHeader(), RealmDatabaseHelper.getRidersList(groupModel.getId()));
        lastGroupSetForSwitchingId = groupModel.getId();
        setDialogContentDismissDelayAndShowDialog(mSwitchGroupPopup, getString(R.string.dmcGroupManagerProgressSwitch, groupModel.getName()), 150000);
        Log.e("Set group on device", groupModel.toString() + " with header " + groupModel.getHeader().toString());
    }
}
