/*
 * Connects DayNightSettingActivity's annotated fields and click methods to views in its layout,
 * and disconnects them again. The constructor looks up each required view under the given root and
 * assigns the fields. It also attaches debouncing listeners to the four clickable rows and keeps
 * those rows in its own fields. unbind clears the target's fields and removes those listeners, and
 * it can succeed only once per binding.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class DayNightSettingActivity_ViewBinding implements Unbinder {
  private DayNightSettingActivity target;

  private View view2131230761;

  private View view2131230762;

  private View view2131230780;

  private View view2131230767;

  @UiThread
  public DayNightSettingActivity_ViewBinding(DayNightSettingActivity target) {
    // With only the activity given, the window's decor view becomes the root searched for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayNightSettingActivity_ViewBinding(final DayNightSettingActivity target,
                                             View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or has the wrong type, and the quoted
    // description names the field or method in that error.
    target.mMaterialToolbar = Utils.findRequiredViewAsType(source, R.id.activity_day_night_material_toolbar, "field 'mMaterialToolbar'", MaterialToolbarView.class);
    target.mAutoSwitch = Utils.findRequiredViewAsType(source, R.id.activity_autoswitch_setting_tick, "field 'mAutoSwitch'", ImageView.class);
    target.mDaySwitch = Utils.findRequiredViewAsType(source, R.id.activity_day_setting_tick, "field 'mDaySwitch'", ImageView.class);
    target.mNightSwitch = Utils.findRequiredViewAsType(source, R.id.activity_night_setting_tick, "field 'mNightSwitch'", ImageView.class);
    // The automatic row is both a field and a click target, so one lookup is cast for the field
    // and also receives the listener.
    view = Utils.findRequiredView(source, R.id.activity_day_night_autoswitch_btn, "field 'mAutoSwitchLayout' and method 'onAutoSwitchSet'");
    target.mAutoSwitchLayout = Utils.castView(view, R.id.activity_day_night_autoswitch_btn, "field 'mAutoSwitchLayout'", RelativeLayout.class);
    view2131230761 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoSwitchSet();
      }
    });
    target.mAutoSwitchText = Utils.findRequiredViewAsType(source, R.id.activity_day_night_setting_auto_switch_text, "field 'mAutoSwitchText'", TextView.class);
    target.mNoLocationTextLayout = Utils.findRequiredViewAsType(source, R.id.activity_day_night_setting_no_location_layout, "field 'mNoLocationTextLayout'", RelativeLayout.class);
    target.mAutoSwitchTopDivider = Utils.findRequiredView(source, R.id.auto_switch_top_divider, "field 'mAutoSwitchTopDivider'");
    // The day, night and allow-access rows are only click targets, so they are looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.activity_day_night_day_only_btn, "method 'onDaySwitchSet'");
    view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDaySwitchSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_night_night_day_only_btn, "method 'onNightSwitchSet'");
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNightSwitchSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_day_night_setting_no_location_btn, "method 'onAllowLocationPermissionClick'");
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllowLocationPermissionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DayNightSettingActivity target = this.target;
    // A second call finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaterialToolbar = null;
    target.mAutoSwitch = null;
    target.mDaySwitch = null;
    target.mNightSwitch = null;
    target.mAutoSwitchLayout = null;
    target.mAutoSwitchText = null;
    target.mNoLocationTextLayout = null;
    target.mAutoSwitchTopDivider = null;

    // Removing the listeners drops their references to the target, so after unbinding the views no
    // longer hold the activity.
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
    view2131230762.setOnClickListener(null);
    view2131230762 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
  }
}
