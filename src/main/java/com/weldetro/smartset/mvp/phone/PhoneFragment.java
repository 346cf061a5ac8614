/*
 * Shows four phone slots in a list: row 0 is the headset speed-dial number read from the device,
 * and rows 1 to 3 are favourite numbers kept in shared preferences. The same contact list is
 * handed to the adapter, which reports row taps back through the click-listener callbacks. The
 * popup-menu and call handlers act on the last selected row. Changing a number starts a picker
 * activity for a result on the host activity, and that result comes back through
 * onChangeQuickAccessNumber. The presenter pushes speed-dial updates and lock state through the
 * view methods, and the host activity reports the read-contacts permission result.
 */
package com.weldetro.smartset.mvp.phone;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.smartset.R;
import com.weldetro.smartset.base.view.BaseFragment;
import com.weldetro.smartset.databinding.FragmentPhoneBinding;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.domain.models.phone.Contact;
import com.weldetro.smartset.extensions.FragmentExtensionsKt;
import com.weldetro.smartset.listener.OnPhoneFragmentChangeListenner;
import com.weldetro.smartset.listener.OnPhoneNumberClickListener;
import com.weldetro.smartset.operations.phone.CallSpeedDialOperation;
import com.weldetro.smartset.operations.phone.SetSpeedDialOperation;
import com.weldetro.smartset.operations.phone.VoiceDialOperation;
import com.weldetro.smartset.utils.ContactsUtilities;
import com.weldetro.smartset.utils.DeviceSupportUtils;
import com.weldetro.smartset.utils.PermissionType;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.permissions.PermissionsResultAction;
import com.dalvivik.proconnect.operations.phone.RedialOperation;

import java.util.ArrayList;
import java.util.List;

