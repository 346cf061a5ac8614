/*
 * Wires the rate-app dialog's two buttons to its handlers. The constructor finds each required
 * view and sets a debouncing listener that calls onNoThanksButtonClick or onRateAppButtonClick.
 * The binding assigns no fields on the dialog, so unbind only removes both listeners and clears
 * its own references.
 */
package com.weldetro.smartset.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class RateAppDialog_ViewBinding implements Unbinder {
  private RateAppDialog target;

  private View rateAppNoThanksBtnView;

  private View rateAppRateNowBtnView;

  @UiThread
  public RateAppDialog_ViewBinding(RateAppDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the dialog's view has no such button; the description names the method for that
    // error.
    view = Utils.findRequiredView(source, R.id.rate_app_no_thanks_btn, "method 'onNoThanksButtonClick'");
    rateAppNoThanksBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoThanksButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_app_rate_now_btn, "method 'onRateAppButtonClick'");
    rateAppRateNowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateAppButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes any later unbind call fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener releases its reference to the dialog.
    rateAppNoThanksBtnView.setOnClickListener(null);
    rateAppNoThanksBtnView = null;
    rateAppRateNowBtnView.setOnClickListener(null);
    rateAppRateNowBtnView = null;
  }
}
