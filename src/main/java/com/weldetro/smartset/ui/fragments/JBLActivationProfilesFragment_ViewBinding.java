/*
 * Binds the fragment's scan button to onScanButtonClick and releases that binding on unbind,
 * following ButterKnife's Unbinder contract.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class JBLActivationProfilesFragment_ViewBinding implements Unbinder {
  private JBLActivationProfilesFragment target;

  private View scanCodeBtn;

  @UiThread
  public JBLActivationProfilesFragment_ViewBinding(JBLActivationProfilesFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if scan_code_btn is missing from the layout, and its message names
    // the bound method. The debouncing listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.scan_code_btn, "method 'onScanButtonClick'");
    scanCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScanButtonClick();
      }
    });
  }

  /**
   * A second call throws IllegalStateException. The first clears the click listener and both
   * references so the view and fragment can be collected.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    scanCodeBtn.setOnClickListener(null);
    scanCodeBtn = null;
  }
}
