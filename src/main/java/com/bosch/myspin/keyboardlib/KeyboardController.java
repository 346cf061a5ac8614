/*
 * Keeps a list of keyboard extensions for a delegate, picks a starting keyboard by the phone's
 * default language, builds its view and cycles through the list when a switch is requested. The
 * constructor builds keyboards from the delegate's supported ids, chooses the start index, creates
 * that keyboard and then registers itself as the keyboard manager with the KeyboardRegister
 * singleton. keyboardIndex selects an entry from the list and currentKeyboard caches it; removal
 * clears the cache, and getKeyboardExtension refills it later. Show, hide and switch requests act
 * on the cached keyboard and then notify the delegate.
 */
package com.bosch.myspin.keyboardlib;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.bosch.myspin.keyboardlib.uielements.KeyboardInputWriter;
import com.bosch.myspin.keyboardlib.uielements.keyboardinterface.KeyboardExtension;
import com.bosch.myspin.keyboardlib.uielements.keyboardinterface.KeyboardManager;
import com.bosch.myspin.keyboardlib.utils.KbLogger;
import com.bosch.myspin.serversdk.uielements.keyboardinterface.KeyboardRegister;

import java.util.ArrayList;
import java.util.Locale;

public class KeyboardController implements KeyboardManager {
    private final KeyboardDelegate delegate;

    private final int keyboardWidth;

    private final int keyboardHeight;

    private final DisplayMetrics displayMetrics;

    /**
     * Built once from the delegate's supported ids; external keyboards are added or removed at
     * runtime, and initKeyboards adds a fallback when the list starts empty.
     */
    private final ArrayList<KeyboardExtension> keyboards;

    /**
     * -1 means no keyboard can be selected; otherwise it indexes keyboards, and removal resets it
     * to 0, or to -1 when the list is empty.
     */
    private int keyboardIndex = -1;

    /**
     * Null after its keyboard is removed, until getKeyboardExtension refetches it from
     * keyboardIndex.
     */
    private KeyboardExtension currentKeyboard;

    /**
     * Passed to KeyboardFactory for every keyboard built here.
     */
    private static final int highlightColor = Color.rgb(121, 157, 209);

    public KeyboardController(KeyboardDelegate keyboardDelegate, int keyboardWidth, int keyboardHeight, DisplayMetrics displayMetrics) {
        KbLogger.logDebug("KeyboardController/KeyboardController, create keyboards with keyboardWidth: " + keyboardWidth + ", keyboardHeight" + keyboardHeight);
        this.keyboardWidth = keyboardWidth;
        this.keyboardHeight = keyboardHeight;
        this.delegate = keyboardDelegate;
        this.displayMetrics = displayMetrics;
        this.keyboards = KeyboardFactory.create(delegate.getSupportedKeyboards(),
                highlightColor);
        // initKeyboards must run first: keyboardIndex starts at -1, so createCurrentKeyboard would
        // otherwise call get(-1), and its fallback keyboard keeps get(0) from failing on an empty
        // list.
        initKeyboards();
        createCurrentKeyboard();
        KeyboardRegister.getInstance().registerKeyboardManager(this);
    }

    /**
     * Rebuilds the keyboard at keyboardIndex with the delegate's context and the fixed size, and
     * enables the language button only when there is another keyboard to switch to, e.g. one
     * keyboard disables it and two enable it.
     */
    private void createCurrentKeyboard() {
        currentKeyboard = keyboards.get(keyboardIndex);
        currentKeyboard.createKeyboard(
                delegate.getContext(),
                keyboardHeight,
                keyboardWidth,
                displayMetrics);
        if (keyboards.size() > 1) {
            currentKeyboard.enableLanguageButton();
        } else {
            currentKeyboard.disableLanguageButton();
        }
    }

    /**
     * Looks for an active keyboard which supports the default language set on the mobile phone. If
     * a keyboard exists, which supports this language an index is set for this keyboard.
     */
    private void initKeyboards(){
        // The first keyboard is the default when no language matches.
        final int keyboardSelectedFirst = 0;
        keyboardIndex = keyboardSelectedFirst;
        Context context = delegate.getContext();
        String currentPhoneLanguage = Locale.getDefault().getLanguage();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The subtype is read only for logging and can be null, hence the guard below.
        InputMethodSubtype ims = imm.getCurrentInputMethodSubtype();
            String languageTag = ims != null ? ims.getLanguageTag() : null;
        KbLogger.logDebug("KeyboardController/initKeyboards: language tag:" + languageTag);
        KbLogger.logDebug("KeyboardController/initKeyboards, device local: " +
                context.getResources().getConfiguration().getLocales().get(0).toString());

        if (currentKeyboard != null && currentKeyboard.getSupportedKeyboardLocals() != null
                && currentKeyboard.getSupportedKeyboardLocals().contains(currentPhoneLanguage)) {
            KbLogger.logInfo("KeyboardController/initKeyboards: " + currentKeyboard.getId() +
                    " already selected");
            return;
        }
        // From the list of registered keyboards, find keyboard, that supports default local.
        for (int i = 0; i < keyboards.size(); i++) {
            // The first match wins: with keyboards supporting [fr] and [en, fr] and the phone
            // language fr, index 0 is chosen.
            if ((keyboards.get(i).getSupportedKeyboardLocals()).contains(currentPhoneLanguage)) {
                keyboardIndex = i;
                KbLogger.logInfo("KeyboardController/initKeyboards: " + keyboards.get(i).getId() +
                        " selected as default keyboard");
                return;
            }
        }
        // If the factory produced no keyboards, one built from a fixed id fills index 0 so that
        // the current keyboard can be created.
        if(keyboards.isEmpty()){
            keyboards.add(KeyboardFactory.create(
                    "com.bosch.myspin.keyboard.en",
                    highlightColor));
        }
    }

