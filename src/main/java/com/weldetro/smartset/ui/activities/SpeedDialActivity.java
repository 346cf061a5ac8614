/*
 * Hosts a contact picker that lets the user choose a number for a speed dial or quick number slot
 * and hands that number back to the launching activity as this screen's result. onCreate reads the
 * intent extras once and copies them into the arguments of a SpeedDialFragment. The same fragment
 * instance is kept as the listener that receives text typed into the MaterialSearchView. The
 * fragment reports a picked contact through onHotDialReceiveContact, which stores it and unlocks
 * the set button. Pressing that button returns the contact's number with RESULT_OK, while cancel
 * or back finishes with no result set.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnSpeedDialActivityResponse;
import com.weldetro.smartset.listener.OnSpeedDialInteractListener;
import com.weldetro.smartset.models.Contact;
import com.weldetro.smartset.ui.fragments.SpeedDialFragment;
import com.weldetro.smartset.utils.PermissionUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * this Activity represents a 'set hot dial' or a 'set quick number dial' screen, depends on wether isSpeedDialMode is true or false.
 */
public class SpeedDialActivity extends BaseActivity implements OnSpeedDialActivityResponse{

    /**
     * Assigned in onCreate and used by loadFragment, so loadFragment must not run before onCreate
     * has set it.
     */
    private FragmentManager mFragmentManager;

    /**
     * Null until the fragment reports a pick, and setHotDialNumber ignores clicks while it is
     * null.
     */
    private Contact mHotDialReceivedContact;

    @BindView(R.id.search_field)
    MaterialSearchView contactsSearchView;

    @BindView(R.id.set_btn)
    TextView setDialBtn;

    @BindView(R.id.speed_dial_title)
    TextView speedDialTitle;

    @BindView(R.id.search_icon)
    ImageView mSearchIcon;

    /**
     * These three values come from the launching intent in onCreate and are passed on unchanged to
     * the fragment's arguments; mSelectedNumber is null when the intent lacks that extra.
     */
    private boolean isCallingScreen;
    private boolean isSpeedDialMode;
    private String mSelectedNumber;

    /**
     * The same object as mSpeedDialFragment, seen through the listener interface so that search
     * text can be pushed into the fragment.
     */
    private OnSpeedDialInteractListener mOnSpeedDialInteractListener;
    private SpeedDialFragment mSpeedDialFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dial);
        ButterKnife.bind(this);
        // The set button starts disabled and grey, and onHotDialReceiveContact is the only place
        // here that enables it.
        setDialBtn.setEnabled(false);
        setDialBtn.setClickable(false);
        setDialBtn.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));
        mFragmentManager = getSupportFragmentManager();
        mSpeedDialFragment = new SpeedDialFragment();
        mOnSpeedDialInteractListener = mSpeedDialFragment;

        isCallingScreen = getIntent().getBooleanExtra("call_contact_extra", false);
        isSpeedDialMode = getIntent().getBooleanExtra("speed_dial_mode", false);
        mSelectedNumber = getIntent().getStringExtra("contact_to_change_extra");

        // Only the title differs between the two modes in this class; the flag itself also travels
        // to the fragment.
        if (isSpeedDialMode) {
            speedDialTitle.setText(R.string.contactListNavigationBarSetSpeedDial);
        } else {
            speedDialTitle.setText(R.string.contactListNavigationBarSetQuickNumber);
        }

        // This must come after the extras are read, because loadFragment copies those fields into
        // the fragment's bundle.
        loadFragment(mSpeedDialFragment);
        initSearchView();
    }

    /**
     * The arguments reuse the intent's own keys, so the fragment reads the same three values under
     * the same names, and they are set before the transaction adds the fragment.
     */
    protected void loadFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("call_contact_extra", isCallingScreen);
        bundle.putBoolean("speed_dial_mode", isSpeedDialMode);
        bundle.putString("contact_to_change_extra", mSelectedNumber);
        fragment.setArguments(bundle);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.fragment, fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, instead of throwing.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like cancel: finish without setResult, so the caller receives
        // RESULT_CANCELED and no data.
        cancelButtonPressed();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.cancel_btn)
    protected void cancelButtonPressed() {
        finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.search_icon)
    protected void onSearchIconClick() {
        if (contactsSearchView.isSearchOpen()) {
            contactsSearchView.closeSearch();
        } else {
            contactsSearchView.showSearch();
        }
    }

    /**
     * returns the number of the selected contact as the result of this screen.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.set_btn)
    protected void setHotDialNumber() {
        if (mHotDialReceivedContact != null) {
            returnToResultActivity(mHotDialReceivedContact.getNumber());
        }
    }

    /**
     * The number goes under the same key that onActivityResult reads, so a number relayed from a
     * nested screen reaches the caller in the same shape as one picked here.
     */
    private void returnToResultActivity(String number) {
        Intent intent = new Intent();
        intent.putExtra("speed_dial_number_extra", number);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //return possible Set speed dial result from another activity
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // A result for request 1001 that comes back OK ends this screen too and relays its
            // number; any other request or result code is ignored and this screen stays open.
            returnToResultActivity(data.getStringExtra("speed_dial_number_extra"));
        }
    }

    /**
     * initiializing the search view to be able to perform contact search on the list according to query.
     */
    private void initSearchView() {
        contactsSearchView.setHint(getString(R.string.speedDialActionsSearch));
        contactsSearchView.setVoiceSearch(false);
        contactsSearchView.setEllipsize(true);
        contactsSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // The icon is hidden while the search bar is open and shown again when it closes,
                // so only one search control is visible at a time.
                mSearchIcon.setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                mSearchIcon.setVisibility(View.VISIBLE);
            }
        });
        contactsSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, since the list is already filtered as the
                // text changes; returning true marks the submit as handled.
                hideKeyboard();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // When PermissionUtils.checkReadContactsPermission returns false, query changes
                // leave the list as it is.
                if (PermissionUtils.checkReadContactsPermission(SpeedDialActivity.this)) {
                    // Clearing the query, for example by deleting its last character, restores the
                    // primary list instead of searching for an empty string.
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

    private void setNewContactsListFromSearchQuery(String query) {
        mOnSpeedDialInteractListener.onSetNewContactsListFromSearchQuery(query);
    }

    private void setPrimaryContactsList() {
        mOnSpeedDialInteractListener.onSetPrimaryContactsList();
    }

    /**
     * callback from a fragment when a contact is selected from the contacts list.
     *
     * @param hotDialReceivedContact a contact selected from the contacts list.
     */
    @Override
    public void onHotDialReceiveContact(Contact hotDialReceivedContact) {
        // Each pick replaces the stored contact, so the last pick is the one returned, and the
        // button stays enabled from the first pick onward.
        mHotDialReceivedContact = hotDialReceivedContact;
        setDialBtn.setEnabled(true);
        setDialBtn.setClickable(true);
        setDialBtn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.batteryColorFull));
    }

}
