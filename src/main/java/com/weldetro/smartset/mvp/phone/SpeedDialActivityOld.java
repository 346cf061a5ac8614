/*
 * Hosts a contact picker for choosing a speed-dial or quick-access number, and returns the chosen
 * number to its caller as an activity result. onCreate copies the launching intent's flags into a
 * SpeedDialFragment's arguments and shows that fragment. It keeps the fragment under two
 * interfaces: one pushes search queries and restored selections into it, the other reports the
 * READ_CONTACTS outcome. The fragment calls back here to ask for that permission and to report a
 * tapped contact, which enables the Set button. Pressing Set, or getting a number back from the
 * keypad screen under request code 1001, ends the activity with RESULT_OK and the number under
 * speed_dial_number_extra.
 */
package com.weldetro.smartset.mvp.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weldetro.smartset.R;
import com.weldetro.smartset.base.view.BaseViewActivity;
import com.weldetro.smartset.databinding.ActivitySpeedDialBinding;
import com.weldetro.smartset.domain.models.phone.Contact;
import com.weldetro.smartset.extensions.FragmentExtensionsKt;
import com.weldetro.smartset.extensions.KeyboardExtensionsKt;
import com.weldetro.smartset.listener.OnSpeedDialActivityResponse;
import com.weldetro.smartset.listener.OnSpeedDialInteractListener;
import com.weldetro.smartset.utils.PermissionType;
import com.weldetro.smartset.utils.permissions.PermissionsResultAction;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SpeedDialActivityOld extends BaseViewActivity implements OnSpeedDialActivityResponse,
        AskReadContactsPermisionListener {
    /**
     * Bundle key under which the chosen contact survives recreation, such as an orientation
     * change.
     */
    private static final String RECEIVED_CONTACT_STATE = "received-contact-state";

    private FragmentManager mFragmentManager;
    private OnSpeedDialInteractListener mOnSpeedDialInteractListener;
    /**
     * setupSpeedDialFragment replaces this first instance, so the fragment that is shown and gets
     * callbacks is the one made there.
     */
    private SpeedDialFragment mSpeedDialFragment = new SpeedDialFragment();
    /**
     * Contact last tapped in the list. It stays null until the fragment reports one, and while it
     * is null the Set button does nothing.
     */
    private Contact mHotDialReceivedContact;
    /**
     * Read from the intent extras and handed unchanged to the fragment's arguments. Calling mode
     * makes a tap dial instead of select.
     */
    private boolean isCallingScreen;
    private boolean isSpeedDialMode;

    private String mSelectedNumber;
    private ActivitySpeedDialBinding binding;
    /**
     * Same object as mSpeedDialFragment. It is set before the fragment is committed, so the
     * permission request the fragment makes from onViewCreated has a receiver.
     */
    private ReadContactsPermissionListener speedDialFragmentPermissionListener;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySpeedDialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The Set button starts disabled and grey; only onHotDialReceiveContact enables it.
        disableToolbarSetButton();
        setupSpeedDialFragment();
        isCallingScreen = getIntent().getBooleanExtra("call_contact_extra", false);
        isSpeedDialMode = getIntent().getBooleanExtra("speed_dial_mode", false);
        mSelectedNumber = getIntent().getStringExtra("contact_to_change_extra");

        // Speed-dial mode and quick-number mode share this screen and differ here only in the
        // title text.
        if (isSpeedDialMode) {
            binding.speedDialTitle.setText(R.string.contactListNavigationBarSetSpeedDial);
        } else {
            binding.speedDialTitle.setText(R.string.contactListNavigationBarSetQuickNumber);
        }
        speedDialFragmentPermissionListener = mSpeedDialFragment;
        // This must come after the extras are read, because loadFragment copies these fields into
        // the fragment's arguments.
        loadFragment(mSpeedDialFragment);
        initSearchView();
        initClickListeners();
    }

    /**
     * The result reaches the fragment in one of two ways: right away when READ_CONTACTS is already
     * held, or later from the permission callback. On a denial the fragment shows its
     * no-permission layout.
     */
    private void allowReadContactsPermission() {
        if (!FragmentExtensionsKt.hasPermission(this, PermissionType.READ_CONTACTS)) {
            FragmentExtensionsKt.askPermission(this, PermissionType.READ_CONTACTS, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    onGrandUpdateListeners();
                }

                @Override
                public void onDenied(String permission) {
                    onDeniedUpdateListeners();
                }
            });
        } else {
            onGrandUpdateListeners();
        }
    }

    private void onGrandUpdateListeners() {
        if (speedDialFragmentPermissionListener != null) {
            speedDialFragmentPermissionListener.onGrantedPermission();
        }
    }

    private void onDeniedUpdateListeners() {
        if (speedDialFragmentPermissionListener != null) {
            speedDialFragmentPermissionListener.onDeniedPermission();
        }
    }

    private void disableToolbarSetButton() {
        binding.setBtn.setEnabled(false);
        binding.setBtn.setClickable(false);
        binding.setBtn.setTextColor(ContextCompat.getColor(this, R.color.deprecated_grey_600));
    }

    private void enableToolbarSetButton() {
        binding.setBtn.setEnabled(true);
        binding.setBtn.setClickable(true);
        binding.setBtn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.deprecated_green_400));
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mHotDialReceivedContact != null) {
            outState.putParcelable(RECEIVED_CONTACT_STATE, mHotDialReceivedContact);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // By this point onCreate has already made a new fragment. The restored contact is passed
        // to it, but the fragment applies it only if its list adapter already exists. The Set
        // button is left as onCreate set it.
        mHotDialReceivedContact = savedInstanceState.getParcelable(RECEIVED_CONTACT_STATE);
        if (mHotDialReceivedContact != null) {
            mOnSpeedDialInteractListener.onSetContactAfterOrientationChange(mHotDialReceivedContact);
        }
    }

    private void setupSpeedDialFragment() {
        mFragmentManager = getSupportFragmentManager();
        mOnSpeedDialInteractListener = mSpeedDialFragment = new SpeedDialFragment();
    }

    /**
     * Whatever sits in the R.id.fragment container is replaced. commitAllowingStateLoss lets the
     * commit go through even after state has been saved, though the transaction can then be lost
     * on restore.
     */
    protected void loadFragment(final Fragment fragment) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("call_contact_extra", isCallingScreen);
        bundle.putBoolean("speed_dial_mode", isSpeedDialMode);
        bundle.putString("contact_to_change_extra", mSelectedNumber);
        fragment.setArguments(bundle);

        final FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        onBackPressedWithBackAnim();
    }

    private void initClickListeners() {
        binding.cancelBtn.setOnClickListener(view -> onBackPressedWithBackAnim());
        binding.searchIcon.setOnClickListener(view -> {
            if (binding.searchField.isSearchOpen()) {
                binding.searchField.closeSearch();
            } else {
                binding.searchField.showSearch();
            }
        });
        // Sends back the number of the tapped contact. Taps made before any contact is chosen are
        // ignored.
        binding.setBtn.setOnClickListener(view -> {
            if (mHotDialReceivedContact != null) {
                returnToResultActivity(mHotDialReceivedContact.getNumber());
            }
        });
    }

    /**
     * The caller reads the chosen number from speed_dial_number_extra; finishing right away closes
     * the picker.
     */
    private void returnToResultActivity(final String number) {
        final Intent resultIntent = new Intent();
        resultIntent.putExtra("speed_dial_number_extra", number);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and a denial is not forwarded from here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onGrandUpdateListeners();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code the fragment uses when it starts the keypad screen through this
        // activity, so the number the keypad returns goes straight back to the caller.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            returnToResultActivity(data.getStringExtra("speed_dial_number_extra"));
        }
    }

    private void initSearchView() {
        binding.searchField.setHint(getString(R.string.speedDialActionsSearch));
        binding.searchField.setVoiceSearch(false);
        binding.searchField.setEllipsize(true);
        // The search icon is hidden while the search field is open and shown again when it closes.
        binding.searchField.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                binding.searchIcon.setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                binding.searchIcon.setVisibility(View.VISIBLE);
            }
        });
        binding.searchField.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                KeyboardExtensionsKt.hideKeyboard(SpeedDialActivityOld.this);
                // Filtering already happens on every text change, so a submit only needs to hide
                // the keyboard.
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Without READ_CONTACTS the fragment has no list, so typing changes nothing. An
                // empty box restores the full list; any other text filters it.
                if (FragmentExtensionsKt.hasPermission(SpeedDialActivityOld.this, PermissionType.READ_CONTACTS)) {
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

    private void setNewContactsListFromSearchQuery(final String newText) {
        mOnSpeedDialInteractListener.onSetNewContactsListFromSearchQuery(newText);
    }

    private void setPrimaryContactsList() {
        mOnSpeedDialInteractListener.onSetPrimaryContactsList();
    }

    /**
     * The fragment calls this when a contact is tapped outside calling mode. A later tap
     * overwrites the earlier choice.
     */
    @Override
    public void onHotDialReceiveContact(final Contact receivedContact) {
        mHotDialReceivedContact = receivedContact;
        enableToolbarSetButton();
    }

    /**
     * The fragment calls this from onViewCreated and again from its grant-permission link, so the
     * request can be repeated after a denial.
     */
    @Override
    public void askReadContactPermission() {
        allowReadContactsPermission();
    }
}
