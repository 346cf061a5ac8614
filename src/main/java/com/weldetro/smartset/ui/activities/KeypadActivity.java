/*
 * Shows an on-screen dial pad for entering a phone number of up to 18 characters, used either to
 * place a call or to hand a number back to the calling screen. Intent extras read in onCreate pick
 * the mode, which sets the action button's icon and label. The digit and delete buttons change the
 * field, and one text watcher reacts to every change by truncating, reformatting through
 * StringUtils.validatePhoneNumber, and enabling the action button only from 3 characters on. The
 * action button then either calls the number after a permission check or returns it as the
 * activity result.
 */
package com.weldetro.smartset.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.utils.permissions.PermissionsResultAction;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.PasteEditTextListener;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.SoftKeyboardUtils;
import com.weldetro.smartset.utils.StringUtils;

public class KeypadActivity extends BaseActivity {

    @BindView(R.id.number_field_tv)
    PasteEditTextListener numberEditText;

    @BindView(R.id.max_digits_error)
    TextView maxDigitsError;

    @BindView(R.id.dial_pad_command_delete_last_char)
    LinearLayout deleteLastCharLayout;

    @BindView(R.id.set_speed_dial_btn)
    LinearLayout setSpeedDialButton;

    @BindView(R.id.clear_icon)
    ImageView clearIcon;

    @BindView(R.id.set_speed_dial_image)
    ImageView setSpeedDialImage;

    @BindView(R.id.set_speed_dial_text)
    TextView setSpeedDialText;

    /**
     * Re-entrancy guard for the text watcher: true while the watcher writes the reformatted number
     * back, so the nested callback skips reformatting instead of recursing without end.
     */
    private boolean validatePhoneNumber;

