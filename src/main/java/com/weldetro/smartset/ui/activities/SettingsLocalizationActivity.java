/*
 * Shows the headset's current language and, when the headset supports FM, its FM band. Tapping
 * either row opens the screen where that value is changed. All displayed values come from
 * mBluetoothHeadset: they are filled in onCreate and again each time onSuccessSettings reports new
 * headset settings. While the headset configuration is not yet available, the language text and
 * footer keep their layout defaults.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.utils.DeviceConfigsUtils;
import com.weldetro.smartset.utils.FMBandUtils;

import java.util.Locale;

public class SettingsLocalizationActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;
    @BindView(R.id.current_headset_language)
    TextView mCurrentHeadsetLanguage;
    /**
     * Despite the id, this TextView is the footer shown under the language row.
     */
    @BindView(R.id.current_volumes_level_footer)
    TextView mCurrentHeadsetLanguageFooter;
    @BindView(R.id.current_fm_band)
    TextView mCurrentFmBand;
    @BindView(R.id.fm_band)
    View mFmBandContainer;
    @BindView(R.id.fm_band_divider)
    View mFmBandDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_localization);
        ButterKnife.bind(this);

        initMaterialToolbarView();
        setCurrentHeadsetLanguage();
        initHeadsetLanguageFooter();
        initFmBandContainer();
    }

    /**
     * Container and divider are toggled together so no stray divider remains, and the band text is
     * read only when FM is supported.
     */
    private void initFmBandContainer() {
        if (DeviceConfigsUtils.hasFMSupport(mBluetoothHeadset)) {
            mFmBandContainer.setVisibility(View.VISIBLE);
            mFmBandDivider.setVisibility(View.VISIBLE);
            initCurrentFMBand();
        } else {
            mFmBandContainer.setVisibility(View.GONE);
            mFmBandDivider.setVisibility(View.GONE);
        }
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mToolbarView.setToolbarTitleText(R.string.settingsListAppSettingsLocalization);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        // Repeats the same three steps as onCreate, so the screen reflects settings that arrive
        // after the activity was created.
        setCurrentHeadsetLanguage();
        initHeadsetLanguageFooter();
        initFmBandContainer();
    }

    /**
     * For other device types, or while no configuration has arrived yet, the footer keeps the text
     * it already has.
     */
    private void initHeadsetLanguageFooter() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null &&
                VersionChecker.freecomOneFamily.contains(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()))
            mCurrentHeadsetLanguageFooter.setText(R.string.audioSettingsHeadsetLanguageFooterNoASR);
    }

    private void initCurrentFMBand() {
        mCurrentFmBand.setText(FMBandUtils.fmBandTextId(FMBandUtils.getCurrentFMRegion(mBluetoothHeadset)));
    }

    private void setCurrentHeadsetLanguage() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            Locale locale = mBluetoothHeadset.getHeadsetConfigsHelper().getLanguageConfig().getLanguage().getLocale();
            // Names the headset's language in the phone's current locale. capitalize upper-cases
            // the first letter, since some locales give lowercase names, such as "allemand" for
            // German in French.
            mCurrentHeadsetLanguage.setText(capitalize(locale.getDisplayName(Locale.getDefault())));
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged; the input must have at
     * least one character for charAt(0).
     */
    public static String capitalize(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    @OnClick(R.id.headset_language)
    protected void onHeadsetLanguageClick() {
        startActivity(new Intent(this, SettingsHeadSetLanguageActivity.class));
    }

    @OnClick(R.id.fm_band)
    protected void onFMBandClickListener() {
        startActivity(new Intent(this, SettingsFMBandActivity.class));
    }
}
