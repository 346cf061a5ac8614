/*
 * Connects the activity's view fields to views found by id under a root view, and clears them
 * again later. Each lookup checks that the id exists and that the view has the expected class, and
 * fails with an exception naming the field if either check does not hold. After unbind, every
 * field is null and the binding cannot be reused.
 */
package com.weldetro.smartset.mvp.myspin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.custom_view.myspin.MySpinNotSupportedDeviceView;

public class MySpinActivity_ViewBinding implements Unbinder {
  private MySpinActivity target;

  public MySpinActivity_ViewBinding(MySpinActivity target) {
    // With no explicit root, the activity's window decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MySpinActivity_ViewBinding(MySpinActivity target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when the view is missing or has the wrong
    // type.
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.my_spin_activity_battery_view, "field 'batteryView'", BatteryView.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", FrameLayout.class);
    target.toolbarIconIw = Utils.findRequiredViewAsType(source, R.id.ic_dmc_toolbar_icon, "field 'toolbarIconIw'", ImageView.class);
    target.muteUnmuteIconIw = Utils.findRequiredViewAsType(source, R.id.mute_unmute_icon, "field 'muteUnmuteIconIw'", ImageView.class);
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.ic_dmc_toolbar_text, "field 'toolbarTitleTv'", TextView.class);
    target.noConnectionText = Utils.findRequiredViewAsType(source, R.id.no_connection_text, "field 'noConnectionText'", TextView.class);
    target.noRidersTv = Utils.findRequiredViewAsType(source, R.id.no_riders_text, "field 'noRidersTv'", TextView.class);
    target.noRidersConnected = Utils.findRequiredViewAsType(source, R.id.no_riders_connected, "field 'noRidersConnected'", RelativeLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
    target.noCardoDeviceConnectedLayout = Utils.findRequiredViewAsType(source, R.id.no_cardo_device_connected, "field 'noCardoDeviceConnectedLayout'", RelativeLayout.class);
    target.mMySpinNotSupportedDeviceView = Utils.findRequiredViewAsType(source, R.id.activity_my_spin_not_supported_device_layout, "field 'mMySpinNotSupportedDeviceView'", MySpinNotSupportedDeviceView.class);
  }

  @Override
  public void unbind() {
    MySpinActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes this binding single-use and drops its hold on the
    // activity.
    this.target = null;

    // Nulling every field lets the released views be collected while the activity object lives on.
    target.batteryView = null;
    target.fragmentLayout = null;
    target.toolbarIconIw = null;
    target.muteUnmuteIconIw = null;
    target.toolbarTitleTv = null;
    target.noConnectionText = null;
    target.noRidersTv = null;
    target.noRidersConnected = null;
    target.toolbarLayout = null;
    target.noCardoDeviceConnectedLayout = null;
    target.mMySpinNotSupportedDeviceView = null;
  }
}
