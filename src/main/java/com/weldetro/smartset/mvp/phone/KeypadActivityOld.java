/*
 * Dial-pad screen that builds a phone number in a text field and either places a call or returns
 * the number to the caller as an activity result. Digit, plus and delete keys edit the field, and
 * a text watcher enforces an 18-character cap, normalises the text through
 * StringUtils.validatePhoneNumber and enables the action button only from 3 characters up. Intent
 * extras choose the mode: "calling_mode" makes the action button dial after CALL_NUMBER
 * permission, otherwise it finishes with the number under "speed_dial_number_extra". Holding
 * delete repeats deletion through a countdown timer, and the max-digits flag is saved so its error
 * label survives recreation.
 */
package com.weldetro.smartset.mvp.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.weldetro.smartset.R;
import com.weldetro.smartset.base.view.BaseViewActivity;
import com.weldetro.smartset.databinding.ActivityKeypadBinding;
import com.weldetro.smartset.extensions.FragmentExtensionsKt;
import com.weldetro.smartset.utils.PermissionType;
import com.weldetro.smartset.utils.SoftKeyboardUtils;
import com.weldetro.smartset.utils.StringUtils;
import com.weldetro.smartset.utils.permissions.PermissionsResultAction;

public class KeypadActivityOld extends BaseViewActivity {
    private static final String MAX_DIGITS_LABEL_STATE = "max-digits-label-state";
    /**
     * Set when input was cut back to 18 characters and cleared by
     * setSpeedDialButtonActiveAndHideErrorText; saved in onSaveInstanceState so the error label
     * can be shown again after recreation.
     */
    private boolean isReachedMaxDigits = false;
    private boolean isCallingMode = false;
    private boolean isSpeedDialMode = false;
    private ActivityKeypadBinding binding;
    /**
     * Re-entrancy guard: it is true while the watcher writes reformatted text, so the nested
     * onTextChanged that setText triggers does not reformat again and recurse without end.
     */
    private boolean validatePhoneNumber;
    /**
     * While the delete key is held, each 150 ms tick removes one character, for up to 30 s; with
     * the 18-character cap the field empties long before the timer runs out.
     */
    CountDownTimer timer = new CountDownTimer(30000, 150) {
        public void onTick(long millisUntilFinished) {
            removeLastNumberCharacter();
        }

        public void onFinish() {
            //nothing to do
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityKeypadBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        initClickListeners();
        setContentView(view);
        // calling_mode is checked first, so when both extras are true the screen is in calling
        // mode and the label is hidden.
        isCallingMode = getIntent().getBooleanExtra("calling_mode", false);
        isSpeedDialMode = getIntent().getBooleanExtra("speed_dial_mode", false);
        if (isCallingMode) {
            binding.setSpeedDialText.setVisibility(View.GONE);
            binding.setSpeedDialImage.setImageResource(R.drawable.ic_call);
        } else {
            if (isSpeedDialMode) {
                binding.setSpeedDialText.setText(R.string.keypadActionsSetSpeedDial);
                binding.setSpeedDialImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star));
            } else {
                binding.setSpeedDialText.setText(R.string.keypadActionsSetQuickNumber);
                binding.setSpeedDialImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_heart));
            }

            binding.setSpeedDialText.setVisibility(View.VISIBLE);
        }

        // The button starts inactive and only becomes clickable once the watcher sees at least 3
        // characters.
        setSpeedDialButtonUnactiveTextIsLessThan3Characters();
        binding.numberFieldTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //nothing to do
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: 20 characters arrive, so the text is cut to 18. The nested watcher pass
                // for those 18 hides the label and clears the flag.
                // showMaximumDigitsAndMakeButtonUnactive runs after setText returns, so the label
                // ends up visible and the flag ends up true.
                int maxLength = 18;
                if (charSequence.length() > maxLength) {
                    binding.numberFieldTv.setText(charSequence.toString().substring(0, maxLength));
                    binding.numberFieldTv.setSelection(binding.numberFieldTv.getText().length());
                    showMaximumDigitsAndMakeButtonUnactive();
                } else if (charSequence.length() < 3) {
                    setSpeedDialButtonUnactiveTextIsLessThan3Characters();
                } else {
                    setSpeedDialButtonActiveAndHideErrorText();
                }

                // Without the guard, the setText below would re-enter this method and reformat
                // forever.
                if (!validatePhoneNumber) {
                    validatePhoneNumber = true;
                    binding.numberFieldTv.setText(StringUtils.validatePhoneNumber(charSequence.toString()));
                    validatePhoneNumber = false;
                }

                // The clear icon is enabled and darkened only while there is text; on an empty
                // field it is greyed and disabled.
                if (charSequence.length() != 0) {
                    binding.clearIcon.setColorFilter(ContextCompat.getColor(KeypadActivityOld.this, R.color.deprecated_grey_900));
                    binding.clearIcon.setEnabled(true);
                } else {
                    binding.clearIcon.setColorFilter(ContextCompat.getColor(KeypadActivityOld.this, R.color.deprecated_grey_600));
                    binding.clearIcon.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //nothing to do
            }
        });

        //DELETE CHARACTER LONG CLICK
        binding.dialPadCommandDeleteLastChar.setOnTouchListener((v, event) -> {
            // A press starts repeated deletion, and either lifting the finger or a cancelled
            // gesture stops it, so the timer never keeps deleting after the touch ends.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                timer.start();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                timer.cancel();
            }

            return true;
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the flag is stored; the field text is left to the view's own state handling.
        outState.putBoolean(MAX_DIGITS_LABEL_STATE, isReachedMaxDigits);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-shows the label after recreation, because the watcher that normally sets it does not
        // run for restored state.
        isReachedMaxDigits = savedInstanceState.getBoolean(MAX_DIGITS_LABEL_STATE);
        if (isReachedMaxDigits) {
            showMaximumDigitsAndMakeButtonUnactive();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit as the go-back button, so both play the slide-down
        // animation.
        onGoBackButtonPressed();
    }

    private void initClickListeners() {
        binding.dialPadNumber0.setOnClickListener(view -> addNumberToNumberTextView(0));
        binding.dialPadNumber1.setOnClickListener(view -> addNumberToNumberTextView(1));
        binding.dialPadNumber2.setOnClickListener(view -> addNumberToNumberTextView(2));
        binding.dialPadNumber3.setOnClickListener(view -> addNumberToNumberTextView(3));
        binding.dialPadNumber4.setOnClickListener(view -> addNumberToNumberTextView(4));
        binding.dialPadNumber5.setOnClickListener(view -> addNumberToNumberTextView(5));
        binding.dialPadNumber6.setOnClickListener(view -> addNumberToNumberTextView(6));
        binding.dialPadNumber7.setOnClickListener(view -> addNumberToNumberTextView(7));
        binding.dialPadNumber8.setOnClickListener(view -> addNumberToNumberTextView(8));
        binding.dialPadNumber9.setOnClickListener(view -> addNumberToNumberTextView(9));
        binding.dialPadSignPlus.setOnClickListener(view -> addPlusToNumberTextView());
        binding.dialPadCommandDeleteLastChar.setOnClickListener(view -> removeLastNumberCharacter());
        binding.goBackBtn.setOnClickListener(view -> onGoBackButtonPressed());
        binding.setSpeedDialBtn.setOnClickListener(view -> {
            // The field text is normalised again before use, so the call and the returned result
            // both get the validated form.
            String number = StringUtils.validatePhoneNumber(binding.numberFieldTv.getText().toString());

            if (isCallingMode) {
                checkPermissionToCall(number);
            } else {
                sendPhoneNumberAndFinishActivity(number);
            }
        });
        binding.numberFieldTv.setOnClickListener(view -> SoftKeyboardUtils.hideSoftKeyboard(this, view));
    }

    private void onGoBackButtonPressed() {
        finish();
        // Called right after finish so the closing animation replaces the default transition.
        overridePendingTransition(R.anim.slide_no_change, R.anim.slide_out_down);
    }

    /**
     * The digit is always appended at the end, whatever the cursor position. If the cursor was not
     * at the new end, it moves one step right of its old place. Example: "123" with the cursor at
     * 1 becomes "1234" with the cursor at 2. When the text is at the 18-character cap, the
     * appended digit is cut off and the length equals the old cursor, so the selection is left
     * alone.
     */
    private void addNumberToNumberTextView(int number) {
        final int oldPosition = binding.numberFieldTv.getSelectionEnd();
        binding.numberFieldTv.setText(binding.numberFieldTv.getText() + String.valueOf(number));
        if (oldPosition != binding.numberFieldTv.getText().length()) {
            binding.numberFieldTv.setSelection(oldPosition + 1);
        }
    }

    private void addPlusToNumberTextView() {
        // A plus is accepted only as the first character, when the field is empty; otherwise the
        // key does nothing.
        if (binding.numberFieldTv.getText().toString().isEmpty()) {
            binding.numberFieldTv.setText("+");
            binding.numberFieldTv.setSelection(binding.numberFieldTv.getText().toString().length());
        }
    }

    private void checkPermissionToCall(final String number) {
        // The call is placed only after CALL_NUMBER permission is granted; on denial nothing
        // happens and the screen stays open.
        FragmentExtensionsKt.askPermission(this, PermissionType.CALL_NUMBER, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                callToNumber(number);
            }

            @Override
            public void onDenied(String s) {
                //nothing to do
            }
        });
    }

    private void callToNumber(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL with a tel: URI dials the number directly rather than opening the dialer.
        callIntent.setData(Uri.parse("tel:" + number));
        startActivity(callIntent);
    }

    /**
     * Deletes the character just before the cursor. Example: "1234" with the cursor at 2 becomes
     * "134" with the cursor at 1. At cursor 0 nothing is removed. The button is re-activated
     * first, and the setText then runs the watcher, which deactivates it again if fewer than 3
     * characters remain.
     */
    private void removeLastNumberCharacter() {
        StringBuilder builder = new StringBuilder(binding.numberFieldTv.getText().toString());
        int position = binding.numberFieldTv.getSelectionEnd();
        if (!isReachedMaxDigits) {
            setSpeedDialButtonActiveAndHideErrorText();
        }

        if (builder.length() == 0) {
            binding.numberFieldTv.setText("");
        } else if (builder.length() > 0 && position != 0) {
            builder.deleteCharAt(position - 1);
            binding.numberFieldTv.setText(builder.toString());
            binding.numberFieldTv.setSelection(position - 1);
        }
    }

    private void sendPhoneNumberAndFinishActivity(String phoneNumber) {
        Intent data = new Intent();
        // The key is the one PhoneActivityOld reads in onActivityResult.
        data.putExtra("speed_dial_number_extra", phoneNumber);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Only the label and the flag change here; the button's clickable state is left as it was.
     */
    private void showMaximumDigitsAndMakeButtonUnactive() {
        binding.maxDigitsError.setVisibility(View.VISIBLE);
        isReachedMaxDigits = true;
    }

    private void setSpeedDialButtonActiveAndHideErrorText() {
        binding.maxDigitsError.setVisibility(View.INVISIBLE);
        binding.setSpeedDialBtn.setClickable(true);
        binding.setSpeedDialImage.setColorFilter(ContextCompat.getColor(this, R.color.deprecated_green_400));
        binding.setSpeedDialText.setTextColor(ContextCompat.getColor(this, R.color.deprecated_grey_900));
        isReachedMaxDigits = false;
    }

    private void setSpeedDialButtonUnactiveTextIsLessThan3Characters() {
        binding.setSpeedDialBtn.setClickable(false);
        binding.setSpeedDialImage.setColorFilter(ContextCompat.getColor(this, R.color.deprecated_grey_600));
        binding.setSpeedDialText.setTextColor(ContextCompat.getColor(this, R.color.deprecated_grey_600));
    }
}
