/*
 * Binds the home-screen layout fragment_home_without_ic_without_fm and keeps typed references to
 * its named views for the fragment that uses it. inflate builds the view tree and passes its root
 * to bind, and bind can also be called directly on an existing tree. bind looks up each child by
 * ID, throws for the first required one that is absent, and hands all results to the private
 * constructor. Seven views are required and seven may be null. Unlike
 * FragmentHomeWithoutIcBinding, this binding has no fc/fm button field but adds an intercom button
 * and a radio button.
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

public final class FragmentHomeWithoutIcWithoutFmBinding implements ViewBinding {
  /**
   * This field stores the tree root cast to LinearLayout for getRoot. It is distinct from the
   * public rootView field, which comes from a lookup by R.id.root_view.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * bind refuses to build the binding without this view, so the field is non-null on every
   * instance.
   */
  @NonNull
  public final BatteryView activityHomeDeviceBattery;

  @NonNull
  public final TextView activityHomeDeviceName;

  @NonNull
  public final FrameLayout activityHomeSettingsBtn;

  /**
   * This view may be null because bind performs no presence check for it.
   */
  @Nullable
  public final RelativeLayout activityHomeToolbar;

  @Nullable
  public final ImageView fragmentHomeDeviceIcon;

  @Nullable
  public final RelativeLayout fragmentHomeLeftContainer;

  @NonNull
  public final RelativeLayout fragmentHomeMusicBtn;

  @NonNull
  public final RelativeLayout fragmentHomePhoneBtn;

  @NonNull
  public final RelativeLayout fragmentHomeQuickAccessBtn;

  /**
   * The intercom button is optional: bind stores the lookup result, null included.
   */
  @Nullable
  public final FrameLayout fragmentPacktalkSkiIntercomBtn;

  @NonNull
  public final ImageView homeSettingsIcon;

  /**
   * The radio button is also optional and is stored exactly as found.
   */
  @Nullable
  public final FrameLayout radioButton;

  /**
   * This is a descendant found by R.id.root_view and not the tree root itself; it may be null.
   */
  @Nullable
  public final LinearLayout rootView;

  @Nullable
  public final RelativeLayout toolbar;

  /**
   * The constructor is private so that instances come only from bind, which has already enforced
   * the required views.
   */
  private FragmentHomeWithoutIcWithoutFmBinding(@NonNull LinearLayout rootView_,
      @NonNull BatteryView activityHomeDeviceBattery, @NonNull TextView activityHomeDeviceName,
      @NonNull FrameLayout activityHomeSettingsBtn, @Nullable RelativeLayout activityHomeToolbar,
      @Nullable ImageView fragmentHomeDeviceIcon,
      @Nullable RelativeLayout fragmentHomeLeftContainer,
      @NonNull RelativeLayout fragmentHomeMusicBtn, @NonNull RelativeLayout fragmentHomePhoneBtn,
      @NonNull RelativeLayout fragmentHomeQuickAccessBtn,
      @Nullable FrameLayout fragmentPacktalkSkiIntercomBtn, @NonNull ImageView homeSettingsIcon,
      @Nullable FrameLayout radioButton, @Nullable LinearLayout rootView,
      @Nullable RelativeLayout toolbar) {
    this.rootView_ = rootView_;
    this.activityHomeDeviceBattery = activityHomeDeviceBattery;
    this.activityHomeDeviceName = activityHomeDeviceName;
    this.activityHomeSettingsBtn = activityHomeSettingsBtn;
    this.activityHomeToolbar = activityHomeToolbar;
    this.fragmentHomeDeviceIcon = fragmentHomeDeviceIcon;
    this.fragmentHomeLeftContainer = fragmentHomeLeftContainer;
    this.fragmentHomeMusicBtn = fragmentHomeMusicBtn;
    this.fragmentHomePhoneBtn = fragmentHomePhoneBtn;
    this.fragmentHomeQuickAccessBtn = fragmentHomeQuickAccessBtn;
    this.fragmentPacktalkSkiIntercomBtn = fragmentPacktalkSkiIntercomBtn;
    this.homeSettingsIcon = homeSettingsIcon;
    this.radioButton = radioButton;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentHomeWithoutIcWithoutFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree stays detached, so the caller must add it to a container or set it
    // as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeWithoutIcWithoutFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns this layout's own root. Passing parent still
    // lets its layout params be generated.
    View root = inflater.inflate(R.layout.fragment_home_without_ic_without_fm, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on this call, so callers must supply a
      // parent in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeWithoutIcWithoutFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // After each assignment to id, a null result breaks out of the labelled block. id then still
    // holds the ID of the missing view, which the code below turns into the error message.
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

      // This lookup is optional: a null result continues to the next view instead of breaking out.
      id = R.id.activity_home_toolbar;
      RelativeLayout activityHomeToolbar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_home_device_icon;
      ImageView fragmentHomeDeviceIcon = ViewBindings.findChildViewById(rootView, id);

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

      // No check follows, so a layout without this button yields a binding with a null field.
      id = R.id.fragment_packtalk_ski_intercom_btn;
      FrameLayout fragmentPacktalkSkiIntercomBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.home_settings_icon;
      ImageView homeSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsIcon == null) {
        break missingId;
      }

      // The radio button lookup is unchecked, like the other optional views.
      id = R.id.radio_button;
      FrameLayout radioButton = ViewBindings.findChildViewById(rootView, id);

      // The local is named rootView1 to avoid clashing with the rootView parameter.
      id = R.id.root_view;
      LinearLayout rootView1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);

      // If the root is not a LinearLayout, this cast throws ClassCastException even when every
      // required child was found.
      return new FragmentHomeWithoutIcWithoutFmBinding((LinearLayout) rootView,
          activityHomeDeviceBattery, activityHomeDeviceName, activityHomeSettingsBtn,
          activityHomeToolbar, fragmentHomeDeviceIcon, fragmentHomeLeftContainer,
          fragmentHomeMusicBtn, fragmentHomePhoneBtn, fragmentHomeQuickAccessBtn,
          fragmentPacktalkSkiIntercomBtn, homeSettingsIcon, radioButton, rootView1, toolbar);
    }
    // This is reached only through a break, so id names the first required view found missing in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved resource name is appended so the exception identifies which view the layout
    // lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
