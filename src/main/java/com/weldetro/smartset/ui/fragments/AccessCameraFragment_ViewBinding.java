/*
 * Links AccessCameraFragment's text field to its inflated layout and sends clicks on the allow
 * button to onAllowAccessBtnClick. unbind undoes both and throws if it is called twice.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class AccessCameraFragment_ViewBinding implements Unbinder {
  private AccessCameraFragment target;

  private View allowAccessBtnView;

  @UiThread
  public AccessCameraFragment_ViewBinding(final AccessCameraFragment target, View source) {
    this.target = target;

    View view;
    target.allowAccessText = Utils.findRequiredViewAsType(source, R.id.allow_access_txt, "field 'allowAccessText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.allow_access_btn, "method 'onAllowAccessBtnClick'");
    // The button has no field in the fragment, so this reference exists only so that unbind can
    // detach its listener.
    allowAccessBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllowAccessBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessCameraFragment target = this.target;
    // The target is cleared before anything else, so a repeated unbind stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allowAccessText = null;

    allowAccessBtnView.setOnClickListener(null);
    allowAccessBtnView = null;
  }
}
