/*
 * Shows the headset settings screen and keeps it in step with the inherited mBluetoothHeadset
 * state. After ButterKnife binds the views, onCreate and the headset callbacks
 * (onNameUpdateListener, onSuccessSettings, onServiceStateChanged) all feed into the same refresh
 * helpers, so the header, headset section and audio-profile row are rebuilt whenever the headset
 * reports a new name, new configs or a new service state. setupDeviceConnection uses the version
 * checker's DeviceStatus to choose between the full connected layout and disconectedDeviceState.
 * Most rows only start another settings activity. The RDS switch instead writes its value into the
 * cached RDS config and sends a SetSettings packet to the headset.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.utils.AppUtils;
import com.weldetro.smartset.utils.DeviceConfigsUtils;
import com.weldetro.smartset.utils.JBLEgualizerProfileMaper;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;

import java.util.Locale;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;
    @BindView(R.id.device_name)
    TextView mDeviceName;
    @BindView(R.id.device_image)
    ImageView mDeviceImage;
    @BindView(R.id.lock_image)
    ImageView mLockImage;
    @BindView(R.id.device_type)
    TextView mDeviceType;
    @BindView(R.id.rds_container)
    View mRdsContainer;
    @BindView(R.id.jbl_container)
    View mJBLContainer;
    @BindView(R.id.rds_switcher)
    SwitchCompat mRdsSwitcher;
    @BindView(R.id.activity_settings_day_night_text)
    TextView mDayNightText;
    @BindView(R.id.jbl_profile)
    TextView mJBLAudioProfile;
    @BindView(R.id.jbl_header)
    TextView mJBLAudioProfileHeader;
    @BindView(R.id.device_info_container)
    LinearLayout mDeviceInfoLayout;
    @BindView(R.id.headset_section_container)
    LinearLayout mHeadsetSectionLayout;
    @BindView(R.id.headset_section_divider)
    View mHeadsetSectionDivider;
    @BindView(R.id.localization_section)
    View mLocalizationSection;
    /**
     * Built only by initRDSLayout, which runs only when the headset reports FM support, so it
     * stays null on other headsets.
     */
    private MaterialDialog mRdsInfoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before the init helpers, because each of them dereferences
        // @BindView fields that are null until binding fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        initMaterialToolbarView();
        setupDeviceConnection();
        initRDSSection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate so the label picks up a choice made in
        // DayNightSettingActivity, or a change in location permission, when the user returns to
        // this screen.
        initDayNightTextUnderSettingsSection();
    }

    @Override
    public void onNameUpdateListener(String name) {
        super.onNameUpdateListener(name);
        mDeviceName.setText(name);
        // setupDeviceConnection can overwrite the text just set. In the SUPPORTED branch it is
        // replaced by mBluetoothHeadset.getDeviceName() when that is non-null, and in the
        // OUT_DATED, NOT_SUPPORTED or UKNOWN branches it is replaced by a fixed title.
        setupDeviceConnection();
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        // Unlike initNamesFromHeadset, this does not null-check getHSTypeConfig(), so it relies on
        // the received configs carrying a type config.
        mDeviceType.setText(headsetConfigsHelper.getHSTypeConfig().getDeviceType().getDeviceName());

        // If the value differs from the switch's current state, setChecked fires the listener
        // installed by initRDSLayout, and that listener sends the value back to the headset.
        if (headsetConfigsHelper.getRDSConfig() != null)
            mRdsSwitcher.setChecked(headsetConfigsHelper.getRDSConfig().isEnabled());

        // New configs can add or remove equalizer profiles, so the audio-profile row is recomputed
        // here.
        initJBLAudioProfile();
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        super.onServiceStateChanged(headsetStateHelper);
        // A new service state can carry a different current equalizer profile, and
        // initJBLAudioProfile reads its name from the service messages handler.
        initJBLAudioProfile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish() so that the fade replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.rds_info_icon)
    protected void onRdsInfoIconClick() {
        // The null check covers headsets without FM, where the dialog was never built; isShowing
        // prevents a second show on repeated taps.
        if (mRdsInfoDialog != null && !mRdsInfoDialog.isShowing())
            mRdsInfoDialog.show();
    }

    @OnClick(R.id.device_info_container)
    protected void onDeviceInfoClick() {
        startActivity(new Intent(this, SettingsDeviceInfoActivity.class));
    }

    @OnClick(R.id.audio_settings)
    protected void onAudioSettingsClick() {
        startActivity(new Intent(this, SettingsAudioActivity.class));
    }

    @OnClick(R.id.activity_settings_about_btn)
    protected void onAboutAppClick() {
        startActivity(new Intent(this, SettingsAboutAppActivity.class));
    }

    @OnClick(R.id.activity_settings_day_night_btn)
    protected void onDayNightClick() {
        startActivity(new Intent(this, DayNightSettingActivity.class));
    }

    @OnClick(R.id.localization_section)
    protected void onLocalizationClick() {
        startActivity(new Intent(this, SettingsLocalizationActivity.class));
    }

    /**
     * When configs or the PPF config are missing, the row's visibility stays as the layout set it;
     * only an explicit isHasFM answer shows or hides it. This runs only from onCreate, so FM
     * support reported later does not reveal the row.
     */
    private void initRDSSection() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null) {
                if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().isHasFM()) {
                    mRdsContainer.setVisibility(View.VISIBLE);
                    initRDSLayout();
                } else
                    mRdsContainer.setVisibility(View.GONE);
            }
        }
    }

    private void setupDeviceConnection() {
        // Needs a connected headset with a known version status; otherwise the disconnected layout
        // applies. A DeviceStatus other than the four values checked below leaves the views
        // unchanged.
        if (mBluetoothHeadset.isConnected() && mBluetoothHeadset.getVersionChecker() != null && mBluetoothHeadset.getVersionChecker().getDeviceStatus() != null) {
            if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED) {
                mDeviceType.setVisibility(View.VISIBLE);
                mDeviceInfoLayout.setClickable(true);
                mDeviceInfoLayout.setEnabled(true);
                initNamesFromHeadset();
                setEnableDisableDeviceSection(true);
                initNamesFromHeadset();

                initJBLAudioProfile();
                // The localization row is shown only for a supported device; every other path
                // hides it through disconectedDeviceState.
                mLocalizationSection.setVisibility(View.VISIBLE);

            } else if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.OUT_DATED) {
                // The headset is connected but not usable, so the name slot shows an explanatory
                // title and the rest is laid out as if disconnected.
                mDeviceName.setText(R.string.homeObsoleteFirmwareTitle);
                disconectedDeviceState();

            } else if (mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.NOT_SUPPORTED || mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.UKNOWN) {
                mDeviceName.setText(R.string.homeObsoleteHeadsetTitle);
                disconectedDeviceState();
            }
        } else {
            disconectedDeviceState();
        }
    }

    /**
     * Picks one of three layouts. If the PPF config has equalizer profiles, the row shows the
     * current profile name. If it has none but DeviceConfigsUtils accepts the headset version, the
     * row is clickable with the lock icon and no name. Otherwise the row is hidden. The lock icon
     * is hidden only in the first case, so in the third it keeps its previous state inside the
     * hidden container.
     */
    private void initJBLAudioProfile() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasEqualizersProfiles()) {
            mJBLContainer.setVisibility(View.VISIBLE);
            mLockImage.setVisibility(View.GONE);

            // Stays empty until a service state has arrived; the single-profile header is then
            // formatted with an empty name.
            String profileName = "";
            if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null)
                profileName = JBLEgualizerProfileMaper.getJBLProfileString(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getEqualizerProfile().getProfile(), this);

            // With a single profile there is nothing to choose. The name is folded into the header
            // through the format string, the separate label is hidden, and the row stops reacting
            // to taps; onJBLConnectBtnClick also refuses to open the picker in this case.
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasOnlyOneProfile()) {
                mJBLAudioProfileHeader.setText(String.format(Locale.getDefault(), getString(R.string.settingsListHeadsetSingleJBLTitle), profileName));
                mJBLAudioProfile.setVisibility(View.GONE);
                mJBLContainer.setClickable(false);
            } else {
                mJBLAudioProfileHeader.setText(R.string.settingsListHeadsetJblTitle);
                mJBLAudioProfile.setText(profileName);
                mJBLAudioProfile.setVisibility(View.VISIBLE);
                mJBLContainer.setClickable(true);
            }

        } else if (DeviceConfigsUtils.isHSVersionSupportedForAudioProfiles(mBluetoothHeadset)) {
            mJBLAudioProfileHeader.setText(R.string.settingsListHeadsetJblTitle);
            mJBLContainer.setVisibility(View.VISIBLE);
            mJBLAudioProfile.setVisibility(View.GONE);
            mJBLContainer.setClickable(true);
            mLockImage.setVisibility(View.VISIBLE);

        } else {
            mJBLContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides or disables every part that needs a usable headset. The device name text is left as
     * the caller set it.
     */
    private void disconectedDeviceState() {
        mDeviceType.setVisibility(View.GONE);
        mDeviceInfoLayout.setClickable(false);
        mDeviceInfoLayout.setEnabled(false);
        setEnableDisableDeviceSection(false);
        mLocalizationSection.setVisibility(View.GONE);
    }

    private void setEnableDisableDeviceSection(boolean enabled) {
        if (enabled) {
            mHeadsetSectionLayout.setVisibility(View.VISIBLE);
            mHeadsetSectionDivider.setVisibility(View.VISIBLE);
        } else {
            mHeadsetSectionLayout.setVisibility(View.GONE);
            mHeadsetSectionDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Each value is written only when its source is non-null, so missing data keeps the previous
     * text. The image is refreshed only when configs exist.
     */
    private void initNamesFromHeadset() {
        if (mBluetoothHeadset.getDeviceName() != null)
            mDeviceName.setText(mBluetoothHeadset.getDeviceName());
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null)
                mDeviceType.setText(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType().getDeviceName());
            setDeviceImage();
        }
    }

    private void setDeviceImage() {
        // AppUtils maps the headset's device type to the drawable shown in the header.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig() != null)
            mDeviceImage.setImageResource(AppUtils.getDeviceDrawableResource(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()));
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        mToolbarView.setToolbarTitleText(R.string.settingsListTitleSettings);
        // Sends the toolbar close icon through onBackPressed, so it gets the same fade transition
        // as the system back button.
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
    }

    /**
     * Builds the info dialog once for reuse by onRdsInfoIconClick. The listener is attached before
     * the initial setChecked, so that call fires it, and sends a SetSettings packet with the
     * unchanged value, whenever the config differs from the switch's starting state.
     */
    private void initRDSLayout() {
        mRdsInfoDialog = new MaterialDialog.Builder(this)
                .title(R.string.settingsListHeadsetRdsTitle)
                .content(R.string.settingsListHeadsetRdsDescription)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        mRdsSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The cached config is updated first so that the SetSettings packet built from it
                // carries the new value. Without configs nothing is sent, but the switch still
                // changes position.
                if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getRDSConfig() != null) {
                    mBluetoothHeadset.getHeadsetConfigsHelper().getRDSConfig().setConfig(isChecked);
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getRDSConfig()));
                }
                Log.e("SettingsActivity", "RDS on " + isChecked);
            }
        });

        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getRDSConfig() != null) {
            mRdsSwitcher.setChecked(mBluetoothHeadset.getHeadsetConfigsHelper().getRDSConfig().isEnabled());
        }
    }

    private void initDayNightTextUnderSettingsSection() {
        // Automatic mode without location permission is labelled as day only. Any stored value
        // other than -1, 1 or 2 falls through to the auto-switch label. For example, -1 with
        // permission granted shows auto switch, and -1 without permission shows day only.
        int dayNightState = SharedPreferenceUtils.getLastDayNightState(this);

        // -1: automatic mode, 1: day only, 2: night only
        if (!PermissionUtils.checkLocationPermission(this) && SharedPreferenceUtils.getLastDayNightState(this) == -1) {
            mDayNightText.setText(R.string.dayNightSettingsOptionsDayOnly);

        } else if (dayNightState == 1) {
            mDayNightText.setText(R.string.dayNightSettingsOptionsDayOnly);

        } else if (dayNightState == 2) {
            mDayNightText.setText(R.string.dayNightSettingsOptionsNightOnly);

        } else {
            mDayNightText.setText(R.string.dayNightSettingsOptionsAutoSwitch);
        }
    }

    @OnClick(R.id.terms_and_conditions)
    protected void onTermsAndConditionsClick(){
        startActivity(new Intent(this, SettingsTermsAndConditionsActivity.class));
    }

    @OnClick(R.id.help_btn)
    protected void onHelpBtnClick(){
        startActivity(new Intent(this, SettingsHelpActivity.class));
    }

    @OnClick(R.id.jbl_container)
    protected void onJBLConnectBtnClick() {
        // Opens the profile picker when configs exist and the PPF config is either null or has
        // more than one profile. If configs are null, a tap does nothing. With a single profile
        // the tap is ignored, matching setClickable(false) in initJBLAudioProfile.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig() == null || !mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().hasOnlyOneProfile()))
            startActivity(new Intent(this, SettingsJBLAudioProfilesActivity.class));
    }
}
