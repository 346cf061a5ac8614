/*
 * Lets the user pick an FM frequency for one preset slot using two vertical pickers, one for the
 * whole megahertz and one for the single decimal digit. The allowed range depends on
 * FMMusicFunctionalHelper.isDeviceWorldWide(): 87.5 to 108.0 in that case, otherwise 76.0 to 95.0.
 * onCreateView sets the ranges and preloads the preset's current frequency.
 * NumberPickerValueChanger narrows the digit picker whenever the whole-number picker moves. Done
 * joins the two values into a double and passes it, with the preset position, to the hosting
 * activity.
 */
package com.weldetro.smartset.custom_view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.FMPickerFinisheActionListener;
import com.weldetro.smartset.utils.FMMusicFunctionalHelper;
import com.shawnlin.numberpicker.NumberPicker;

public class FMVerticalPresetPickerBottomSheetDialog extends BottomSheetDialogFragment {

    @BindView(R.id.before_dote_number_picker)
    NumberPicker mBeforeDotePicker;
    @BindView(R.id.after_dote_number_picker)
    NumberPicker mAfterDotePicker;

    //other variables
    private int presetPosition;
    /**
     * A value of 0 marks an empty preset, and onCreateView then leaves the pickers at their
     * minimum.
     */
    private double mPresetsFrequency;

    //interface object for preset picker
    private FMPickerFinisheActionListener mFMPickerFinisheActionListener;

    public static FMVerticalPresetPickerBottomSheetDialog newInstance(int presetPosition, double presetsFrequency) {
        FMVerticalPresetPickerBottomSheetDialog bottomSheetDialog = new FMVerticalPresetPickerBottomSheetDialog();
        Bundle args = new Bundle();
        args.putInt("bottom_sheet_fm_picker_dialog_preset", presetPosition);
        args.putDouble("bottom_sheet_fm_frequency_dialog_preset", presetsFrequency);
        bottomSheetDialog.setArguments(args);
        return bottomSheetDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get pressed preset and its frequency
        presetPosition = getArguments().getInt("bottom_sheet_fm_picker_dialog_preset");
        // Unlike the menu dialog, the arguments are not null-checked here, so this fragment has to
        // be created through newInstance.
        mPresetsFrequency = getArguments().getDouble("bottom_sheet_fm_frequency_dialog_preset");

        try {
            mFMPickerFinisheActionListener = (FMPickerFinisheActionListener) getActivity();
        } catch (ClassCastException e) {
            Log.e(getClass().getCanonicalName(), "Your RadioActivity doesn't implement required listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_fm_preset_picker, container, false);
        ButterKnife.bind(this, view);

        // In the worldwide branch the digit minimum starts at 5 because the lowest reachable
        // frequency is 87.5. The whole number is set to its minimum before the maximum is applied.
        if (FMMusicFunctionalHelper.isDeviceWorldWide()) {
            mBeforeDotePicker.setMinValue(87);
            mAfterDotePicker.setMinValue(5);
            mBeforeDotePicker.setValue(87);
            mBeforeDotePicker.setMaxValue(108);
            // At the top of the band the digit maximum is 0, so the highest selectable frequency
            // is 108.0 (or 95.0 in the other branch) and never, for example, 108.5.
            if (mPresetsFrequency == 108) {
                mAfterDotePicker.setMaxValue(0);
            } else {
                mAfterDotePicker.setMaxValue(9);
            }
        } else {
            mBeforeDotePicker.setMinValue(76);
            mAfterDotePicker.setMinValue(0);
            mBeforeDotePicker.setValue(76);
            mBeforeDotePicker.setMaxValue(95);
            if (mPresetsFrequency == 95) {
                mAfterDotePicker.setMaxValue(0);
            } else {
                mAfterDotePicker.setMaxValue(9);
            }
        }
        // The listener only reacts to later user changes to the whole-number picker. The preload
        // below therefore adjusts the digit range itself.
        mBeforeDotePicker.setOnValueChangedListener(new NumberPickerValueChanger());

        if (mPresetsFrequency != 0) {
            //presets is not empty and we need to set a value on picker current preset
            int firstPart = (int) mPresetsFrequency;
            // Multiplying by 10 and rounding avoids binary floating-point error. For 101.3, the
            // product is about 1012.99…, it rounds to 1013, and % 10 gives 3, whereas truncating
            // would give 2.
            int secondPart = (int) (Math.round(mPresetsFrequency * 10) % 10);
            // Above 87 the digit may be 0, as in 88.0, so the worldwide minimum of 5 is lowered.
            // The other branch already uses 0.
            if (firstPart > 87) {
                mAfterDotePicker.setMinValue(0);
            }
            mBeforeDotePicker.setValue(firstPart);
            mAfterDotePicker.setValue(secondPart);
        }
        return view;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // onKey returns true for every key, so all key events are consumed by the dialog. Back
        // still closes it through the explicit dismiss.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * -------------------------------------  On Click Methods  ------------------------------------
     */

    @OnClick(R.id.cancel_button)
    protected void onCancelBtnClick() {
        dismiss();
    }

    @OnClick(R.id.done_button)
    protected void onDoneBtnClick() {
        // Here the result is delivered before dismissing, using the values the pickers show at the
        // moment Done is pressed.
        mFMPickerFinisheActionListener.onSaveOnPresetPosition(presetPosition, combinePickerValuesToFrequency(mBeforeDotePicker.getValue(), mAfterDotePicker.getValue()));
        dismiss();
    }

    /**
     * Because the digit picker only holds 0 to 9, joining the two values as text always gives one
     * decimal place. For example, 101 and 3 become "101.3", which parses to 101.3.
     */
    private double combinePickerValuesToFrequency(int integerValue, int floatingValue) {
        String tempValue = String.valueOf(integerValue) + "." + String.valueOf(floatingValue);
        return Double.parseDouble(tempValue);
    }

    /**
     * Keeps the digit picker's range consistent with the chosen whole number. In the worldwide
     * case, 87 allows only .5 to .9, 88 to 107 allow .0 to .9, and 108 allows only .0. In the
     * other case the minimum stays 0 and only 95 caps the digit at .0.
     */
    private class NumberPickerValueChanger implements NumberPicker.OnValueChangeListener {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (FMMusicFunctionalHelper.isDeviceWorldWide()) {
                if (newVal > 87) {
                    mAfterDotePicker.setMinValue(0);
                } else {
                    mAfterDotePicker.setMinValue(5);
                }
                if (newVal == 108) {
                    mAfterDotePicker.setMaxValue(0);
                } else {
                    mAfterDotePicker.setMaxValue(9);
                }
            } else {
                if (newVal == 95) {
                    mAfterDotePicker.setMaxValue(0);
                } else {
                    mAfterDotePicker.setMaxValue(9);
                }
            }
        }
    }
}
