/*
 * Help and support screen: FAQ and contact buttons open web pages in custom tabs, the commands row
 * opens the voice-commands screen, and the user-guide row opens a PDF guide. The user-guide
 * section is shown only while a connected headset reports SUPPORTED status, and the commands row
 * is hidden for device types in two VersionChecker families. Both are worked out on create and
 * again on each name update. The guide is looked up in external Downloads as "<lang>_<device
 * type>.pdf" and opened in a local viewer through FileProvider. If the file is missing or no
 * viewer exists, the online guide for the same device and language opens instead.
 */
package com.weldetro.smartset.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.utils.AnaliticsUtils;
import com.weldetro.smartset.utils.ChromeCustomTabsUtils;
import com.weldetro.smartset.utils.FileDownloadHelper;
import com.weldetro.smartset.utils.GeneralDeviceUtils;

import java.io.File;
import java.util.Locale;

public class SettingsHelpActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;
    @BindView(R.id.user_quides)
    View                mUserQuidesContainer;
    @BindView(R.id.list_of_commands)
    View                mListOfCommandsContainer;
    @BindView(R.id.user_quides_divider)
    View                mUserGuidesDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_help);
        ButterKnife.bind(this);
        initMaterialToolbarView();
        setupUserGuidesSection();
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mToolbarView.setToolbarTitleText(R.string.settingsListSupportHelp);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onNameUpdateListener(String deviceName) {
        super.onNameUpdateListener(deviceName);
        // Each name update re-runs the support check and the section visibility.
        setupUserGuidesSection();
    }

    @OnClick(R.id.faq_btn)
    protected void onFAQBTNClick() {
        ChromeCustomTabsUtils.openURL(SettingsHelpActivity.this, getString(R.string.website_faq_url));
    }

    @OnClick(R.id.support_btn)
    protected void onSupportBtnClick() {
        ChromeCustomTabsUtils.openURL(SettingsHelpActivity.this, getString(R.string.website_contact_support_url));
    }

    @OnClick(R.id.list_of_commands)
    protected void onListOfCommandsClick() {
        startActivity(new Intent(SettingsHelpActivity.this, SettingsVoiceCommandsActivity.class));
    }

    @OnClick(R.id.user_quides_row)
    protected void onQuickQuideClick() {
        // The device type's enum constant name is used verbatim in the file name: with language L
        // and type D the file is L_D.pdf under the Downloads directory.
        String deviceName = GeneralDeviceUtils.getDeviceType(mBluetoothHeadset).name();
        String lang = FileDownloadHelper.getLocale(Locale.getDefault().getLanguage());
        String filename = lang + "_" + deviceName + ".pdf";
        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + filename);
        if (pdfFile.exists()) {
            openPDF(pdfFile);
        } else {
            // When no local copy exists, the online guide URL for the same device and language
            // opens in a custom tab.
            ChromeCustomTabsUtils.openPdf(SettingsHelpActivity.this, Uri.parse(FileDownloadHelper.getQuidePath(deviceName, lang)));

        }
        // The analytics event is logged on every tap, whichever branch opened the guide.
        AnaliticsUtils.addScreenEventsToAnalitics(mCardoConnectApplication.getFirebaseAnalytics(), SettingsHelpActivity.this, getString(R.string.quick_guides_event));
    }

    /**
     * Passes the URL to any app that handles ACTION_VIEW, unlike the buttons, which go through the
     * custom-tab helper.
     */
    private void openCardoWebsitePage(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

    private void setupUserGuidesSection() {
        // Check if device is supported
        if (mBluetoothHeadset.isConnected() && mBluetoothHeadset.getVersionChecker() != null && mBluetoothHeadset.getVersionChecker().getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED) {
            mUserQuidesContainer.setVisibility(View.VISIBLE);
            mUserGuidesDivider.setVisibility(View.VISIBLE);
            setupListOfCommands();
        } else {
            // When the headset is not supported, only the guides section and divider are hidden;
            // the commands row keeps whatever visibility it had.
            mUserQuidesContainer.setVisibility(View.GONE);
            mUserGuidesDivider.setVisibility(View.GONE);
        }
    }

    private void setupListOfCommands() {
        // The commands row is hidden when the device type is in either family, and it is shown
        // when there is no configs helper.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null &&
                (VersionChecker.freecomNotASRFamily.contains(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()) ||
                        VersionChecker.terranoFamily.contains(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType()))
        ) {
            mListOfCommandsContainer.setVisibility(View.GONE);
        } else {
            mListOfCommandsContainer.setVisibility(View.VISIBLE);
        }
    }

    private void openPDF(File pdfFile) {

        // The file is exposed as a content URI through FileProvider under this authority, not as a
        // raw file path.
        Uri uri = FileProvider.getUriForFile(this, "com.weldetro.smartset.provider", pdfFile);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The read grant lets the chosen viewer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // No local PDF viewer, so the online guide for the same device and lang opens instead.
            String deviceName = GeneralDeviceUtils.getDeviceType(mBluetoothHeadset).name();
            String lang = FileDownloadHelper.getLocale(Locale.getDefault().getLanguage());
            ChromeCustomTabsUtils.openPdf(SettingsHelpActivity.this, Uri.parse(FileDownloadHelper.getQuidePath(deviceName, lang)));
        }
    }
}
