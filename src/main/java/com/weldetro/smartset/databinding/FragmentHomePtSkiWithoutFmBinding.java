/*
 * Binds the fragment_home_pt_ski_without_fm layout, rooted at a LinearLayout, to typed fields.
 * bind looks up seven required views, which must all be present or it throws naming the first
 * missing id, and five optional ones, which are stored as null when not found. Because the
 * optional lookups never set id or break, a missing optional view is never reported and never
 * stops the build. Code using the binding must null-check the @Nullable fields; the @NonNull ones
 * are always set.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;

public final class FragmentHomePtSkiWithoutFmBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; not the same view as the nullable rootView
   * field below.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final BatteryView activityHomeDeviceBattery;

  @NonNull
  public final TextView activityHomeDeviceName;

  @NonNull
  public final FrameLayout activityHomeSettingsBtn;

  /**
   * Nullable: bind stores null when the layout has no view with this id.
   */
  @Nullable
  public final RelativeLayout activityHomeToolbar;

  @Nullable
  public final ImageView fragmentHomeDeviceIcon;

  @Nullable
  public final RelativeLayout fragmentHomeLeftContainer;

  @NonNull
  public final RelativeLayout fragmentPacktalkSkiIntercomBtn;

  @NonNull
  public final RelativeLayout fragmentPacktalkSkiMusicBtn;

  @NonNull
  public final RelativeLayout fragmentPacktalkSkiPhoneBtn;

  @NonNull
  public final RelativeLayout fragmentPacktalkSkiQuickAccess;

  /**
   * A child with id root_view, looked up below the root; it is null when no such child exists, and
   * getRoot never returns it.
   */
  @Nullable
  public final LinearLayout rootView;

  @Nullable
  public final RelativeLayout toolbar;

  /**
   * Required views arrive non-null from bind; the five optional ones may be null.
   */
  private FragmentHomePtSkiWithoutFmBinding(@NonNull LinearLayout rootLayout,
      @NonNull BatteryView activityHomeDeviceBattery, @NonNull TextView activityHomeDeviceName,
      @NonNull FrameLayout activityHomeSettingsBtn, @Nullable RelativeLayout activityHomeToolbar,
      @Nullable ImageView fragmentHomeDeviceIcon, @Nullable RelativeLayout fragmentHomeLeftContainer,
      @NonNull RelativeLayout fragmentPacktalkSkiIntercomBtn,
      @NonNull RelativeLayout fragmentPacktalkSkiMusicBtn,
      @NonNull RelativeLayout fragmentPacktalkSkiPhoneBtn,
      @NonNull RelativeLayout fragmentPacktalkSkiQuickAccess, @Nullable LinearLayout rootView,
      @Nullable RelativeLayout toolbar) {
    this.rootLayout = rootLayout;
    this.activityHomeDeviceBattery = activityHomeDeviceBattery;
    this.activityHomeDeviceName = activityHomeDeviceName;
    this.activityHomeSettingsBtn = activityHomeSettingsBtn;
    this.activityHomeToolbar = activityHomeToolbar;
    this.fragmentHomeDeviceIcon = fragmentHomeDeviceIcon;
    this.fragmentHomeLeftContainer = fragmentHomeLeftContainer;
    this.fragmentPacktalkSkiIntercomBtn = fragmentPacktalkSkiIntercomBtn;
    this.fragmentPacktalkSkiMusicBtn = fragmentPacktalkSkiMusicBtn;
    this.fragmentPacktalkSkiPhoneBtn = fragmentPacktalkSkiPhoneBtn;
    this.fragmentPacktalkSkiQuickAccess = fragmentPacktalkSkiQuickAccess;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentHomePtSkiWithoutFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: inflates with no parent and does not attach, so the caller adds
    // getRoot to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePtSkiWithoutFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for LayoutParams; attaching is done below so bind always receives the
    // layout root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_home_pt_ski_without_fm, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePtSkiWithoutFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Required lookups assign id first so that a break leaves it naming the missing view; the
    // optional lookups below skip that step and never break.
    missingId: {
      id = R.id.activity_home_device_battery;
      BatteryView activityHomeDeviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDeviceBattery == null) {
        break missingId;
      }

      id = R.id.activity_home_device_name;
      TextView activityHomeDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDeviceName == null) {
        break missingId;
      }

      id = R.id.activity_home_settings_btn;
      FrameLayout activityHomeSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeSettingsBtn == null) {
        break missingId;
      }

      // Optional views: absent in some layout variants.
      RelativeLayout activityHomeToolbar = ViewBindings.findChildViewById(rootView,
          R.id.activity_home_toolbar);

      // Null when the layout has no such view; the binding is still created.
      ImageView fragmentHomeDeviceIcon = ViewBindings.findChildViewById(rootView,
          R.id.fragment_home_device_icon);

      RelativeLayout fragmentHomeLeftContainer = ViewBindings.findChildViewById(rootView,
          R.id.fragment_home_left_container);

      id = R.id.fragment_packtalk_ski_intercom_btn;
      RelativeLayout fragmentPacktalkSkiIntercomBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPacktalkSkiIntercomBtn == null) {
        break missingId;
      }

      id = R.id.fragment_packtalk_ski_music_btn;
      RelativeLayout fragmentPacktalkSkiMusicBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPacktalkSkiMusicBtn == null) {
        break missingId;
      }

      id = R.id.fragment_packtalk_ski_phone_btn;
      RelativeLayout fragmentPacktalkSkiPhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPacktalkSkiPhoneBtn == null) {
        break missingId;
      }

      id = R.id.fragment_packtalk_ski_quick_access;
      RelativeLayout fragmentPacktalkSkiQuickAccess = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPacktalkSkiQuickAccess == null) {
        break missingId;
      }

      // Named rootView2 because the parameter already uses rootView; findChildViewById searches
      // the root's children and their subtrees, so it never returns the root itself.
      LinearLayout rootView2 = ViewBindings.findChildViewById(rootView, R.id.root_view);

      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);

      // Requires a LinearLayout root, or the cast throws ClassCastException; argument order must
      // match the constructor, since several adjacent parameters are RelativeLayouts and a swap
      // would still compile.
      return new FragmentHomePtSkiWithoutFmBinding((LinearLayout) rootView,
          activityHomeDeviceBattery, activityHomeDeviceName, activityHomeSettingsBtn,
          activityHomeToolbar, fragmentHomeDeviceIcon, fragmentHomeLeftContainer,
          fragmentPacktalkSkiIntercomBtn, fragmentPacktalkSkiMusicBtn, fragmentPacktalkSkiPhoneBtn,
          fragmentPacktalkSkiQuickAccess, rootView2, toolbar);
    }
    // Only reached from a break, so id holds the first required view missing in lookup order, e.g.
    // the settings button when battery and name were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
