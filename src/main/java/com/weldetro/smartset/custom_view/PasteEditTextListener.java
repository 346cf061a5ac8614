/*
 * Text field that keeps the soft keyboard hidden and holds the cursor at the end of the text. It
 * hides the keyboard on a click, when the context menu is built, after every text context menu
 * action and on every selection change. After the base class handles cut, copy or paste, it calls
 * a hook for that action; only the paste hook does anything, moving the cursor to the end.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class PasteEditTextListener extends AppCompatEditText {

    public PasteEditTextListener(Context context) {
        super(context);
        setNonShowableSoftKeyboardClickListener();
    }

    public PasteEditTextListener(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNonShowableSoftKeyboardClickListener();
    }

    public PasteEditTextListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNonShowableSoftKeyboardClickListener();
    }

    private void setNonShowableSoftKeyboardClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(v);
            }
        });
    }

    private void hideSoftKeyboard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no flags, a keyboard the user opened explicitly is hidden as well.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
        hideSoftKeyboard(this);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The base class runs first, so each hook sees the text after the action; its consumed
        // result is returned unchanged.
        boolean consumed = super.onTextContextMenuItem(id);
        hideSoftKeyboard(this);
        switch (id) {
            case android.R.id.cut:
                onTextCut();
                break;
            case android.R.id.copy:
                onTextCopy();
                break;
            case android.R.id.paste:
                onTextPaste();
                break;
            default:
                break;
        }
        return consumed;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        hideSoftKeyboard(this);
        // Collapses any selection to a cursor at the end. For example, selecting 0 to 2 in "abc"
        // becomes 3 to 3, so a range cannot stay selected.
        setSelection(getText().length(), getText().length());
    }

    /**
     * Empty hooks that a subclass can override to react after cut or copy.
     */
    public void onTextCut() {}

    public void onTextCopy() {

    }
    public void onTextPaste() {
        // A single index places the cursor after the pasted text.
        setSelection(getText().length());
    }
}