    /**
     * Set when input was cut to 18 characters and cleared whenever the button is activated;
     * removeLastNumberCharacter skips its early activation while it is set.
     */
    private boolean isMoreThan18Digits = false;
    private boolean isCallingMode = false;
    private boolean isSpeedDialMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keypad);
        ButterKnife.bind(this);


        // Both extras default to false, giving the quick-number mode; calling mode wins over
        // speed-dial mode when both are set.
        isCallingMode = getIntent().getBooleanExtra("calling_mode", false);
        isSpeedDialMode = getIntent().getBooleanExtra("speed_dial_mode", false);

        if (isCallingMode) {
            setSpeedDialText.setVisibility(View.GONE);
            setSpeedDialImage.setImageResource(R.drawable.ic_call);
        } else {
            if (isSpeedDialMode) {
                setSpeedDialText.setText(R.string.keypadActionsSetSpeedDial);
                setSpeedDialImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_speed));
            } else {
                setSpeedDialText.setText(R.string.keypadActionsSetQuickNumber);
                setSpeedDialImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_black_36px));
            }
            setSpeedDialText.setVisibility(View.VISIBLE);
        }


        // Applies the disabled look before any input arrives, since the watcher below only runs on
        // changes.
        setSpeedDialButtonUnactiveTextIsLessThan3Characters();

        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence input, int start, int before, int count) {
                // Longer input is cut to 18 characters; this setText re-enters the callback with
                // 18 characters, which takes the last branch and hides the error, so the error is
                // shown only after that nested call returns.
                if (input.length() > 18) {
                    numberEditText.setText(input.toString().substring(0, 18));
                    numberEditText.setSelection(numberEditText.getText().length());
                    showMaximumDigitsAndMakeButtonUnactive();

                } else if (input.length() < 3) {
                    setSpeedDialButtonUnactiveTextIsLessThan3Characters();
                } else {
                    setSpeedDialButtonActiveAndHideErrorText();
                }
                // Writes the reformatted number back with the guard raised, so the nested callback
                // this setText triggers skips this block.
                if (!validatePhoneNumber) {
                    validatePhoneNumber = true;
                    numberEditText.setText(StringUtils.validatePhoneNumber(input.toString()));
                    validatePhoneNumber = false;
                }

                // The clear icon is usable only while there is something to clear.
                if (input.length() != 0) {
                    clearIcon.setColorFilter(ContextCompat.getColor(KeypadActivity.this, R.color.darkGrayTitles));
                    clearIcon.setEnabled(true);
                } else {
                    clearIcon.setColorFilter(ContextCompat.getColor(KeypadActivity.this, R.color.warmGrey));
                    clearIcon.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Holding the delete key starts the repeating delete timer on press and stops it on
        // release or cancel; returning true marks each touch event on this view as handled.
        deleteLastCharLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    timer.start();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    timer.cancel();
                }
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same path as the header back button, so both use the
        // slide-down exit animation.
        onGoBackButtonPressed();
    }

    @OnClick(R.id.dial_pad_number_0)
    protected void onDialPadNumber0Pressed() {
        addNumberToNumberTextView(0);
    }

    @OnClick(R.id.dial_pad_number_1)
    protected void onDialPadNumber1Pressed() {
        addNumberToNumberTextView(1);
    }

    @OnClick(R.id.dial_pad_number_2)
    protected void onDialPadNumber2Pressed() {
        addNumberToNumberTextView(2);
    }

    @OnClick(R.id.dial_pad_number_3)
    protected void onDialPadNumber3Pressed() {
        addNumberToNumberTextView(3);
    }

    @OnClick(R.id.dial_pad_number_4)
    protected void onDialPadNumber4Pressed() {
        addNumberToNumberTextView(4);
    }

    @OnClick(R.id.dial_pad_number_5)
    protected void onDialPadNumber5Pressed() {
        addNumberToNumberTextView(5);
    }

    @OnClick(R.id.dial_pad_number_6)
    protected void onDialPadNumber6Pressed() {
        addNumberToNumberTextView(6);
    }

    @OnClick(R.id.dial_pad_number_7)
    protected void onDialPadNumber7Pressed() {
        addNumberToNumberTextView(7);
    }

    @OnClick(R.id.dial_pad_number_8)
    protected void onDialPadNumber8Pressed() {
        addNumberToNumberTextView(8);
    }

    @OnClick(R.id.dial_pad_number_9)
    protected void onDialPadNumber9Pressed() {
        addNumberToNumberTextView(9);
    }

    @OnClick(R.id.dial_pad_number_plus_sign)
    protected void onDialPadPlusSignPressed() {
        addPlusToNumberTextView();
    }

    @OnClick(R.id.dial_pad_command_delete_last_char)
    protected void onDialPadRemoveNumberPressed() {
        removeLastNumberCharacter();
    }

    @OnClick(R.id.header_view_back_btn)
    protected void onGoBackButtonPressed() {
        finish();
        overridePendingTransition(R.anim.slide_no_change, R.anim.slide_out_down);
    }

    @OnClick(R.id.set_speed_dial_btn)
    protected void confirmSpeedDialNumberBtnPressed() {
        // Normalises the field text the same way the watcher does before using it.
        String phoneNumber = StringUtils.validatePhoneNumber(numberEditText.getText().toString());
        // Without the headset config helper, calling mode falls back to returning the number as
        // the result instead of calling.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && isCallingMode) {
            checkPermissionToCall(phoneNumber);
            // Runs right after the call request, even while a permission dialog may still be
            // pending.
            mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig();
        } else {
            sendPhoneNumberAndFinishActivity(phoneNumber);
        }
    }

    @OnClick(R.id.number_field_tv)
    protected void onClickEditTextField(EditText editText) {
        // Tapping the field hides the soft keyboard, leaving the on-screen pad as the input.
        SoftKeyboardUtils.hideSoftKeyboard(this, editText);
    }

    private void addNumberToNumberTextView(int numberButton) {
        // Digits are always appended at the end whatever the cursor position, and the old cursor
        // is then advanced by one. Example: "12" with the cursor at 1 becomes "123" with the
        // cursor at 2, if the watcher leaves the text unchanged.
        int index = numberEditText.getSelectionEnd();
        String updatedText = numberEditText.getText() + String.valueOf(numberButton);
        numberEditText.setText(updatedText);
        if (index != numberEditText.getText().length()) {
            numberEditText.setSelection(index + 1);
        }
    }

    private void addPlusToNumberTextView() {
        // A plus sign can only be the first character: it is added only to an empty field, with
        // the cursor placed after it.
        if (numberEditText.getText().toString().isEmpty()) {
            numberEditText.setText("+");
            numberEditText.setSelection(numberEditText.getText().toString().length());
        }
    }

    private void checkPermissionToCall(final String number) {
        // Calls at once when permission is held; otherwise the call happens only from onGranted,
        // and a denial places no call.
        if (!PermissionUtils.checkCallPhonePermission(KeypadActivity.this)) {
            PermissionUtils.askCallPhonePermission(KeypadActivity.this, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    callToNumber(number);
                }

                @Override
                public void onDenied(String permission) {
                    PermissionUtils.checkCallPhonePermission(KeypadActivity.this);
                }
            });
        } else {
            callToNumber(number);
        }
    }

    /**
     * Lint's permission warning is suppressed because this is reached only after
     * checkPermissionToCall has found or been granted the permission.
     */
    @SuppressLint("MissingPermission")
    private void callToNumber(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL starts the call directly rather than only opening the dialer with the number
        // filled in.
        callIntent.setData(Uri.parse("tel:" + number));
        startActivity(callIntent);
    }

    private void removeLastNumberCharacter() {
        StringBuilder str = new StringBuilder(numberEditText.getText().toString());
        int index = numberEditText.getSelectionEnd();
        // Reactivates the button early unless the input was truncated; the setText below re-runs
        // the watcher, which sets the final state for the new length.
        if (!isMoreThan18Digits) {
            setSpeedDialButtonActiveAndHideErrorText();
        }
        // An empty field is set to empty again, which still triggers the watcher; with the cursor
        // at 0 nothing is deleted.
        if (str.length() == 0) {
            StringBuilder newText = new StringBuilder();
            numberEditText.setText(newText.toString());
        } else if (str.length() > 0 && index != 0) {
            // Deletes the character before the cursor: "12345" with the cursor at 3 becomes "1245"
            // with the cursor at 2.
            str.deleteCharAt(index - 1);
            String updatedText = str.toString();
            numberEditText.setText(updatedText);
            numberEditText.setSelection(index - 1);
        }
    }

    // Keeps deleting characters while the delete key is held down
    CountDownTimer timer = new CountDownTimer(30000, 150) {
        // With a 30000 ms total and a 150 ms interval, holding delete removes one character about
        // every 150 ms for up to 30 seconds, roughly 200 deletions.
        @Override
        public void onTick(long millisUntilFinished) {
            removeLastNumberCharacter();
        }

        @Override
        public void onFinish() {

        }
    };


    private void sendPhoneNumberAndFinishActivity(String phoneNumber) {
        Intent intent = new Intent();
        // The caller reads the number from the speed_dial_number_extra extra of a RESULT_OK
        // result.
        intent.putExtra("speed_dial_number_extra", phoneNumber);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showMaximumDigitsAndMakeButtonUnactive() {
        // Records the over-limit state that removeLastNumberCharacter checks.
        maxDigitsError.setVisibility(View.VISIBLE);
        isMoreThan18Digits = true;
    }

    private void setSpeedDialButtonActiveAndHideErrorText() {
        // INVISIBLE rather than GONE keeps the error text's space, so the layout does not shift.
        maxDigitsError.setVisibility(View.INVISIBLE);
        setSpeedDialButton.setClickable(true);
        setSpeedDialImage.setColorFilter(ContextCompat.getColor(this, R.color.batteryColorFull));
        setSpeedDialText.setTextColor(ContextCompat.getColor(this, R.color.darkGrayElements));
        isMoreThan18Digits = false;
    }

    private void setSpeedDialButtonUnactiveTextIsLessThan3Characters() {
        // Below 3 characters the button ignores taps, and both icon and label turn warm grey.
        setSpeedDialButton.setClickable(false);
        setSpeedDialImage.setColorFilter(ContextCompat.getColor(this, R.color.warmGrey));
        setSpeedDialText.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));
    }
}
