/*
 * Binds the device-info activity's annotated view fields from a root view and attaches the
 * debounced click handler for the reset row. unbind clears every field and detaches that handler,
 * and may run only once.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsDeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private SettingsDeviceInfoActivity target;

  /**
   * Keeps the reset row so unbind can remove its click listener.
   */
  private View view7f080260;

  @UiThread
  public SettingsDeviceInfoActivity_ViewBinding(SettingsDeviceInfoActivity target) {
    // The activity's window decor view is used as the root in which every view is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsDeviceInfoActivity_ViewBinding(final SettingsDeviceInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or has the wrong type, and the quoted text
    // names the member in that error.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mDeviceNameEditText = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceNameEditText'", TextInputEditText.class);
    target.mDeviceNameCount = Utils.findRequiredViewAsType(source, R.id.device_name_count, "field 'mDeviceNameCount'", TextView.class);
    target.mTitleHeadsetName = Utils.findRequiredViewAsType(source, R.id.title_headset_name, "field 'mTitleHeadsetName'", TextView.class);
    // The divider is bound as a plain View, so no type check is done.
    target.mEditTextDivider = Utils.findRequiredView(source, R.id.edittext_divider, "field 'mEditTextDivider'");
    view = Utils.findRequiredView(source, R.id.reset_to_factory, "method 'onResetToFactoryClick'");
    view7f080260 = view;
    // The debouncing listener drops clicks that arrive too close together, so quick taps open the
    // reset dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetToFactoryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsDeviceInfoActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mDeviceNameEditText = null;
    target.mDeviceNameCount = null;
    target.mTitleHeadsetName = null;
    target.mEditTextDivider = null;

    // Removing the listener stops the row from holding a reference to the activity after unbind.
    view7f080260.setOnClickListener(null);
    view7f080260 = null;
  }
}
