/*
 * Lists the device's contacts so one can be picked as a speed-dial or quick-access entry or, in
 * calling mode, dialed, and keeps the list, search results and empty-state layouts in step. The
 * host activity must implement OnSpeedDialActivityResponse and AskReadContactsPermisionListener.
 * Once the view exists, the fragment asks the host for READ_CONTACTS; on a grant it loads contacts
 * through ContactsHelper's LiveData and builds the adapter. The host sends search text back
 * through the OnSpeedDialInteractListener methods, which filter mContactsList by name or number.
 * From view creation until onDestroyView it also observes the speed dial service, so rows are
 * redrawn when that data changes.
 */
package com.weldetro.smartset.mvp.phone;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.smartset.R;
import com.weldetro.smartset.databinding.FragmentSpeedDialBinding;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.device.services.SpeedDialService;
import com.weldetro.smartset.domain.models.phone.Contact;
import com.weldetro.smartset.extensions.FragmentExtensionsKt;
import com.weldetro.smartset.listener.OnRecyclerViewItemClickListener;
import com.weldetro.smartset.listener.OnSpeedDialActivityResponse;
import com.weldetro.smartset.listener.OnSpeedDialInteractListener;
import com.weldetro.smartset.operations.phone.VoiceDialOperation;
import com.weldetro.smartset.utils.ContactsHelper;
import com.weldetro.smartset.utils.ContactsUtilities;
import com.weldetro.smartset.utils.PermissionType;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.StringUtils;
import com.weldetro.smartset.utils.permissions.PermissionsResultAction;
import com.dalvivik.proconnect.operations.phone.RedialOperation;

import java.util.ArrayList;

public class SpeedDialFragment extends Fragment implements OnSpeedDialInteractListener, ReadContactsPermissionListener {

    /**
     * The host activity, told which contact was tapped when not in calling mode; set in onAttach.
     */
    private OnSpeedDialActivityResponse mOnSpeedDialActivityResponse;

    private FragmentSpeedDialBinding binding;
    private SpeedDialRecyclerViewAdapter speedDialRecyclerViewAdapter;

    /**
     * Indeterminate, non-cancelable dialog shown while contacts load. It is built in onCreateView
     * and dismissed when data arrives or the fragment is destroyed.
     */
    private MaterialDialog contactsLoadingMaterialDialog;

    /**
     * Full list from the latest contacts emission. Search results are built from it but never
     * stored here, so clearing the search can bring the whole list back.
     */
    private ArrayList<Contact> mContactsList = new ArrayList<>();

    private boolean isCallingScreen;
    private boolean isSpeedDialMode;
    /**
     * Number whose contact is looked up and handed to the adapter; it is null when the argument is
     * missing.
     */
    private String mSelectedContactNumber;
    private AskReadContactsPermisionListener askReadContactsPermisionListener;

    @Override
    public void onAttach(@NonNull final Context context) {
        // The casts throw ClassCastException unless the host implements both interfaces.
        super.onAttach(context);
        mOnSpeedDialActivityResponse = (OnSpeedDialActivityResponse) context;
        askReadContactsPermisionListener = (AskReadContactsPermisionListener) context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        binding = FragmentSpeedDialBinding.inflate(inflater, container, false);
        final View rootView = binding.getRoot();

        // The mode flags must be read from the arguments before initViewsForDifferentModes uses
        // isCallingScreen. The no-permission layout is the starting state until a grant arrives.
        initMaterialProgressDialog();
        setupArguments();
        initNoPermissionsAllowedView();
        initViewsForDifferentModes();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The permission request is made here and not in onCreateView, because fetchContactList
        // does nothing until getView() returns the view.
        initContactList();
        initClickListeners();
    }

    private void setupArguments() {
        if (getArguments() != null) {
            mSelectedContactNumber = getArguments().getString("contact_to_change_extra", null);
            isCallingScreen = getArguments().getBoolean("call_contact_extra", false);
            isSpeedDialMode = getArguments().getBoolean("speed_dial_mode", false);
            final Context context = getContext();
            if (context != null) {
                // Saves which kind of entry, speed dial or quick number, is being set.
                SharedPreferenceUtils.putContactSetType(context,isSpeedDialMode);
            }
        }
        // Paired with the unsubscribe in onDestroyView. The observer field is set when the object
        // is constructed, so it is non-null here.
        Device.INSTANCE.getSpeedDialService().getSpeedDialServiceDataHolder().subscribeToLiveData(speedDialServiceObserver);
    }


