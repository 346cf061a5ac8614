/*
 * Shows a phone screen that switches one container between a phone fragment and a speed-dial
 * contacts fragment, with a search view that only applies to the speed-dial list. Both fragments
 * are kept as fields and also held through listener interfaces, which the activity uses to pass
 * search queries, settings arrivals and chosen numbers down to them. Numbers picked in other
 * screens come back through onActivityResult. One request code sets the headset's hot-dial number
 * and sends it as a settings packet; three others store a named contact for quick-call buttons 1
 * to 3.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPhoneFragmentChangeListenner;
import com.weldetro.smartset.listener.OnSpeedDialActivityResponse;
import com.weldetro.smartset.listener.OnSpeedDialInteractListener;
import com.weldetro.smartset.models.Contact;
import com.weldetro.smartset.ui.fragments.PhoneFragment;
import com.weldetro.smartset.ui.fragments.SpeedDialFragment;
import com.weldetro.smartset.utils.ContactsHelper;
import com.weldetro.smartset.utils.ContactsUtils;
import com.weldetro.smartset.utils.MiuiUtils;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class PhoneActivity extends BaseActivity implements OnSpeedDialActivityResponse {

    @BindView(R.id.switch_btn)
    ImageView mSwitchBtn;

    @BindView(R.id.search_field)
    MaterialSearchView contactsSearchView;

    @BindView(R.id.search_icon)
    ImageView mSearchIcon;

    private PhoneFragment mPhoneFragment;
    private SpeedDialFragment mSpeedDialFragment;
    private FragmentManager mFragmentManager;
    /**
     * True while mPhoneFragment is in the container; onContactsListBtnClick flips it on each
     * switch.
     */
    private boolean isPhoneFragmentShowing;
    /**
     * These are the same objects as the two fragments, assigned in onCreate, so both fragment
     * classes implement these interfaces.
     */
    private OnPhoneFragmentChangeListenner mOnPhoneFragmentChangeListenner;
    private OnSpeedDialInteractListener mOnSpeedDialInteractListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);

        MiuiUtils.setMiuiStatusBarDarkMode(this, true);

        ButterKnife.bind(this);

        mFragmentManager = getSupportFragmentManager();

        mPhoneFragment = new PhoneFragment();

        mSpeedDialFragment = new SpeedDialFragment();

        Bundle bundle = new Bundle();

        // Flag passed to the speed-dial fragment as an argument, set before the fragment is ever
        // attached.
        bundle.putBoolean("call_contact_extra", true);

        mSpeedDialFragment.setArguments(bundle);

        mOnPhoneFragmentChangeListenner = mPhoneFragment;

        mOnSpeedDialInteractListener = mSpeedDialFragment;

        // Starts on the phone fragment, which matches isPhoneFragmentShowing being set to true
        // just below.
        loadFragment(mPhoneFragment);

        isPhoneFragmentShowing = true;

        initSearchView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Empties the list held by the ContactsHelper singleton, which outlives this activity.
        if(ContactsHelper.getInstance().getContactsList().size() != 0){

            ContactsHelper.getInstance().getContactsList().clear();
        }
    }

    protected void loadFragment(Fragment fragment) {

        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        transaction.replace(R.id.fragment, fragment);

        // commitAllowingStateLoss avoids an exception if a switch happens after the activity state
        // was saved.
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.toolbar_close)
    protected void onCloseBtnClick() {
        // Routes through onBackPressed so closing with the toolbar button also plays the fade
        // animation.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.switch_btn)
    protected void onContactsListBtnClick() {
        // The search icon appears only with the speed-dial list. Switching back to the phone
        // fragment also closes any open search.
        if (isPhoneFragmentShowing) {
            loadFragment(mSpeedDialFragment);
            isPhoneFragmentShowing = false;
            mSwitchBtn.setImageResource(R.drawable.ic_favorite);
            mSearchIcon.setVisibility(View.VISIBLE);
        } else {
            loadFragment(mPhoneFragment);
            isPhoneFragmentShowing = true;
            mSwitchBtn.setImageResource(R.drawable.ic_contacts_search);
            contactsSearchView.closeSearch();
            mSearchIcon.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.search_icon)
    protected void onSearchIconClick() {
        if (contactsSearchView.isSearchOpen())
            contactsSearchView.closeSearch();
        else
            contactsSearchView.showSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 1001 sets the hot-dial number on the headset. 1002, 1003 and 1004 fill quick-call
        // buttons 1, 2 and 3, so a result for 1003 configures button 2. Results other than
        // RESULT_OK are ignored.
        if (requestCode == 1001) {

            if (resultCode == RESULT_OK) {

                String phoneNumber = data.getStringExtra("speed_dial_number_extra");

                // Without headset configs the chosen hot-dial number is dropped and the phone
                // fragment is not told.
                if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {

                    // The config is changed locally first, then sent to the headset as a
                    // SetSettings packet, and then the phone fragment is notified.
                    mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().setConfig(phoneNumber);
                    PacketHandler.sendPacketToHeadset(mBluetoothHelper.getBluetoothHeadset(), new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig()));
                    mOnPhoneFragmentChangeListenner.onSetHotDialNumber();
                }
            }

        } else if (requestCode == 1002) {

            if (resultCode == RESULT_OK) {
                setConatactNameForFavouritesContacts(data, 1);
            }

        } else if (requestCode == 1003) {

            if (resultCode == RESULT_OK) {
                setConatactNameForFavouritesContacts(data, 2);
            }

        } else if (requestCode == 1004) {

            if (resultCode == RESULT_OK) {
                setConatactNameForFavouritesContacts(data, 3);
            }
        }
    }

    /**
     * The name lookup needs read-contacts permission; without it, or when no name is found, the
     * unknown-number string is used. The name and number are stored in shared preferences under
     * the button number and passed to the phone fragment.
     */
    private void setConatactNameForFavouritesContacts(Intent data, int quickCallButtonToConfigure) {
        String phoneNumber = data.getStringExtra("speed_dial_number_extra");

        String conatactName = "";

        if (PermissionUtils.checkReadContactsPermission(this)) {
            conatactName = ContactsUtils.getContactName(phoneNumber, this);
        }

        if (TextUtils.isEmpty(conatactName))
            conatactName = getString(R.string.phonePhoneNumberUnknown);

        SharedPreferenceUtils.putContactsInPrefs(this, conatactName, phoneNumber, quickCallButtonToConfigure);

        mOnPhoneFragmentChangeListenner.onChangeQuickAccessNumber(new Contact(conatactName, phoneNumber), quickCallButtonToConfigure);
    }

    private void initSearchView() {

        contactsSearchView.setHint(getString(R.string.speedDialActionsSearch));

        contactsSearchView.setVoiceSearch(false);

        contactsSearchView.setEllipsize(true);

        contactsSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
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
                // Returning false leaves submit handling to the search view.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Without read-contacts permission, typing changes nothing. An empty query
                // restores the full list; any other text filters it.
                if (PermissionUtils.checkReadContactsPermission(PhoneActivity.this)) {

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
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        // Notifies only while the phone fragment is attached and visible, because the speed-dial
        // fragment may be in the container instead.
        if (mPhoneFragment != null && mPhoneFragment.isAdded() && mPhoneFragment.isVisible())
            mOnPhoneFragmentChangeListenner.onSettingsGetted();
    }

    @Override
    public void onHotDialReceiveContact(Contact contact) {

    }
}
