package com.weldetro.smartset.custom_view.frequencyscale;

/**
 * Values of the frequency scale: intermediate ones while it moves, the final one once it rests on
 * a tick.
 */
public interface RulerValuePickerListener {
    void onValueChange(double selectedValue);

    void onIntermediateValueChange(double selectedValue);
}