    private void initContactList() {
        if(askReadContactsPermisionListener != null) {
            askReadContactsPermisionListener.askReadContactPermission();
        }

    }

    /**
     * Skipped before the view exists, because the LiveData is observed with the view lifecycle
     * owner. Each emission replaces mContactsList and builds a new adapter; an empty list shows
     * the no-contacts layout instead. The loading dialog is dismissed on every emission, empty or
     * not.
     */
    private void fetchContactList() {
        if (getView() != null) {
            hideNotAllowedAccessView();
            showContactsLoadingDialog();
            ContactsHelper.INSTANCE.fetchContactList(getActivity());
            ContactsHelper.INSTANCE.getContactsLiveData().observe(getViewLifecycleOwner(),
                    mContactsList -> {
                        // The lambda parameter shadows the field, so the explicit this is what
                        // stores the new list.
                        this.mContactsList = mContactsList;

                        if (mContactsList.size() == 0) {
                            initNoContactsView();
                        } else {
                            hideNoResultsNoContactsView();
                            initUI();
                        }

                        dismissContactsLoadingDialog();
                    });
        }
    }


    private void showContactsLoadingDialog() {
        if (contactsLoadingMaterialDialog != null && !contactsLoadingMaterialDialog.isShowing()) {
            contactsLoadingMaterialDialog.show();
        }
    }

    private void dismissContactsLoadingDialog() {
        if (contactsLoadingMaterialDialog != null) {
            contactsLoadingMaterialDialog.dismiss();
        }
    }

    private boolean hasAllowedContactsPermission() {
        return FragmentExtensionsKt.hasPermission(this, PermissionType.READ_CONTACTS);
    }

