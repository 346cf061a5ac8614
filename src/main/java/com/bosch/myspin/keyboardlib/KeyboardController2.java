/*
 * Declares what a keyboard view asks of its controller. It reports whether prediction or fly-in
 * areas are showing and gives the button lists of each area. It maps a button index to its row and
 * column, gives column counts per row and the prediction page and size, and takes button down, up
 * and fly-in events. It also offers calls to redraw the keyboard and to dismiss the prediction or
 * fly-in areas.
 */
package com.bosch.myspin.keyboardlib;

import com.bosch.myspin.keyboardlib.uielements.MySpinKeyboardButton;

import java.util.ArrayList;

public interface KeyboardController2 {
    boolean isShowingPrediction();
    boolean isShowingFlyin();
    ArrayList<MySpinKeyboardButton> getButtons();
    ArrayList<MySpinKeyboardButton> getPredictionButtons();
    ArrayList<MySpinKeyboardButton> getMainButtons();
    ArrayList<MySpinKeyboardButton> getFlyinButtons();
    int getRowForIndex(int index);
    int getColumnForIndex(int index);
    String getFlyinChars();
    int[] getColumnsPerRow();
    int[] getPredictionColumnsPerRow();
    int getPredictionsPage();
    int getPredictionsSize();
    MySpinKeyboardButton getPredictionControlButtonWithText (String str);
    void invalidateKeyboard();
    boolean isTouchModeEnabled();
    boolean doRemovePrediction();
    boolean doRemoveFlyin();
    void doHandleButtonEventFlyin(MySpinKeyboardButton button, boolean isUp);

    void doHandleButtonUpEvent(MySpinKeyboardButton button);

    void doHandleButtonDownEvent(MySpinKeyboardButton button);
}
