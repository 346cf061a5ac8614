/*
 * Wraps the activity_quick_access layout: a ConstraintLayout root with audio, intercom and phone
 * container views, a close control, two BatteryViews with left and right texts, a secondary
 * battery container, a TextClock, a toolbar and an optional included progress_bar. bind looks up
 * eleven required children in a fixed order and throws on the first one missing. The progress_bar
 * include is bound separately into its own VoipViewLoadingBinding, so callers reach its views
 * through a nested binding rather than a raw View.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;

public final class ActivityQuickAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so the lookup accepts any view type carrying this id. The same holds for
   * the intercom and phone containers.
   */
  @NonNull
  public final View activityQuickAccessAudioContainer;

  @NonNull
  public final FrameLayout activityQuickAccessCloseBtn;

  /**
   * The app's BatteryView; it must be present along with the secondary one and that one's
   * container.
   */
  @NonNull
  public final BatteryView activityQuickAccessDeviceBattery;

  @NonNull
  public final TextView activityQuickAccessDeviceBatteryLText;

  @NonNull
  public final TextView activityQuickAccessDeviceBatteryRText;

  @NonNull
  public final BatteryView activityQuickAccessDeviceBatterySecondary;

  @NonNull
  public final LinearLayout activityQuickAccessDeviceSecondaryBatteryContainer;

  @NonNull
  public final View activityQuickAccessIntercomContainer;

  @NonNull
  public final View activityQuickAccessPhoneContainer;

  /**
   * Holds a nested binding for the included layout, not the View itself. It is null when
   * progress_bar is absent from the inflated tree, so callers must check it before reaching into
   * it.
   */
  @Nullable
  public final VoipViewLoadingBinding progressBar;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivityQuickAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull View activityQuickAccessAudioContainer,
      @NonNull FrameLayout activityQuickAccessCloseBtn,
      @NonNull BatteryView activityQuickAccessDeviceBattery,
      @NonNull TextView activityQuickAccessDeviceBatteryLText,
      @NonNull TextView activityQuickAccessDeviceBatteryRText,
      @NonNull BatteryView activityQuickAccessDeviceBatterySecondary,
      @NonNull LinearLayout activityQuickAccessDeviceSecondaryBatteryContainer,
      @NonNull View activityQuickAccessIntercomContainer,
      @NonNull View activityQuickAccessPhoneContainer, @Nullable VoipViewLoadingBinding progressBar,
      @NonNull TextClock textClock, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.activityQuickAccessAudioContainer = activityQuickAccessAudioContainer;
    this.activityQuickAccessCloseBtn = activityQuickAccessCloseBtn;
    this.activityQuickAccessDeviceBattery = activityQuickAccessDeviceBattery;
    this.activityQuickAccessDeviceBatteryLText = activityQuickAccessDeviceBatteryLText;
    this.activityQuickAccessDeviceBatteryRText = activityQuickAccessDeviceBatteryRText;
    this.activityQuickAccessDeviceBatterySecondary = activityQuickAccessDeviceBatterySecondary;
    this.activityQuickAccessDeviceSecondaryBatteryContainer = activityQuickAccessDeviceSecondaryBatteryContainer;
    this.activityQuickAccessIntercomContainer = activityQuickAccessIntercomContainer;
    this.activityQuickAccessPhoneContainer = activityQuickAccessPhoneContainer;
    this.progressBar = progressBar;
    this.textClock = textClock;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only when attachToParent is true; a null parent with
    // a true flag fails at addView.
    View root = inflater.inflate(R.layout.activity_quick_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickAccessBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress and is read only on the error path after the block.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. If both the audio and the intercom
      // containers are missing, only the audio container is named.
      id = R.id.activity_quick_access_audio_container;
      View activityQuickAccessAudioContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityQuickAccessAudioContainer == null) {
        break missingId;
      }

      id = R.id.activity_quick_access_close_btn;
      FrameLayout activityQuickAccessCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityQuickAccessCloseBtn == null) {
        break missingId;
      }

      id = R.id.activity_quick_access_device_battery;
      BatteryView activityQuickAccessDeviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (activityQuickAccessDeviceBattery == null) {
        break missingId;
      }

      // The left and right battery texts are separate required TextViews; either one missing stops
      // binding.
      id = R.id.activity_quick_access_device_battery_L_text;
      TextView activityQuickAccessDeviceBatteryLText = ViewBindings.findChildViewById(rootView, id);
      if (activityQuickAccessDeviceBatteryLText == null) {
        break missingId;
      }

      id = R.id.activity_quick_access_device_battery_R_text;
      TextView activityQuickAccessDeviceBatteryRText = ViewBindings.findChildViewById(rootView, id);
      if (activityQuickAccessDeviceBatteryRText == null) {
        break missingId;
      }

      id = R.id.activity_quick_access_device_battery_secondary;
      BatteryView activityQuickAccessDeviceBatterySecondary = ViewBindings.findChildViewById(rootView, id);
      if (activityQuickAccessDeviceBatterySecondary == null) {
        break missingId;
      }

      // The secondary battery container is required like the primary views, so every layout
      // variant must contain it.
      id = R.id.activity_quick_access_device_secondary_battery_container;
      LinearLayout activityQuickAccessDeviceSecondaryBatteryContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityQuickAccessDeviceSecondaryBatteryContainer == null) {
        break missingId;
      }

      id = R.id.activity_quick_access_intercom_container;
      View activityQuickAccessIntercomContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityQuickAccessIntercomContainer == null) {
        break missingId;
      }

      id = R.id.activity_quick_access_phone_container;
      View activityQuickAccessPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityQuickAccessPhoneContainer == null) {
        break missingId;
      }

      // Optional included layout: may be absent
      id = R.id.progress_bar;
      // The include root is fetched as a plain View, and the nested bind runs only when that view
      // exists. An absent include leaves progressBar_binding null without touching the error path.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      VoipViewLoadingBinding progressBar_binding = null;
      if (progressBar != null) {
        progressBar_binding = VoipViewLoadingBinding.bind(progressBar);
      }

      // id is reassigned here, so a missing textClock is reported under its own id, never as
      // progress_bar, even though progress_bar was the previous search.
      id = R.id.textClock;
      TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      // In this layout, the toolbar id must be a RelativeLayout, unlike the LinearLayout and
      // MaterialToolbarView that other bindings here expect under the same id.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The nested binding, or null, goes in the progressBar
      // slot.
      return new ActivityQuickAccessBinding((ConstraintLayout) rootView,
          activityQuickAccessAudioContainer, activityQuickAccessCloseBtn,
          activityQuickAccessDeviceBattery, activityQuickAccessDeviceBatteryLText,
          activityQuickAccessDeviceBatteryRText, activityQuickAccessDeviceBatterySecondary,
          activityQuickAccessDeviceSecondaryBatteryContainer,
          activityQuickAccessIntercomContainer, activityQuickAccessPhoneContainer,
          progressBar_binding, textClock, toolbar);
    }
    // getResourceName gives the package:type/name form of the missing id. A missing textClock
    // gives a message ending in id/textClock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
