/*
 * Binds the two number pickers and the cancel and done buttons of the FM preset picker dialog,
 * following Butter Knife's generated binding pattern. The pickers are assigned directly to the
 * dialog's fields. Each button has no field and gets only a debounced click listener that calls
 * the dialog's handler. unbind releases all of them once.
 */
package com.weldetro.smartset.custom_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.shawnlin.numberpicker.NumberPicker;

public class FMVerticalPresetPickerBottomSheetDialog_ViewBinding implements Unbinder {
  private FMVerticalPresetPickerBottomSheetDialog target;

  private View view2131230887;

  private View view2131230991;

  @UiThread
  public FMVerticalPresetPickerBottomSheetDialog_ViewBinding(
      final FMVerticalPresetPickerBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts it to NumberPicker in one step, and fails
    // with the given description if either step cannot be done.
    target.mBeforeDotePicker = Utils.findRequiredViewAsType(source, R.id.before_dote_number_picker, "field 'mBeforeDotePicker'", NumberPicker.class);
    target.mAfterDotePicker = Utils.findRequiredViewAsType(source, R.id.after_dote_number_picker, "field 'mAfterDotePicker'", NumberPicker.class);
    // Only the view is kept for this button, because the dialog needs its click and not a
    // reference to it. unbind uses the stored view to detach the listener.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelBtnClick'");
    view2131230887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_button, "method 'onDoneBtnClick'");
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FMVerticalPresetPickerBottomSheetDialog target = this.target;
    // A second unbind call throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeforeDotePicker = null;
    target.mAfterDotePicker = null;

    view2131230887.setOnClickListener(null);
    view2131230887 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
  }
}
