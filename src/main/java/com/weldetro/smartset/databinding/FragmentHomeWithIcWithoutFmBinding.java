/*
 * Binds the fragment_home_with_ic_without_fm layout, rooted at a LinearLayout, to typed fields.
 * bind resolves eight required views, throwing with the first missing id, and five optional ones
 * that are stored as null when the layout lacks them. Required and optional lookups are
 * interleaved in field order, but only the required ones set id and can break out. The result
 * cannot be changed once built; code using it must null-check the @Nullable fields.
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

public final class FragmentHomeWithIcWithoutFmBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot; distinct from the nullable rootView field.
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
   * May be null: bind does not check this lookup.
   */
  @Nullable
  public final RelativeLayout activityHomeToolbar;

  @Nullable
  public final ImageView fragmentHomeDeviceIcon;

  @NonNull
  public final RelativeLayout fragmentHomeIntercomBtn;

  @Nullable
  public final RelativeLayout fragmentHomeLeftContainer;

  @NonNull
  public final RelativeLayout fragmentHomeMusicBtn;

  @NonNull
  public final RelativeLayout fragmentHomePhoneBtn;

  @NonNull
  public final RelativeLayout fragmentHomeQuickAccessBtn;

  /**
   * Required: a layout lacking home_settings_icon makes bind throw.
   */
  @NonNull
  public final ImageView homeSettingsIcon;

  /**
   * Child with id root_view found under the root, or null; getRoot returns rootLayout, never this.
   */
  @Nullable
  public final LinearLayout rootView;

  @Nullable
  public final RelativeLayout toolbar;

  /**
   * Private; bind supplies the eight required views non-null and the optional five as found.
   */
  private FragmentHomeWithIcWithoutFmBinding(@NonNull LinearLayout rootLayout,
      @NonNull BatteryView activityHomeDeviceBattery, @NonNull TextView activityHomeDeviceName,
      @NonNull FrameLayout activityHomeSettingsBtn, @Nullable RelativeLayout activityHomeToolbar,
      @Nullable ImageView fragmentHomeDeviceIcon, @NonNull RelativeLayout fragmentHomeIntercomBtn,
      @Nullable RelativeLayout fragmentHomeLeftContainer,
      @NonNull RelativeLayout fragmentHomeMusicBtn, @NonNull RelativeLayout fragmentHomePhoneBtn,
      @NonNull RelativeLayout fragmentHomeQuickAccessBtn, @NonNull ImageView homeSettingsIcon,
      @Nullable LinearLayout rootView, @Nullable RelativeLayout toolbar) {
    this.rootLayout = rootLayout;
    this.activityHomeDeviceBattery = activityHomeDeviceBattery;
    this.activityHomeDeviceName = activityHomeDeviceName;
    this.activityHomeSettingsBtn = activityHomeSettingsBtn;
    this.activityHomeToolbar = activityHomeToolbar;
    this.fragmentHomeDeviceIcon = fragmentHomeDeviceIcon;
    this.fragmentHomeIntercomBtn = fragmentHomeIntercomBtn;
    this.fragmentHomeLeftContainer = fragmentHomeLeftContainer;
    this.fragmentHomeMusicBtn = fragmentHomeMusicBtn;
    this.fragmentHomePhoneBtn = fragmentHomePhoneBtn;
    this.fragmentHomeQuickAccessBtn = fragmentHomeQuickAccessBtn;
    this.homeSettingsIcon = homeSettingsIcon;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentHomeWithIcWithoutFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the root's XML layout attributes are not applied without
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeWithIcWithoutFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root bind expects;
    // attaching, when asked, is done by hand.
    View root = inflater.inflate(R.layout.fragment_home_with_ic_without_fm, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeWithIcWithoutFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break carries id, set just before each required lookup, to the code after this block.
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

      // Optional: no id assignment or null check, so absence yields a null field rather than an
      // error.
      ImageView fragmentHomeDeviceIcon = ViewBindings.findChildViewById(rootView,
          R.id.fragment_home_device_icon);

      id = R.id.fragment_home_intercom_btn;
      RelativeLayout fragmentHomeIntercomBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeIntercomBtn == null) {
        break missingId;
      }

      // Optional and unchecked, though it sits between required lookups; the order only fixes
      // which missing required id is reported first.
      RelativeLayout fragmentHomeLeftContainer = ViewBindings.findChildViewById(rootView,
          R.id.fragment_home_left_container);

      id = R.id.fragment_home_music_btn;
      RelativeLayout fragmentHomeMusicBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeMusicBtn == null) {
        break missingId;
      }

      id = R.id.fragment_home_phone_btn;
      RelativeLayout fragmentHomePhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePhoneBtn == null) {
        break missingId;
      }

      id = R.id.fragment_home_quick_access_btn;
      RelativeLayout fragmentHomeQuickAccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeQuickAccessBtn == null) {
        break missingId;
      }

      id = R.id.home_settings_icon;
      ImageView homeSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsIcon == null) {
        break missingId;
      }

      // Local renamed to rootView2 since the parameter is rootView; the lookup searches the root's
      // children and their subtrees, so it cannot return the root.
      LinearLayout rootView2 = ViewBindings.findChildViewById(rootView, R.id.root_view);

      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);

      // The cast needs a LinearLayout root. Argument order must match the constructor, since
      // several adjacent parameters share type RelativeLayout and a swap would still compile.
      return new FragmentHomeWithIcWithoutFmBinding((LinearLayout) rootView,
          activityHomeDeviceBattery, activityHomeDeviceName, activityHomeSettingsBtn,
          activityHomeToolbar, fragmentHomeDeviceIcon, fragmentHomeIntercomBtn,
          fragmentHomeLeftContainer, fragmentHomeMusicBtn, fragmentHomePhoneBtn,
          fragmentHomeQuickAccessBtn, homeSettingsIcon, rootView2, toolbar);
    }
    // Reached only via break: e.g. if intercom is found but music is not, id is
    // fragment_home_music_btn and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