    @Override
    public void addExternalKeyboard(KeyboardExtension extension) {
        KbLogger.logDebug("KeyboardController/addExternalKeyboard: " + extension);
        // Null and already registered keyboards are ignored. The index moves from -1 to the added
        // keyboard when none was selectable; otherwise an added keyboard is reached by switching.
        if (extension != null && !keyboards.contains(extension)) {
            keyboards.add(extension);
            if (keyboardIndex < 0) {
                keyboardIndex = 0;
            }
        }
    }

    @Override
    public KeyboardExtension getKeyboardExtension() {
        // Refills the cache after a removal by taking the entry at keyboardIndex as it is, without
        // createKeyboard or a language-button update; when the index is -1 it logs an error and
        // returns null.
        if (currentKeyboard == null) {
            if (keyboardIndex >= 0) {
                currentKeyboard = keyboards.get(keyboardIndex);
            } else {
                KbLogger.logError("KeyboardController/getKeyboardExtension, Invalid keyboard index.");
            }
        }
        return currentKeyboard;
    }

    /**
     * Linear search that returns the first keyboard whose id equals keyboardId, or null for a null
     * id or no match; the selection is not changed.
     */
    public KeyboardExtension getKeyboardExtensionById(String keyboardId) {
        KeyboardExtension selectedKeyboard = null;
        if(keyboardId != null) {
            for (KeyboardExtension keyboard : keyboards) {
                if (keyboardId.equals(keyboard.getId())) {
                    selectedKeyboard = keyboard;
                    break;
                }
            }
        }
        return selectedKeyboard;
    }

    @Override
    public void onHideRequest() {
        // The first call may refill currentKeyboard; the delegate is told only when a keyboard
        // exists.
        if (getKeyboardExtension() != null) {
            getKeyboardExtension().hide();
            delegate.onHide();
        }
    }

    @Override
    public void onShowRequest() {
        // As in onHideRequest, nothing happens and the delegate is not called when no keyboard can
        // be selected.
        if (getKeyboardExtension() != null) {
            getKeyboardExtension().show();
            delegate.onShow();
        }
    }

    @Override
    public void removeExternalKeyboard(KeyboardExtension extension) {
        KbLogger.logDebug("KeyboardController/removeExternalKeyboard: " + extension);
        // Removal uses equals, so an extension that is not in the list changes nothing.
        if (keyboards.remove(extension)) {
            // An empty list leaves no valid index to switch to
            keyboardIndex = keyboards.isEmpty() ? -1 : 0;
            // The selection returns to the first keyboard whichever one was removed; the cache is
            // cleared only when the removed object is the current one, otherwise it keeps its old
            // keyboard.
            if (extension == currentKeyboard) {
                currentKeyboard = null;
            }
        }
    }

    @Override
    public void switchKeyboard() {
        KbLogger.logDebug("KeyboardController/switchKeyboard() BEFORE => index: " + keyboardIndex + " registered Keyboards: " + (keyboards.size()));
        // Removal sets -1 when the list empties, so this guard keeps the modulo from dividing by
        // zero; the index wraps, e.g. with 3 keyboards index 2 becomes 3 % 3 = 0.
        if (keyboardIndex >= 0) {
            keyboardIndex++;
            keyboardIndex %= keyboards.size();
            createCurrentKeyboard();
            // The delegate receives the newly built keyboard.
            delegate.onKeyboardViewChanged(currentKeyboard);
        }
        KbLogger.logDebug("KeyboardController/switchKeyboard() AFTER => index: " + keyboardIndex);
    }

    public void unregister() {
        // Undoes the registration made in the constructor.
        KeyboardRegister.getInstance().unregisterKeyboardManager();
    }

    /**
     * Supplies the context and the supported keyboard ids, and receives hide, show and
     * keyboard-change notifications; it also extends KeyboardInputWriter.
     */
    public interface KeyboardDelegate extends KeyboardInputWriter  {
        Context getContext();

        String[] getSupportedKeyboards();

        void onHide();

        void onShow();

        void onKeyboardViewChanged(KeyboardExtension keyboardExtension);
    }
}
