/*
 * An EditText carrying a caller-set flag for an invalid frequency. While the flag is true, the
 * back key is consumed before the input method sees it, so back cannot dismiss editing; the flag
 * starts false and changes only through the setter.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class FrequencyEditText extends AppCompatEditText {

    /**
     * Defaults to false, so back works normally until a caller marks the entry invalid.
     */
    private boolean isThisEditTextFrequencyInvalid;

    public FrequencyEditText(Context context) {
        super(context);
    }

    public FrequencyEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FrequencyEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Swallows the back key while the entered frequency is invalid
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isThisEditTextFrequencyInvalid){
            // Returning true consumes the event; this applies to both the down and the up back-key
            // events.
            return true;
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public boolean isThisEditTextFrequencyInvalid() {
        return isThisEditTextFrequencyInvalid;
    }

    public void setThisEditTextFrequencyInvalid(boolean thisEditTextFrequencyInvalid) {
        isThisEditTextFrequencyInvalid = thisEditTextFrequencyInvalid;
    }
}
