/*
 * Phone screen hosting a PhoneFragment and a SpeedDialFragment. In portrait they share one
 * container and the switch button swaps them. In landscape both are shown side by side, with the
 * contact search. The fragments are also held as listeners: the activity forwards quick-number
 * changes, search queries and the outcome of the contact permission request to them, and enables
 * or greys the search icon to match. Results from launched screens carry request codes 1001 to
 * 1004. Code 1001 queues a speed-dial operation on the Device singleton; codes 1002 to 1004 store
 * a favourite contact in shared preferences for slots 1 to 3 and refresh both fragments.
 */
package com.weldetro.smartset.mvp.phone;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weldetro.smartset.R;
import com.weldetro.smartset.base.view.BaseViewActivity;
import com.weldetro.smartset.databinding.ActivityPhoneBinding;
import com.weldetro.smartset.device.Device;
import com.weldetro.smartset.domain.models.phone.Contact;
import com.weldetro.smartset.extensions.FragmentExtensionsKt;
import com.weldetro.smartset.extensions.KeyboardExtensionsKt;
import com.weldetro.smartset.listener.OnPhoneFragmentChangeListenner;
import com.weldetro.smartset.listener.OnSpeedDialActivityResponse;
import com.weldetro.smartset.listener.OnSpeedDialInteractListener;
import com.weldetro.smartset.operations.phone.SetSpeedDialOperation;
import com.weldetro.smartset.utils.ContactsUtilities;
import com.weldetro.smartset.utils.PermissionType;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.permissions.PermissionsResultAction;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class PhoneActivityOld extends BaseViewActivity implements PhoneActivityInteractor, OnSpeedDialActivityResponse {
    /**
     * Key under which the FragmentManager saves and restores the phone fragment instance.
     */
    private static final String PHONE_FRAGMENT_STATE = "phone-fragment-state";

    /**
     * Not final because getPhoneFragmentFromSavedInstance may replace it with the restored
     * instance.
     */
    private PhoneFragment mPhoneFragment = new PhoneFragment();
    private final SpeedDialFragment mSpeedDialFragment = new SpeedDialFragment();
    private FragmentManager mFragmentManager;
    private boolean isPhoneFragmentShowing;
    private ActivityPhoneBinding binding;

    //Speed dial listeners
    private OnPhoneFragmentChangeListenner mOnPhoneFragmentChangeListenner;
    private OnSpeedDialInteractListener mOnSpeedDialInteractListener;
    private ReadContactsPermissionListener speedDialFragmentPermissionListener;
    private ReadContactsPermissionListener phoneFragmentPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhoneBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        mFragmentManager = getSupportFragmentManager();
        // The arguments must be set before the fragment is added by initFragments.
        setSpeedDialFragmentBundle();
        // Restoring happens before initFragments and before the listener fields are assigned;
        // otherwise they would point at a new instance rather than the one the FragmentManager
        // brings back.
        getPhoneFragmentFromSavedInstance(savedInstanceState);
        initFragments();
        mOnPhoneFragmentChangeListenner = mPhoneFragment;
        mOnSpeedDialInteractListener = mSpeedDialFragment;
        speedDialFragmentPermissionListener = mSpeedDialFragment;
        phoneFragmentPermissionListener = mPhoneFragment;
        initSearchView();
        initToolbarButtons();
        initClickListeners();
    }

    private void setSpeedDialFragmentBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("call_contact_extra", true);
        mSpeedDialFragment.setArguments(bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A grant refreshes the fragments and the search icon,
        // and any other result changes nothing here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onGrandUpdateListeners();
        }
    }

    private void onGrandUpdateListeners() {
        if (phoneFragmentPermissionListener != null) {
            phoneFragmentPermissionListener.onGrantedPermission();
        }

        if (speedDialFragmentPermissionListener != null) {
            speedDialFragmentPermissionListener.onGrantedPermission();
        }

        // Re-enables search and clears the grey tint that onDeniedUpdateListeners applied.
        binding.searchIcon.setEnabled(true);
        binding.searchIcon.setColorFilter(null);
    }

    private void onDeniedUpdateListeners() {
        if (phoneFragmentPermissionListener != null) {
            phoneFragmentPermissionListener.onDeniedPermission();
        }

        if (speedDialFragmentPermissionListener != null) {
            speedDialFragmentPermissionListener.onDeniedPermission();
        }

        binding.searchIcon.setEnabled(false);
        // Search is disabled and tinted grey, since contact search cannot run without permission.
        binding.searchIcon.setColorFilter(ContextCompat.getColor(PhoneActivityOld.this, R.color.deprecated_lightGray_light));
    }

    private void getPhoneFragmentFromSavedInstance(Bundle savedInstanceState) {
        // Either a missing bundle or a missing saved fragment keeps the new PhoneFragment created
        // at field initialisation.
        if (savedInstanceState != null && mFragmentManager.getFragment(savedInstanceState, PHONE_FRAGMENT_STATE) != null) {
            mPhoneFragment = (PhoneFragment) mFragmentManager.getFragment(savedInstanceState, PHONE_FRAGMENT_STATE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment needs a fragment attached to this manager, so a fragment that was never
        // added is skipped.
        if (mPhoneFragment.isAdded()) {
            mFragmentManager.putFragment(outState, PHONE_FRAGMENT_STATE, mPhoneFragment);
        }
    }

    protected void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.phone_fragment, fragment);
        // Commits synchronously, so the fragment is attached before the method returns, and it
        // does not throw if state was already saved.
        transaction.commitNowAllowingStateLoss();
    }

    private void loadFragmentsForLandscape() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.phone_fragment, mPhoneFragment);
        // The landscape layout has two containers, so both fragments are shown in one transaction.
        transaction.replace(R.id.contact_list_fragment, mSpeedDialFragment);
        transaction.commitNowAllowingStateLoss();
    }

    private void initFragments() {
        // Portrait starts on the phone fragment with search hidden; landscape leaves search
        // visible through initToolbarButtons.
        if (isPortraitOrientation()) {
            isPhoneFragmentShowing = true;
            loadFragment(mPhoneFragment);
            binding.searchField.setVisibility(View.GONE);
        } else {
            loadFragmentsForLandscape();
        }
    }

    private void initToolbarButtons() {
        if (isPortraitOrientation()) {
            binding.switchBtn.setVisibility(View.VISIBLE);
            binding.searchIcon.setVisibility(View.GONE);
        } else {
            binding.searchField.setVisibility(View.VISIBLE);
            binding.searchIcon.setVisibility(View.VISIBLE);
            binding.switchBtn.setVisibility(View.GONE);
        }
    }

    private void initClickListeners() {
        binding.activityPhoneScreenCloseActivityBtn.setOnClickListener(view -> onBackPressed());
        binding.switchBtn.setOnClickListener(view -> {
            // Portrait toggle: from the phone fragment it shows speed dial with search available;
            // from speed dial it returns to the phone fragment and hides search. Each switch
            // closes any open search so a query does not carry over.
            if (isPhoneFragmentShowing) {
                loadFragment(mSpeedDialFragment);
                binding.searchField.setVisibility(View.VISIBLE);
                binding.searchField.closeSearch();
                isPhoneFragmentShowing = false;
                binding.switchBtn.setImageResource(R.drawable.ic_favorite);
                binding.searchIcon.setVisibility(View.VISIBLE);
            } else {
                loadFragment(mPhoneFragment);
                binding.searchField.setVisibility(View.GONE);
                isPhoneFragmentShowing = true;
                binding.switchBtn.setImageResource(R.drawable.ic_contacts_search);
                binding.searchField.closeSearch();
                binding.searchIcon.setVisibility(View.GONE);
            }
        });
        binding.searchIcon.setOnClickListener(view -> {
            // The icon toggles the search view; its listener hides the icon while search is shown.
            if (binding.searchField.isSearchOpen()) {
                binding.searchField.closeSearch();
            } else {
                binding.searchField.showSearch();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 carries a speed-dial number; 1002, 1003 and 1004 map to favourite slots 1, 2 and 3.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    final String result = data.getStringExtra("speed_dial_number_extra");
                    // The analytics event reads the number currently held by the speed dial
                    // service, right after the new operation is queued.
                    Device.INSTANCE.putOperationInQueue(new SetSpeedDialOperation(result));
                    if (Device.INSTANCE.getAnalyticsService() != null) {
                        Device.INSTANCE.getAnalyticsService().sendDeviceSetSpeedDialEvent(
                                Device.INSTANCE.getSpeedDialService().getSpeedDialNumber()
                        );
                    }
                }
                break;

            case 1002:
                if (resultCode == RESULT_OK) {
                    setConatactNameForFavouritesContacts(data, 1);
                }
                break;

            case 1003:
                if (resultCode == RESULT_OK) {
                    setConatactNameForFavouritesContacts(data, 2);
                }
                break;

            case 1004:
                if (resultCode == RESULT_OK) {
                    setConatactNameForFavouritesContacts(data, 3);
                }
                break;
        }
    }

    /**
     * The stored contact is read before putContactsInPrefs overwrites it, so the analytics event
     * reports the slot's previous contact.
     */
    private void setConatactNameForFavouritesContacts(Intent data, int quickAccessNumber) {
        final String result = data.getStringExtra("speed_dial_number_extra");
        Contact contact = SharedPreferenceUtils.getSharedPreferencesContact(this, quickAccessNumber);
        if (Device.INSTANCE.getAnalyticsService() != null) {
            Device.INSTANCE.getAnalyticsService().sendDeviceSetFavoriteDialEvent(contact, quickAccessNumber);
        }
        String contactName = null;
        // The name is looked up only with READ_CONTACTS; without it, or when no name is found, the
        // unknown-number string is stored.
        if (FragmentExtensionsKt.hasPermission(this, PermissionType.READ_CONTACTS)) {
            contactName = ContactsUtilities.INSTANCE.getContactName(result, this);
        }

        if (TextUtils.isEmpty(contactName) || contactName == null) {
            contactName = getString(R.string.phonePhoneNumberUnknown);
        }

        // Prefs are written first, then the phone fragment gets the new contact and the speed dial
        // fragment is told to refresh.
        SharedPreferenceUtils.putContactsInPrefs(this, contactName, result, quickAccessNumber);
        mOnPhoneFragmentChangeListenner.onChangeQuickAccessNumber(new Contact(contactName, result), quickAccessNumber);
        if (mOnSpeedDialInteractListener != null) {
            mOnSpeedDialInteractListener.onChangeQuickAccessNumber();
        }

    }

    private void initSearchView() {
        binding.searchField.clearFocus();
        binding.searchField.closeSearch();
        binding.searchField.setHint(getString(R.string.speedDialActionsSearch));
        binding.searchField.setVoiceSearch(false);
        binding.searchField.setEllipsize(true);
        binding.searchField.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // The icon is hidden while the search view is open and shown again when it closes.
                binding.searchIcon.setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                binding.searchIcon.setVisibility(View.VISIBLE);
            }
        });
        binding.searchField.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard; filtering already happens on each text
                // change.
                KeyboardExtensionsKt.hideKeyboard(PhoneActivityOld.this);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Without permission, queries are ignored. An empty query restores the primary
                // list, and returning false leaves the search view's default handling in place.
                if (FragmentExtensionsKt.hasPermission(PhoneActivityOld.this, PermissionType.READ_CONTACTS)) {
                    if (newText.isEmpty()) {
                        setPrimaryContactsList();
                    } else {
                        setNewContactsListFromSearchQuery(newText);
                    }
                }
                return false;
            }
        });
    }

    private void setPrimaryContactsList() {
        mOnSpeedDialInteractListener.onSetPrimaryContactsList();
    }

    private void setNewContactsListFromSearchQuery(String newText) {
        mOnSpeedDialInteractListener.onSetNewContactsListFromSearchQuery(newText);
    }

    @Override
    public void askReadContactPermission() {
        // Both outcomes are passed on to both fragments and update the search icon state.
        FragmentExtensionsKt.askPermission(this, PermissionType.READ_CONTACTS, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                onGrandUpdateListeners();
            }

            @Override
            public void onDenied(String s) {
                onDeniedUpdateListeners();
            }
        });
    }

    @Override
    public void onChangeQuickAccessNumber() {
        // Forwards a quick-number change coming from a fragment to the speed dial fragment.
        if (mOnSpeedDialInteractListener != null) {
            mOnSpeedDialInteractListener.onChangeQuickAccessNumber();
        }
    }

    @Override
    public void showPaidFeaturesDialog() {
        getDialogsHelper().showUnlockFeatureDialog();
    }

    @Override
    public void onHotDialReceiveContact(Contact contact) {
    }
}
