/*
 * Shows a bottom-sheet menu for the FM radio screen with rows for editing presets, resetting all
 * presets and auto-tuning. newInstance stores two flags in the fragment arguments, and onCreate
 * reads them back and takes the hosting activity as the button listener. onCreateView then
 * inflates the layout, binds the rows and hides them according to those flags, so onCreate must
 * run before onCreateView. Each of the three click handlers dismisses the sheet first and then
 * forwards the choice to the listener.
 */
package com.weldetro.smartset.custom_view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnFMBottomSheetDialogButtonPressed;

public class FMMenuBottomSheetDialog extends BottomSheetDialogFragment {

    @BindView(R.id.edit_presets_layout)
    LinearLayout mEditPresetsLayout;
    @BindView(R.id.reset_all_presets_layout)
    LinearLayout mResetAllPresetsLayout;
    @BindView(R.id.auto_tune_layout)
    LinearLayout mAutoTuneLayout;

    private boolean isAllPresetsAreEmpty;
    private boolean isAutoTuneAvailable;

    private OnFMBottomSheetDialogButtonPressed mOnFMBottomSheetDialogButtonPressed;

    /**
     * The argument keys here must match the ones read in onCreate. Keeping the flags in the
     * arguments, rather than in fields, lets Android hand them back when it re-creates the
     * fragment.
     */
    public static FMMenuBottomSheetDialog newInstance(boolean isAllPresetsEmpty, boolean isAutoTuneAvailable) {
        FMMenuBottomSheetDialog fragment = new FMMenuBottomSheetDialog();
        Bundle args = new Bundle();
        args.putBoolean("bottom_sheet_dialog_tag", isAllPresetsEmpty);
        args.putBoolean("bottom_sheet_is_autotune_available_tag", isAutoTuneAvailable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null only when the fragment is built without newInstance. Both flags then
        // stay false, so the edit and reset rows are shown and auto-tune is hidden.
        if (getArguments() != null) {
            isAllPresetsAreEmpty = getArguments().getBoolean("bottom_sheet_dialog_tag");
            isAutoTuneAvailable = getArguments().getBoolean("bottom_sheet_is_autotune_available_tag");
        }

        // If the activity does not implement the interface, the cast throws and is only logged.
        // The listener then stays null, so the click handlers rely on the host implementing it.
        try {
            mOnFMBottomSheetDialogButtonPressed = (OnFMBottomSheetDialogButtonPressed) getActivity();
        } catch (ClassCastException e) {
            Log.e(getClass().getCanonicalName(), "Your RadioActivity doesn't implement required listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_fm_radio_menu, container, false);
        ButterKnife.bind(this, view);
        // Edit and reset are shown or hidden together. With no stored presets, for example, there
        // is nothing to edit or clear.
        if (isAllPresetsAreEmpty) {
            mResetAllPresetsLayout.setVisibility(View.GONE);
            mEditPresetsLayout.setVisibility(View.GONE);
        } else {
            mResetAllPresetsLayout.setVisibility(View.VISIBLE);
            mEditPresetsLayout.setVisibility(View.VISIBLE);
        }
        if (isAutoTuneAvailable) {
            mAutoTuneLayout.setVisibility(View.VISIBLE);
        } else {
            mAutoTuneLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick(R.id.edit_presets_layout)
    protected void onEditPresetsClick() {
        // The sheet is dismissed before the callback, so whatever screen the listener opens is not
        // shown under the sheet.
        dismiss();
        mOnFMBottomSheetDialogButtonPressed.onEditPresetsClick();
    }

    @OnClick(R.id.auto_tune_layout)
    protected void onAutoTuneClick() {
        dismiss();
        mOnFMBottomSheetDialogButtonPressed.onAutoTunePresetsClick();
    }

    @OnClick(R.id.reset_all_presets_layout)
    protected void onResetPresetClick() {
        dismiss();
        mOnFMBottomSheetDialogButtonPressed.onResetAllPresetsClick();
    }
}
