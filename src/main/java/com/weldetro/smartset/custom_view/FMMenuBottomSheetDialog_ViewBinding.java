/*
 * Connects the three menu rows in the FM menu dialog to its fields and click handlers, using
 * Butter Knife's generated binding pattern. The constructor looks up each row by id, casts it to
 * LinearLayout, stores it in the dialog and attaches a click listener that calls the matching
 * handler. unbind undoes every step and may be called only once.
 */
package com.weldetro.smartset.custom_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class FMMenuBottomSheetDialog_ViewBinding implements Unbinder {
  private FMMenuBottomSheetDialog target;

  /**
   * Each bound view is kept so that unbind can detach its click listener even after the dialog's
   * own fields are cleared.
   */
  private View view2131230998;

  private View view2131231327;

  private View view2131230858;

  @UiThread
  public FMMenuBottomSheetDialog_ViewBinding(FMMenuBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and the description
    // text is used in that error message.
    view = Utils.findRequiredView(source, R.id.edit_presets_layout, "field 'mEditPresetsLayout' and method 'onEditPresetsClick'");
    target.mEditPresetsLayout = Utils.castView(view, R.id.edit_presets_layout, "field 'mEditPresetsLayout'", LinearLayout.class);
    view2131230998 = view;
    // DebouncingOnClickListener drops further clicks arriving in quick succession, so a double tap
    // cannot dismiss the sheet and fire the callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPresetsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_all_presets_layout, "field 'mResetAllPresetsLayout' and method 'onResetPresetClick'");
    target.mResetAllPresetsLayout = Utils.castView(view, R.id.reset_all_presets_layout, "field 'mResetAllPresetsLayout'", LinearLayout.class);
    view2131231327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPresetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_tune_layout, "field 'mAutoTuneLayout' and method 'onAutoTuneClick'");
    target.mAutoTuneLayout = Utils.castView(view, R.id.auto_tune_layout, "field 'mAutoTuneLayout'", LinearLayout.class);
    view2131230858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoTuneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FMMenuBottomSheetDialog target = this.target;
    // Clearing target right after this check makes a second unbind call fail here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPresetsLayout = null;
    target.mResetAllPresetsLayout = null;
    target.mAutoTuneLayout = null;

    view2131230998.setOnClickListener(null);
    view2131230998 = null;
    view2131231327.setOnClickListener(null);
    view2131231327 = null;
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
  }
}