    /**
     * Builds a new adapter over the current full list. A tap in calling mode dials the number once
     * CALL_NUMBER is granted; otherwise it reports the contact to the host, which enables its Set
     * button.
     */
    private void initUI() {
        if (hasAllowedContactsPermission()) {
            hideNotAllowedAccessView();
            speedDialRecyclerViewAdapter = new SpeedDialRecyclerViewAdapter(mContactsList,
                    new OnRecyclerViewItemClickListener() {

                        @Override
                        public void onItemClick(final Contact contact) {
                            if (isCallingScreen) {
                                checkPermissionToCall(contact.getNumber());
                            } else {
                                mOnSpeedDialActivityResponse.onHotDialReceiveContact(contact);
                            }
                        }
                    }, isCallingScreen, ContactsUtilities.INSTANCE.findContactByNumber(mContactsList, mSelectedContactNumber),
                    getActivity());

            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.contactsRecyclerView.setLayoutManager(linearLayoutManager);
            binding.contactsRecyclerView.setAdapter(speedDialRecyclerViewAdapter);
        }
        // The icon tint is applied whether or not the permission is held.
        if (getContext() != null) {
            binding.noContactsIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.deprecated_grey_600));
        }
    }

    /**
     * Outside calling mode the keypad button is shown and the voice-dial and redial row is hidden.
     * In landscape calling mode it is the other way round. In portrait calling mode both keep what
     * the layout file defines.
     */
    private void initViewsForDifferentModes() {
        if (!isCallingScreen) {
            binding.keypadBtn.setVisibility(View.VISIBLE);
            binding.fragmentSpeedDialBottomButtonsLayout.setVisibility(View.GONE);
        } else if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            binding.keypadBtn.setVisibility(View.GONE);
            binding.fragmentSpeedDialBottomButtonsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void checkPermissionToCall(final String number) {
        // If CALL_NUMBER is denied, the call is simply dropped.
        if (!FragmentExtensionsKt.hasPermission(this, PermissionType.CALL_NUMBER)) {
            FragmentExtensionsKt.askPermission(this, PermissionType.CALL_NUMBER, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    callToNumber(number);
                }

                @Override
                public void onDenied(String permission) {

                }
            });
        } else {
            callToNumber(number);
        }
    }

    private void callToNumber(final String number) {
        if (getContext() != null) {
            ContactsUtilities.INSTANCE.callToNumber(getContext(), number);
        }
    }

    private void initClickListeners() {
        binding.keypadBtn.setOnClickListener(view -> {
            // Started through the activity rather than this fragment, so the result arrives in the
            // activity's onActivityResult under 1001 and goes straight back to its caller.
            final Intent intent = new Intent(getActivity(), KeypadActivityOld.class);
            intent.putExtra("calling_mode", isCallingScreen);
            intent.putExtra("speed_dial_mode", isSpeedDialMode);
            if (getActivity() != null) {
                getActivity().startActivityForResult(intent, 1001);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_no_change);
            }
        });
        // Asks for READ_CONTACTS again, for a user who denied it before.
        binding.grantPermissionLink.setOnClickListener(view -> initContactList());
        binding.fragmentSpeedDialVoiceDialBtn.setOnClickListener(view ->
                Device.INSTANCE.putOperationInQueue(new VoiceDialOperation())
        );
        binding.fragmentSpeedDialRedialBtn.setOnClickListener(view ->
                Device.INSTANCE.putOperationInQueue(new RedialOperation())
        );
    }

    private void initMaterialProgressDialog() {
        // progress(true, 0) makes the dialog an indeterminate spinner, and cancelable(false) keeps
        // it up until the code dismisses it.
        contactsLoadingMaterialDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.commonActionsPleaseWait)
                .content(R.string.contactListAccessImportingContacts)
                .cancelable(false)
                .widgetColorRes(R.color.deprecated_green_400)
                .progress(true, 0)
                .build();
    }

    @Override
    public void onSetPrimaryContactsList() {
        if (speedDialRecyclerViewAdapter != null) {
            speedDialRecyclerViewAdapter.updateData(mContactsList);
            if (mContactsList.size() != 0) {
                hideNoResultsNoContactsView();
            }
            speedDialRecyclerViewAdapter.setQuery(new String[]{});

            binding.fragmentSpeedDialTopNameMatchesDivider.setVisibility(View.GONE);
            binding.fragmentSpeedDialTopNameMatchesText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSetNewContactsListFromSearchQuery(final String newText) {
        final String[] query;
        query = StringUtils.getAllStringDividedByWhiteSpaceInStringsArray(newText);
        final ArrayList<Contact> resultList = getSearchQueryContacts(mContactsList, query);
        if (speedDialRecyclerViewAdapter != null) {
            speedDialRecyclerViewAdapter.updateData(resultList);
        }
    }

    @Override
    public void onSetContactAfterOrientationChange(final Contact contact) {
        if (speedDialRecyclerViewAdapter != null) {
            speedDialRecyclerViewAdapter.updateSelectedContact(contact);
        }
    }

    /**
     * The words are joined with single spaces, lowercased and trimmed, then matched as one phrase.
     * A contact matches if the phrase is a substring of its lowercased name or, failing that, of
     * its number. For example, words {"Ann", "Lee"} become "ann lee", which matches a name "Ann
     * Leeson" but not "Lee Ann". The header and empty-results layout are updated on the way. With
     * no context, an empty list comes back and no view is touched.
     */
    private ArrayList<Contact> getSearchQueryContacts(final ArrayList<Contact> parentList, final String[] query) {
        final ArrayList<Contact> resultList = new ArrayList<>();
        if (getContext() != null) {

            final StringBuilder queryStringBuilder = new StringBuilder();
            for (final String queryElement : query) {
                queryStringBuilder.append(queryElement).append(" ");
            }

            if (!queryStringBuilder.toString().trim().isEmpty()) {
                binding.fragmentSpeedDialTopNameMatchesDivider.setVisibility(View.VISIBLE);
                binding.fragmentSpeedDialTopNameMatchesText.setVisibility(View.VISIBLE);
            } else {
                binding.fragmentSpeedDialTopNameMatchesDivider.setVisibility(View.GONE);
                binding.fragmentSpeedDialTopNameMatchesText.setVisibility(View.GONE);
            }
            final String queryLowerCaseTrimmed = queryStringBuilder.toString().toLowerCase().trim();
            for (final Contact contact : parentList) {
                final String contactName = contact.getName();
                if (contactName != null && contactName.toLowerCase().contains(queryLowerCaseTrimmed)) {
                    // A contact already in the result is not added twice.
                    if (!resultList.contains(contact)) {
                        resultList.add(contact);
                    }
                } else {
                    final String contactNumber = contact.getNumber();
                    if (contactNumber != null && contactNumber.toLowerCase().contains(queryLowerCaseTrimmed)) {
                        if (!resultList.contains(contact)) {
                            resultList.add(contact);
                        }
                    }
                }
            }
            // An empty result shows the no-results layout, which also hides the header that was
            // just made visible.
            if (resultList.size() == 0) {
                initNoResultsView();
            } else {
                hideNoResultsNoContactsView();
            }
            if (speedDialRecyclerViewAdapter != null) {
                speedDialRecyclerViewAdapter.setQuery(query);
            }
        }
        return resultList;
    }

    @Override
    public void onDestroy() {
        // Keeps the loading dialog from staying on screen after the fragment is gone.
        dismissContactsLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onGrantedPermission() {
        fetchContactList();
    }

    @Override
    public void onDeniedPermission() {
        initNoPermissionsAllowedView();
    }

    /**
     * Hides the list and shows the layout that holds the grant-permission link.
     */
    private void initNoPermissionsAllowedView() {
        if (getActivity() != null) {
            binding.contactsRecyclerView.setVisibility(View.GONE);
            binding.fragmentSpeedDialNoPermissionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideNotAllowedAccessView() {
        if (getActivity() != null) {
            binding.contactsRecyclerView.setVisibility(View.VISIBLE);
            // INVISIBLE still takes up layout space, unlike GONE.
            binding.fragmentSpeedDialNoPermissionLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void initNoContactsView() {
        if (getActivity() != null) {
            binding.fragmentSpeedDialNoResultsNoContactsLayout.setVisibility(View.VISIBLE);
            binding.contactsRecyclerView.setVisibility(View.GONE);
            binding.fragmentSpeedDialNoResultsNoContactsIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_contacts));
            binding.fragmentSpeedDialNoResultsNoContactsText.setText(R.string.contactListMiscNoResults);
        }
    }

    private void initNoResultsView() {
        if (getActivity() != null) {
            binding.fragmentSpeedDialNoResultsNoContactsLayout.setVisibility(View.VISIBLE);
            binding.contactsRecyclerView.setVisibility(View.GONE);
            binding.fragmentSpeedDialNoResultsNoContactsIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_account));
            binding.fragmentSpeedDialNoResultsNoContactsText.setText(R.string.contactListMiscNoResults);

            binding.fragmentSpeedDialTopNameMatchesDivider.setVisibility(View.GONE);
            binding.fragmentSpeedDialTopNameMatchesText.setVisibility(View.GONE);
        }
    }

    /**
     * One layout serves both the no-contacts and the no-results states; this shows the list again
     * and hides that layout.
     */
    private void hideNoResultsNoContactsView() {
        binding.contactsRecyclerView.setVisibility(View.VISIBLE);
        binding.fragmentSpeedDialNoResultsNoContactsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the service updates subscribed in setupArguments, so a destroyed view is not
        // redrawn.
        Device.INSTANCE.getSpeedDialService().getSpeedDialServiceDataHolder().unsubscribeFromLiveData(speedDialServiceObserver);
    }

    /**
     * Any change in the speed dial service data redraws every row, so entries already assigned are
     * shown up to date.
     */
    Observer<SpeedDialService> speedDialServiceObserver = speedDialService -> updateSpeedDialRecyclerView();

    @Override
    public void onChangeQuickAccessNumber() {
        updateSpeedDialRecyclerView();
    }

    private void updateSpeedDialRecyclerView() {
        // Before contacts have loaded there is no adapter, and this does nothing.
        if(speedDialRecyclerViewAdapter != null) {
            speedDialRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

}
