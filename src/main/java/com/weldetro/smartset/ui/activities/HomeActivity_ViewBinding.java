/*
 * Looks up HomeActivity's views inside a root view, stores them in the activity's fields and wires
 * seven optional buttons to the activity's click handlers; unbind later reverses both steps. Each
 * button that is found is also kept in a private field here so unbind can detach its listener. The
 * constructor must run on the UI thread after the activity's layout is set, and unbind may be
 * called only once per binding.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.custom_view.ConnectingAnimationView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private HomeActivity target;

  /**
   * Each of these holds one button found in the constructor, or stays null when that button is
   * absent from the layout.
   */
  private View view2131231331;

  private View view2131231243;

  private View view2131231213;

  private View view2131231112;

  private View view2131231278;

  private View view2131231307;

  private View view2131231382;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set,
    // otherwise the required battery view lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Plain findViewById with no presence or type check: parentView simply becomes null if the
    // root view is missing.
    target.parentView = source.findViewById(R.id.root_view);
    // Optional lookups leave the field null when the id is absent, but a view of the wrong type
    // still makes the call throw.
    target.deviceName = Utils.findOptionalViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.deviceNameConnected = Utils.findOptionalViewAsType(source, R.id.device_name_connected, "field 'deviceNameConnected'", TextView.class);
    // batteryView is the one required field here; a missing view makes this call throw, naming the
    // field in the message.
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.battery_view, "field 'batteryView'", BatteryView.class);
    target.updateFWDescription = Utils.findOptionalViewAsType(source, R.id.ufw_description, "field 'updateFWDescription'", TextView.class);
    target.connectingText = Utils.findOptionalViewAsType(source, R.id.connecting_text, "field 'connectingText'", TextView.class);
    target.updateFWDeviceIcon = Utils.findOptionalViewAsType(source, R.id.device_icon, "field 'updateFWDeviceIcon'", ImageView.class);
    target.mConnectingAnimationView = Utils.findOptionalViewAsType(source, R.id.connecting_anim_view, "field 'mConnectingAnimationView'", ConnectingAnimationView.class);
    // Every button follows the same pattern: a listener is attached only when the view exists, so
    // layouts lacking some of these buttons still bind.
    view = source.findViewById(R.id.riding_mode_btn);
    if (view != null) {
      view2131231331 = view;
      // The debouncing listener lets repeated taps in quick succession reach the activity's
      // handler only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onQuickAccessButtonClick();
        }
      });
    }
    view = source.findViewById(R.id.open_app_title);
    if (view != null) {
      view2131231243 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOpenAppButtonClick();
        }
      });
    }
    view = source.findViewById(R.id.music_btn);
    if (view != null) {
      view2131231213 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMusicBtnClick();
        }
      });
    }
    view = source.findViewById(R.id.intercom_btn);
    if (view != null) {
      view2131231112 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onIntercomBtnClick();
        }
      });
    }
    view = source.findViewById(R.id.phone_btn);
    if (view != null) {
      view2131231278 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhoneBtnClick();
        }
      });
    }
    view = source.findViewById(R.id.radio_button);
    if (view != null) {
      view2131231307 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRadioBtnClick();
        }
      });
    }
    view = source.findViewById(R.id.settings_icon);
    if (view != null) {
      view2131231382 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSettingsIconClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views so they are not kept past
    // unbind.
    target.parentView = null;
    target.deviceName = null;
    target.deviceNameConnected = null;
    target.batteryView = null;
    target.updateFWDescription = null;
    target.connectingText = null;
    target.updateFWDeviceIcon = null;
    target.mConnectingAnimationView = null;

    // Only buttons found during binding are detached; absent ones never received a listener.
    if (view2131231331 != null) {
      view2131231331.setOnClickListener(null);
      view2131231331 = null;
    }
    if (view2131231243 != null) {
      view2131231243.setOnClickListener(null);
      view2131231243 = null;
    }
    if (view2131231213 != null) {
      view2131231213.setOnClickListener(null);
      view2131231213 = null;
    }
    if (view2131231112 != null) {
      view2131231112.setOnClickListener(null);
      view2131231112 = null;
    }
    if (view2131231278 != null) {
      view2131231278.setOnClickListener(null);
      view2131231278 = null;
    }
    if (view2131231307 != null) {
      view2131231307.setOnClickListener(null);
      view2131231307 = null;
    }
    if (view2131231382 != null) {
      view2131231382.setOnClickListener(null);
      view2131231382 = null;
    }
  }
}