public class PhoneFragment extends BaseFragment<PhoneFragmentPresenter> implements PopupMenu.OnMenuItemClickListener, OnPhoneNumberClickListener, OnPhoneFragmentChangeListenner,
        ReadContactsPermissionListener, IPhoneFragmentView {

    /**
     * Saved-state keys: whether each reset dialog was open and which row was selected, so a
     * recreated view can reopen the right dialog for the right row.
     */
    private static final String FAVORITE_RESET_DIALOG_STATE = "favorite-reset-dialog-state";
    private static final String SPEED_DIAL_RESET_DIALOG_STATE = "speed-dial-reset-dialog-state";
    private static final String SELECTED_CONTACT_POSITION_STATE = "selected-contact-posittion-state";

    /**
     * Fixed order of four rows: index 0 is speed dial, and indexes 1 to 3 match preference slots 1
     * to 3.
     */
    private List<Contact> mContacts;

    private PhoneContactsRecyclerViewAdapter mContactsAdapter;

    /**
     * Set only by the three-dots handler; startGetingNumberActivity reads its number when changing
     * an existing entry.
     */
    private Contact mSelectedContact;
    private int mSelectedContactPosition;

    private MaterialDialog resetFavoriteNumberDialog;
    private MaterialDialog resetSpeedDialNumberDialog;

    /**
     * Host activity, cast in onAttach; used for permission requests, the paid-feature dialog and
     * quick-access change notifications.
     */
    private PhoneActivityInteractor phoneActivityInteractor;

    private FragmentPhoneBinding binding;

    @Override
    public void setupViews() {
        // No implementation needed
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PhoneActivityInteractor, or this cast throws ClassCastException.
        phoneActivityInteractor = (PhoneActivityInteractor) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPhoneBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // The list and adapter are built before the dialogs, and restoreInstance runs last because
        // it shows the dialogs that initDialogs has just built.
        initContactItems();
        initDialogs();
        initClickListeners();

        restoreInstance(savedInstanceState);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields survive configuration changes, but the binding, adapter and dialogs are rebuilt
        // on every onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read here, before onDestroyView dismisses the dialogs, so the open state is captured.
        outState.putBoolean(FAVORITE_RESET_DIALOG_STATE, resetFavoriteNumberDialog.isShowing());
        outState.putBoolean(SPEED_DIAL_RESET_DIALOG_STATE, resetSpeedDialNumberDialog.isShowing());
        outState.putInt(SELECTED_CONTACT_POSITION_STATE, mSelectedContactPosition);
    }

    @Override
    public void onDestroyView() {
        // The dialogs belong to the current activity; restoreInstance shows them again on the new
        // view.
        if (resetFavoriteNumberDialog != null) {
            resetFavoriteNumberDialog.dismiss();
        }
        if (resetSpeedDialNumberDialog != null) {
            resetSpeedDialNumberDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void restoreInstance(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            boolean isFavoriteResetDialogShowing = savedInstanceState.getBoolean(FAVORITE_RESET_DIALOG_STATE, false);
            boolean isSpeedDialResetDialogShowing = savedInstanceState.getBoolean(SPEED_DIAL_RESET_DIALOG_STATE, false);
            // Defaults to 0, the speed-dial row, when the key is missing.
            mSelectedContactPosition = savedInstanceState.getInt(SELECTED_CONTACT_POSITION_STATE);
            if (isFavoriteResetDialogShowing) {
                showResetFavoriteNumberDialog();
            }
            if (isSpeedDialResetDialogShowing) {
                showResetSpeedDialNumberDialog();
            }
        }
    }

    private void initContactItems() {
        mContacts = new ArrayList<>(4);
        // Row 0 starts as the free placeholder; the real device number is filled in later by
        // onResume or the presenter.
        mContacts.add(new Contact(getString(R.string.phonePhoneNumberFree), getString(R.string.phonePhoneNumberSpeedDialDescription)));
        mContacts.add(SharedPreferenceUtils.getSharedPreferencesContact(getActivity(), 1));
        mContacts.add(SharedPreferenceUtils.getSharedPreferencesContact(getActivity(), 2));
        mContacts.add(SharedPreferenceUtils.getSharedPreferencesContact(getActivity(), 3));

        mContactsAdapter = new PhoneContactsRecyclerViewAdapter
                (mContacts, this, this, getActivity(), FragmentExtensionsKt.hasPermission(this, PermissionType.READ_CONTACTS));
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);

        binding.activityPhoneScreenContactsLayout.setAdapter(mContactsAdapter);
        alignPhoneViewToContactsView((LinearLayoutManager) mLayoutManager);

        // A favourite whose name differs from the free placeholder holds a stored number, so
        // contacts permission is requested to resolve names. For example, if only slot 2 is saved,
        // the second test is true and the request is made.
        if (!mContacts.get(1).getName().equals(getString(R.string.phonePhoneNumberFree)) ||
                !mContacts.get(2).getName().equals(getString(R.string.phonePhoneNumberFree)) ||
                !mContacts.get(3).getName().equals(getString(R.string.phonePhoneNumberFree))) {
            askReadContactsPermission();
        }
    }

    private void alignPhoneViewToContactsView(LinearLayoutManager mLayoutManager) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, each row's height is forced to the list height divided by the row
            // count, e.g. 400 px / 4 = 100 px. Returning true accepts the modified params.
            binding.activityPhoneScreenContactsLayout.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                    int contactsRows = mContacts.size();
                    lp.height = binding.activityPhoneScreenContactsLayout.getHeight() / contactsRows;
                    return true;
                }
            });
        } else {
            binding.activityPhoneScreenContactsLayout.setLayoutManager(mLayoutManager);
        }
    }

    private void askReadContactsPermission() {
        if (phoneActivityInteractor != null) {
            phoneActivityInteractor.askReadContactPermission();
        }
    }

    private void checkFavouritesNumbersPermissions() {
        if (FragmentExtensionsKt.hasPermission(this, PermissionType.READ_CONTACTS)) {
            // Starts at 1 to skip the speed-dial row. A found name updates both the list and its
            // preference slot; an empty lookup leaves the stored name.
            for (int i = 1; i < mContacts.size(); i++) {
                String name = ContactsUtilities.INSTANCE.getContactName(mContacts.get(i).getNumber(), getActivity());
                if (!TextUtils.isEmpty(name)) {
                    mContacts.get(i).setName(name);
                    SharedPreferenceUtils.updatedContactsNamesInPrefs(getActivity(), name, i);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mContactsAdapter != null) {
            // Refreshes both kinds of row on each resume, so names appear once the user grants
            // contacts access elsewhere.
            checkIfPermissionGrantedForSpeedDial();
            checkFavouritesNumbersPermissions();
            // Tells the adapter the current permission state so it can redraw the rows.
            mContactsAdapter.updateContacts(FragmentExtensionsKt.hasPermission(this, PermissionType.READ_CONTACTS));
        }
    }

    private void initClickListeners() {
        if (binding.activityPhoneScrenVoiceDialBtn != null) {
            // Both buttons only enqueue device operations; no list state changes here.
            binding.activityPhoneScrenVoiceDialBtn.setOnClickListener((View view) -> Device.INSTANCE.putOperationInQueue(new VoiceDialOperation()));
        }
        if (binding.activityPhoneScrenRedialBtn != null) {
            binding.activityPhoneScrenRedialBtn.setOnClickListener((View view) -> Device.INSTANCE.putOperationInQueue(new RedialOperation()));
        }
    }

    private void checkIfPermissionGrantedForSpeedDial() {
        if (FragmentExtensionsKt.hasPermission(this, PermissionType.READ_CONTACTS)) {
            // An empty device number leaves row 0 untouched.
            String number = Device.INSTANCE.getSpeedDialService().getSpeedDialNumber();
            if (!TextUtils.isEmpty(number)) {
                String name = ContactsUtilities.INSTANCE.getContactName(number, getActivity());
                if (!TextUtils.isEmpty(name)) {
                    mContactsAdapter.changeContactInList(new Contact(name, number), 0);
                } else {
                    mContactsAdapter.changeContactInList(new Contact(getString(R.string.phonePhoneNumberUnknown), number), 0);
                }
            }
        }
    }

    /**
     * Sets row 0 from a device number. An empty number shows the placeholder. With contacts access
     * the name is looked up, falling back to "unknown". Without access the row shows "unknown" and
     * access is requested; a grant then re-enters here through onGrantedPermission.
     */
    private void setHotDialNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            if (FragmentExtensionsKt.hasPermission(this, PermissionType.READ_CONTACTS)) {
                String name = ContactsUtilities.INSTANCE.getContactName(number, getContext());
                if (TextUtils.isEmpty(name)) {
                    name = getString(R.string.phonePhoneNumberUnknown);
                }
                mContactsAdapter.changeContactInList(new Contact(name, number), 0);
            } else {
                mContactsAdapter.changeContactInList(new Contact(getString(R.string.phonePhoneNumberUnknown), number), 0);
            }

            if (!FragmentExtensionsKt.hasPermission(this, PermissionType.READ_CONTACTS)) {
                askReadContactsPermission();
            }
        } else {
            mContactsAdapter.changeContactInList(new Contact(getString(R.string.phonePhoneNumberFree), getString(R.string.phonePhoneNumberSpeedDialDescription)), 0);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.change_number:
                checkWhichNumberChange(true);
                // Records whether the picker is choosing the speed-dial number (row 0) or a
                // favourite.
                SharedPreferenceUtils.putContactSetType(getContext(), mSelectedContactPosition == 0);
                break;
            // Row 0 gets the device speed-dial reset; any other row gets the favourite reset.
            case R.id.reset:
                if (mSelectedContactPosition == 0) {
                    showResetSpeedDialNumberDialog();
                } else {
                    showResetFavoriteNumberDialog();
                }
                break;
        }
        // Returns false for both items.
        return false;
    }

    /**
     * Maps rows 0 to 3 to request codes 1001 to 1004; any other position starts nothing.
     */
    private void checkWhichNumberChange(boolean isChangingNumber) {
        switch (mSelectedContactPosition) {
            case 0:
                startGetingNumberActivity(1001, isChangingNumber);
                return;
            case 1:
                startGetingNumberActivity(1002, isChangingNumber);
                return;
            case 2:
                startGetingNumberActivity(1003, isChangingNumber);
                return;
            case 3:
                startGetingNumberActivity(1004, isChangingNumber);
        }
    }

    private void initDialogs() {
        resetSpeedDialNumberDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.phoneAlertsSpeedDialResetTitle)
                .content(R.string.phoneAlertsSpeedDialResetDescription)
                .negativeText(R.string.commonActionsCancel)
                .positiveText(R.string.commonActionsReset)
                .positiveColor(ContextCompat.getColor(getActivity(), R.color.deprecated_green_400))
                .negativeColor(ContextCompat.getColor(getActivity(), R.color.deprecated_green_400))
                .onNegative((MaterialDialog dialog, DialogAction which) ->
                        dialog.dismiss())
                .onPositive((MaterialDialog dialog, DialogAction which) ->
                {
                    // An empty number clears speed dial on the device, and row 0 switches to the
                    // placeholder right away without waiting for a device reply.
                    Device.INSTANCE.putOperationInQueue(new SetSpeedDialOperation(""));
                    mContactsAdapter.changeContactInList(
                            new Contact(getActivity().getString(R.string.phonePhoneNumberFree), getActivity().getString(R.string.phonePhoneNumberSpeedDialDescription)), 0);
                })
                .build();

        resetFavoriteNumberDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.phoneAlertsQuickAccessResetTitle)
                .content(R.string.phoneAlertsQuickAccessResetDescription)
                .negativeText(R.string.commonActionsCancel)
                .positiveText(R.string.commonActionsReset)
                .positiveColor(ContextCompat.getColor(getActivity(), R.color.deprecated_green_400))
                .negativeColor(ContextCompat.getColor(getActivity(), R.color.deprecated_green_400))
                .onNegative((MaterialDialog dialog, DialogAction which) ->
                        dialog.dismiss())
                .onPositive((MaterialDialog dialog, DialogAction which) -> {
                    checkWhichNumberReset();
                })
                .build();
    }

    private void showResetFavoriteNumberDialog() {
        // The isShowing guard stops a second show, for example when restoreInstance reopens a
        // dialog that is already visible.
        if (resetFavoriteNumberDialog != null && !resetFavoriteNumberDialog.isShowing()) {
            resetFavoriteNumberDialog.show();
        }
    }

    private void showResetSpeedDialNumberDialog() {
        if (resetSpeedDialNumberDialog != null && !resetSpeedDialNumberDialog.isShowing()) {
            resetSpeedDialNumberDialog.show();
        }
    }

    private void checkWhichNumberReset() {
        // Only favourites have a preference slot to clear. The slot is read back so the row shows
        // whatever preferences now return for it.
        if (mSelectedContactPosition != 0) {
            SharedPreferenceUtils.removeContactsFromPrefs(getActivity(), mSelectedContactPosition);
            mContactsAdapter.changeContactInList(SharedPreferenceUtils.getSharedPreferencesContact(getActivity(), mSelectedContactPosition), mSelectedContactPosition);
        }
        // The activity is notified for every reset, including row 0.
        phoneActivityInteractor.onChangeQuickAccessNumber();
    }

    private void startGetingNumberActivity(int requestCode, boolean isChagingNumber) {
        Intent intent = new Intent(getActivity(), SpeedDialActivityOld.class);
        if (isChagingNumber) {
            // Relies on mSelectedContact having been set by a three-dots click.
            intent.putExtra("contact_to_change_extra", mSelectedContact.getNumber());
        }
        // Only request code 1001 (row 0) opens the picker in speed-dial mode.
        intent.putExtra("speed_dial_mode", requestCode == 1001);
        // Started from the activity, so the result is delivered to the activity's
        // onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.enter_to_left);
    }

    @Override
    public void onPhoneNumberThreeDotsClickListener(int index) {
        // All three row handlers share this gate: row 0 shows the paid-features dialog on custom
        // devices without the speed-dial feature.
        if (index == 0 && DeviceSupportUtils.INSTANCE.isPacktalkCustom() && !mPresenter.getHasSpeedDialFeature()) {
            phoneActivityInteractor.showPaidFeaturesDialog();
            return;
        }
        // Only records the row that the popup-menu actions will use.
        mSelectedContactPosition = index;
        mSelectedContact = mContacts.get(index);
    }

    @Override
    public void onSetPhoneNumberClickListener(int index) {
        if (index == 0 && DeviceSupportUtils.INSTANCE.isPacktalkCustom() && !mPresenter.getHasSpeedDialFeature()) {
            phoneActivityInteractor.showPaidFeaturesDialog();
            return;
        }
        mSelectedContactPosition = index;
        // The set type is stored before the picker opens, mirroring the change path in
        // onMenuItemClick.
        SharedPreferenceUtils.putContactSetType(getContext(), index == 0);
        checkWhichNumberChange(false);
    }

    @Override
    public void onCallClickListener(final int index) {
        if (index == 0 && DeviceSupportUtils.INSTANCE.isPacktalkCustom() && !mPresenter.getHasSpeedDialFeature()) {
            phoneActivityInteractor.showPaidFeaturesDialog();
            return;
        }
        // The speed-dial call is placed by the headset, so no phone permission is needed.
        // Favourites are dialled from the phone only after the call permission is granted.
        if (index == 0) {
            Device.INSTANCE.putOperationInQueue(new CallSpeedDialOperation());
            Device.INSTANCE.getAnalyticsService().sendDeviceSpeedDialCallEvent();
        } else {
            FragmentExtensionsKt.askPermission(this, PermissionType.CALL_NUMBER, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    // Reads the list at grant time using the captured row index.
                    callToNumber(mContacts.get(index).getNumber());
                    if (Device.INSTANCE.getAnalyticsService() != null) {
                        Device.INSTANCE.getAnalyticsService().sendDeviceFavoriteDialCallEvent(index);
                    }
                }

                @Override
                public void onDenied(String permission) {
                }
            });
        }
    }

    private void callToNumber(String number) {
        if (getContext() != null) {
            ContactsUtilities.INSTANCE.callToNumber(getContext(), number);
        }
    }

    @Override
    public void onChangeQuickAccessNumber(Contact contact, int position) {
        // Called with a contact the host has already resolved; the adapter replaces that row.
        mContactsAdapter.changeContactInList(contact, position);
    }

    @Override
    public void onGrantedPermission() {
        // The permission result can arrive when the fragment is not added or has no presenter;
        // then it is ignored.
        if (isAdded() && mPresenter != null) {
            setHotDialNumber(mPresenter.getSpeedDialNumber());
        }
    }

    @Override
    public void onDeniedPermission() {

    }

    @Override
    protected PhoneFragmentPresenter getPresenter() {
        // Each call creates a new presenter through the companion factory.
        return PhoneFragmentPresenter.Companion.createPresenter();
    }

    @Override
    public void onSpeedDialNumberUpdate(String number) {
        setHotDialNumber(number);
    }

    @Override
    public void lockSpeedDialItemButton(boolean isLock) {
        // Lock true disables the speed-dial row, and false enables it.
        mContactsAdapter.setSpeedDialEnabled(!isLock);
    }
}
