/*
 * Holds direct references to the named views of one inflated home-screen layout, so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds each child by resource ID and passes the results to the private
 * constructor, and it can also be called on its own for a tree that already exists. Eight views
 * are required, and bind throws if any is absent; five may be null and are stored as found. No
 * field changes after construction.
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

public final class FragmentHomeWithoutIcBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree, which bind casts to LinearLayout and getRoot returns.
   * The trailing underscore keeps it apart from the public rootView field, which holds a separate
   * view found by lookup.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Required view: bind throws before construction if it is missing, so this field is never null
   * on a built instance.
   */
  @NonNull
  public final BatteryView activityHomeDeviceBattery;

  @NonNull
  public final TextView activityHomeDeviceName;

  @NonNull
  public final FrameLayout activityHomeSettingsBtn;

  /**
   * Optional view: bind stores whatever the lookup returns, so callers must check for null before
   * use.
   */
  @Nullable
  public final RelativeLayout activityHomeToolbar;

  @Nullable
  public final ImageView fragmentHomeDeviceIcon;

  @NonNull
  public final RelativeLayout fragmentHomeFcFmBtn;

  @Nullable
  public final RelativeLayout fragmentHomeLeftContainer;

  @NonNull
  public final RelativeLayout fragmentHomeMusicBtn;

  @NonNull
  public final RelativeLayout fragmentHomePhoneBtn;

  @NonNull
  public final RelativeLayout fragmentHomeQuickAccessBtn;

  @NonNull
  public final ImageView homeSettingsIcon;

  /**
   * This view is found by R.id.root_view among the root's descendants. It is a different reference
   * from getRoot() and may be null.
   */
  @Nullable
  public final LinearLayout rootView;

  @Nullable
  public final RelativeLayout toolbar;

  private FragmentHomeWithoutIcBinding(@NonNull LinearLayout rootView_,
      @NonNull BatteryView activityHomeDeviceBattery, @NonNull TextView activityHomeDeviceName,
      @NonNull FrameLayout activityHomeSettingsBtn, @Nullable RelativeLayout activityHomeToolbar,
      @Nullable ImageView fragmentHomeDeviceIcon, @NonNull RelativeLayout fragmentHomeFcFmBtn,
      @Nullable RelativeLayout fragmentHomeLeftContainer,
      @NonNull RelativeLayout fragmentHomeMusicBtn, @NonNull RelativeLayout fragmentHomePhoneBtn,
      @NonNull RelativeLayout fragmentHomeQuickAccessBtn, @NonNull ImageView homeSettingsIcon,
      @Nullable LinearLayout rootView, @Nullable RelativeLayout toolbar) {
    this.rootView_ = rootView_;
    this.activityHomeDeviceBattery = activityHomeDeviceBattery;
    this.activityHomeDeviceName = activityHomeDeviceName;
    this.activityHomeSettingsBtn = activityHomeSettingsBtn;
    this.activityHomeToolbar = activityHomeToolbar;
    this.fragmentHomeDeviceIcon = fragmentHomeDeviceIcon;
    this.fragmentHomeFcFmBtn = fragmentHomeFcFmBtn;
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
    return rootView_;
  }

  @NonNull
  public static FragmentHomeWithoutIcBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the new view unattached, and the root's layout_ attributes have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeWithoutIcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new view instead of parent. parent is still
    // passed so its layout params apply, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_home_without_ic, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeWithoutIcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each required lookup sets id first and breaks out of this labelled block on null, so the
    // code after the block reports the id set last. Example: if the battery and name views are
    // found but the settings button is not, id equals R.id.activity_home_settings_btn and the
    // message names it.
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

      // There is no null check here, so a missing toolbar is passed on as null; the same holds for
      // the device icon, left container, root_view and toolbar lookups below.
      id = R.id.activity_home_toolbar;
      RelativeLayout activityHomeToolbar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_home_device_icon;
      ImageView fragmentHomeDeviceIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_home_fc_fm_btn;
      RelativeLayout fragmentHomeFcFmBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFcFmBtn == null) {
        break missingId;
      }

      id = R.id.fragment_home_left_container;
      RelativeLayout fragmentHomeLeftContainer = ViewBindings.findChildViewById(rootView, id);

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

      // The local is named rootView1 because the parameter rootView already holds the tree root.
      id = R.id.root_view;
      LinearLayout rootView1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);

      // The cast assumes the layout root is a LinearLayout, and any other root type fails here
      // with ClassCastException.
      return new FragmentHomeWithoutIcBinding((LinearLayout) rootView, activityHomeDeviceBattery,
          activityHomeDeviceName, activityHomeSettingsBtn, activityHomeToolbar,
          fragmentHomeDeviceIcon, fragmentHomeFcFmBtn, fragmentHomeLeftContainer,
          fragmentHomeMusicBtn, fragmentHomePhoneBtn, fragmentHomeQuickAccessBtn, homeSettingsIcon,
          rootView1, toolbar);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException, so callers see the same
    // exception type as for a null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
