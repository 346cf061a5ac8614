/*
 * Shows the connected headset's name in an editable field and lets the user rename the headset or
 * reset it to factory settings. The field is filled from the headset when one is connected,
 * limited to Basic Latin letters, digits and spaces, and capped at 14 characters. A text watcher
 * keeps the character counter current and enables the toolbar Save only when the text is non-empty
 * and differs from the stored name. Save, from the toolbar or the keyboard action, sends a
 * SetDeviceName packet, then drops focus and hides the keyboard. The reset row opens a
 * confirmation dialog, built once in onCreate, whose positive button sends ResetToFactory.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.settings.ResetToFactory;
import com.weldetro.bluetooth.packet.messeges.settings.SetDeviceName;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsDeviceInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;
    @BindView(R.id.device_name)
    TextInputEditText   mDeviceNameEditText;
    @BindView(R.id.device_name_count)
    TextView            mDeviceNameCount;
    @BindView(R.id.title_headset_name)
    TextView            mTitleHeadsetName;
    @BindView(R.id.edittext_divider)
    View                mEditTextDivider;

    /**
     * Upper bound on the name's length, enforced by the LengthFilter installed in
     * initNameForEditTexts.
     */
    private static final int MAX_NAME_LENGHT = 14;

    /**
     * Built once by initResetInfoDialog and shown again on each reset tap, so it must exist before
     * any click can arrive.
     */
    private MaterialDialog mResetInfoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_device_info);
        // Binding must come before the init calls below, because each of them dereferences the
        // bound views.
        ButterKnife.bind(this);
        initMaterialToolbarView();
        initNameForEditTexts();
        initResetInfoDialog();
    }

    /**
     * True only for characters in the Basic Latin block (U+0000 to U+007F), so an accented letter
     * such as 'é' fails even though Character.isLetter accepts it.
     */
    private static boolean isLatinChar(char ch) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        return block == Character.UnicodeBlock.BASIC_LATIN;
    }

    //allows for English name only
    InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Keeps only characters that are a letter, digit or space and also Basic Latin. For
            // example, pasting "Ab-1é" yields "Ab1": '-' is not a letter, digit or space, and 'é'
            // is outside Basic Latin.
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if ((Character.isLetterOrDigit(c) || Character.isSpaceChar(c)) && isLatinChar(source.charAt(i))) {
                    sb.append(c);
                }
            }
            if (sb.length() == end - start) { // every char was kept, so the input is accepted unchanged
                return null;
            } else { // set the modified string
                return sb.toString();
            }
        }

    };

    private void initNameForEditTexts() {
        if (mBluetoothHeadset.getConnectedDevice() != null) {
            mDeviceNameEditText.setText(mBluetoothHeadset.getDeviceName());
        }
        mDeviceNameEditText.addTextChangedListener(new OnDeviceNameTextChanged());
        // The character filter runs first, and the length cap then applies to its output.
        mDeviceNameEditText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(MAX_NAME_LENGHT)});
        // Puts the cursor after the last character of the prefilled name.
        mDeviceNameEditText.setSelection(mDeviceNameEditText.getText().length());
        mDeviceNameCount.setText(String.format(getString(R.string.device_name_count), mDeviceNameEditText.getText().length()));

        mDeviceNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows Save but disables it, even if the text already differs; Save
                // is enabled again only on the next text change.
                if (hasFocus) {
                    mTitleHeadsetName.setTextColor(ContextCompat.getColor(SettingsDeviceInfoActivity.this, R.color.colorAccent));
                    mEditTextDivider.setBackgroundColor(ContextCompat.getColor(SettingsDeviceInfoActivity.this, R.color.colorAccent));
                    mToolbarView.setRightTitleVisible();
                    mToolbarView.setRightTitleEnable(false);
                    mDeviceNameCount.setVisibility(View.VISIBLE);
                } else {
                    // Losing focus hides Save and the counter but leaves Save's enabled state as
                    // it was.
                    mTitleHeadsetName.setTextColor(ContextCompat.getColor(SettingsDeviceInfoActivity.this, R.color.warmGrey));
                    mEditTextDivider.setBackgroundColor(ContextCompat.getColor(SettingsDeviceInfoActivity.this, R.color.warmGrey));
                    mToolbarView.setRightTitleInvisible();
                    mDeviceNameCount.setVisibility(View.GONE);
                }
            }
        });

        mDeviceNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The editor action with this id saves under the same checks that enable the
                // toolbar Save, and consumes the event.
                if (actionId == 6) {
                    String name = mDeviceNameEditText.getText().toString();
                    // Uses the same conditions as the watcher, so the keyboard cannot send an
                    // empty or unchanged name.
                    if (name.length() > 0 && !name.equals(mBluetoothHeadset.getDeviceName())) {
                        onSaveButtonClicked();
                    }
                    // The event is consumed for this action even when nothing is sent.
                    return true;
                }
                return false;
            }
        });
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mToolbarView.setRightTitleText(R.string.commonActionsSave);
        mToolbarView.setRightTitleTextColor(R.color.turquoiseBlue);
        // Save starts disabled and hidden, and appears only once the name field gains focus.
        mToolbarView.setRightTitleEnable(false);
        mToolbarView.setRightTitleInvisible();
        // Without a configs helper the toolbar title is not set here.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            mToolbarView.setToolbarTitleText(mBluetoothHeadset.getHeadsetConfigsHelper().getHSTypeConfig().getDeviceType().getDeviceName());
        }
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mToolbarView.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveButtonClicked();
            }
        });
    }

    private void onSaveButtonClicked() {
        // Sends whatever the field holds. Callers save only a non-empty name that differs from
        // the headset's current name.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetDeviceName(mDeviceNameEditText.getText().toString()));

        // Clearing focus runs the focus listener's else branch, which hides Save and the counter.
        mDeviceNameEditText.clearFocus();
        hideKeyboard();
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set and the activity finished directly, without calling
        // super.onBackPressed.
        overridePendingTransition(R.anim.enter_from_left, R.anim.enter_to_right);
        finish();
    }

    @OnClick(R.id.reset_to_factory)
    protected void onResetToFactoryClick() {
        mResetInfoDialog.show();
    }

    private void initResetInfoDialog() {
        // The negative button dismisses the dialog explicitly, and the positive button only sends
        // the reset packet.
        mResetInfoDialog = new MaterialDialog.Builder(SettingsDeviceInfoActivity.this)
                .title(R.string.generalSettingsResetResetConfirmationTitle)
                .content(R.string.generalSettingsResetResetConfirmationDescription)
                .positiveText(R.string.commonActionsReset)
                .positiveColor(ContextCompat.getColor(SettingsDeviceInfoActivity.this, R.color.turquoiseBlue))
                .negativeText(R.string.commonActionsCancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ResetToFactory());
                    }
                }).build();
    }

    /**
     * Only onTextChanged does work; the other two callbacks are empty.
     */
    private class OnDeviceNameTextChanged implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mDeviceNameCount.setText(String.format(getString(R.string.device_name_count), mDeviceNameEditText.getText().length()));
            if (s.length() > 0) {
                // Save is enabled only when the text differs from the stored name. With a stored
                // name "Rider1", typing "Rider12" enables it, and deleting back to "Rider1"
                // disables it again.
                mToolbarView.setRightTitleEnable(!mBluetoothHeadset.getDeviceName().equals(s.toString()));
            } else {
                mToolbarView.setRightTitleEnable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
