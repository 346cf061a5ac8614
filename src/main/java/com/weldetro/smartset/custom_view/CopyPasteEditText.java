/*
 * An EditText that does not raise the soft keyboard on focus and keeps its cursor at the end of
 * the text. Paste, copy and cut from the context menu first run the default action, then call a
 * matching public hook. The paste hook moves the cursor to the end; the copy and cut hooks are
 * empty methods that a subclass may override.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class CopyPasteEditText extends AppCompatEditText {

    private static final String TAG = "PasteEditTextListener";

    public CopyPasteEditText(Context context) {
        super(context);
        // With the keyboard suppressed on focus, text reaches this field through paste or through
        // code.
        setShowSoftInputOnFocus(false);
    }

    public CopyPasteEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    public CopyPasteEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowSoftInputOnFocus(false);
    }


    @Override
    public boolean onTextContextMenuItem(int id) {

        // The default action runs first, so each hook sees the text after the paste or cut.
        boolean consumed = super.onTextContextMenuItem(id);

        switch (id){
            case android.R.id.paste:
                onTextPaste();
                break;

            case android.R.id.copy:
                onTextCopy();
                break;

            case android.R.id.cut:
                onTextCut();
                break;
        }
        // The result says whether the default handled the item; the hooks do not change it.
        return consumed;
    }

    public void onTextCopy() {

    }

    public void onTextCut() {

    }
    public void onTextPaste() {
        setSelection(getText().length());
    }

    // Keeps the cursor pinned to the end of the text
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        try {
            // Any tap or cursor move that puts the selection elsewhere is undone here; an
            // IndexOutOfBoundsException is logged and swallowed.
            setSelection(getText().length(),getText().length());
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Exception: " + e);
        }
    }
}
