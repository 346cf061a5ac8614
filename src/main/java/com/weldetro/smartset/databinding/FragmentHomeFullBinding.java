/*
 * Binds the views of the fragment_home_full layout to typed fields so callers can reach them
 * without repeated id lookups. Control runs from either inflate overload into bind, which looks up
 * every id, checks the required ones and hands the results to the private constructor. Fields
 * marked @Nullable are looked up without a check and may be null when the inflated layout lacks
 * that id, while @NonNull fields are guaranteed present once bind returns. Two fields hold nested
 * bindings for included layouts rather than plain views.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;

/**
 * Instances are immutable holders of view references; because the constructor is private, the only
 * way to obtain one is through inflate or bind.
 */
public final class FragmentHomeFullBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind,
   * narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A custom view type from this app; bind stops with an exception if the layout has no view with
   * this id.
   */
  @NonNull
  public final BatteryView activityHomeDeviceBattery;

  @NonNull
  public final TextView activityHomeDeviceBatteryLText;

  @NonNull
  public final TextView activityHomeDeviceBatteryRText;

  @NonNull
  public final BatteryView activityHomeDeviceBatterySecondary;

  @NonNull
  public final TextView activityHomeDeviceName;

  @NonNull
  public final LinearLayout activityHomeDeviceSecondaryBatteryContainer;

  @Nullable
  public final CardView activityHomeQuickAccessButtonLayout;

  @NonNull
  public final FrameLayout activityHomeSettingsBtn;

  @Nullable
  public final RelativeLayout activityHomeToolbar;

  @Nullable
  public final ConstraintLayout buttonsContainer;

  @Nullable
  public final CardView cardView3;

  @Nullable
  public final CardView cardView4;

  @Nullable
  public final CardView cardView5;

  @Nullable
  public final CardView cardView6;

  @Nullable
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout deviceNameContainer;

  @Nullable
  public final AppCompatImageView fragmentHomeDeviceIcon;

  /**
   * Declared as plain View, so bind only proves the id exists and callers get no more specific
   * widget type for this button.
   */
  @NonNull
  public final View fragmentHomeIntercomBtn;

  @Nullable
  public final ConstraintLayout fragmentHomeLeftContainer;

  @NonNull
  public final View fragmentHomeMusicBtn;

  @NonNull
  public final View fragmentHomePhoneBtn;

  @NonNull
  public final RelativeLayout fragmentHomeQuickAccessBtn;

  @NonNull
  public final View fragmentHomeRadioBtn;

  @Nullable
  public final ConstraintLayout fragmentHomeRightContainer;

  @NonNull
  public final RelativeLayout fragmentVoiceRecordingQuickAccessBtn;

  @Nullable
  public final CardView frameHomeFullLand;

  @Nullable
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final AppCompatImageView homeSettingsIcon;

  @NonNull
  public final AppCompatImageView intercomIcon;

  @NonNull
  public final AppCompatImageView ivCustomLogo;

  @NonNull
  public final AppCompatImageView quickAccessIcon;

  /**
   * Holds a binding object for an included layout, not a view; its root view must exist or bind
   * fails before this object is built.
   */
  @NonNull
  public final SafetyModeCrashDetectionBinding safetyContainer;

  /**
   * Null when the included layout is absent; bind never creates this nested binding from a null
   * view.
   */
  @Nullable
  public final ItemCrashDetectionStatusManualBinding safetyModeManualContainer;

  @Nullable
  public final Space space;

  @Nullable
  public final Space spaceCd;

  @Nullable
  public final RelativeLayout toolbar;

  @NonNull
  public final CardView voiceRecording;

  @NonNull
  public final AppCompatImageView voiceRecordingIcon;

  /**
   * Stores each argument into the field of the same name without any checks; the long positional
   * argument list must stay in the same order as the call in bind, since many parameters share a
   * type and a swap would still compile.
   */
  private FragmentHomeFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryView activityHomeDeviceBattery,
      @NonNull TextView activityHomeDeviceBatteryLText,
      @NonNull TextView activityHomeDeviceBatteryRText,
      @NonNull BatteryView activityHomeDeviceBatterySecondary,
      @NonNull TextView activityHomeDeviceName,
      @NonNull LinearLayout activityHomeDeviceSecondaryBatteryContainer,
      @Nullable CardView activityHomeQuickAccessButtonLayout,
      @NonNull FrameLayout activityHomeSettingsBtn, @Nullable RelativeLayout activityHomeToolbar,
      @Nullable ConstraintLayout buttonsContainer, @Nullable CardView cardView3,
      @Nullable CardView cardView4, @Nullable CardView cardView5, @Nullable CardView cardView6,
      @Nullable ConstraintLayout constraintLayout, @NonNull LinearLayout deviceNameContainer,
      @Nullable AppCompatImageView fragmentHomeDeviceIcon, @NonNull View fragmentHomeIntercomBtn,
      @Nullable ConstraintLayout fragmentHomeLeftContainer, @NonNull View fragmentHomeMusicBtn,
      @NonNull View fragmentHomePhoneBtn, @NonNull RelativeLayout fragmentHomeQuickAccessBtn,
      @NonNull View fragmentHomeRadioBtn, @Nullable ConstraintLayout fragmentHomeRightContainer,
      @NonNull RelativeLayout fragmentVoiceRecordingQuickAccessBtn,
      @Nullable CardView frameHomeFullLand, @Nullable Guideline guidelineHorizontal,
      @NonNull Guideline guidelineVertical, @NonNull AppCompatImageView homeSettingsIcon,
      @NonNull AppCompatImageView intercomIcon, @NonNull AppCompatImageView ivCustomLogo,
      @NonNull AppCompatImageView quickAccessIcon, @NonNull SafetyModeCrashDetectionBinding safetyContainer,
      @Nullable ItemCrashDetectionStatusManualBinding safetyModeManualContainer,
      @Nullable Space space, @Nullable Space spaceCd, @Nullable RelativeLayout toolbar,
      @NonNull CardView voiceRecording, @NonNull AppCompatImageView voiceRecordingIcon) {
    this.rootView = rootView;
    this.activityHomeDeviceBattery = activityHomeDeviceBattery;
    this.activityHomeDeviceBatteryLText = activityHomeDeviceBatteryLText;
    this.activityHomeDeviceBatteryRText = activityHomeDeviceBatteryRText;
    this.activityHomeDeviceBatterySecondary = activityHomeDeviceBatterySecondary;
    this.activityHomeDeviceName = activityHomeDeviceName;
    this.activityHomeDeviceSecondaryBatteryContainer = activityHomeDeviceSecondaryBatteryContainer;
    this.activityHomeQuickAccessButtonLayout = activityHomeQuickAccessButtonLayout;
    this.activityHomeSettingsBtn = activityHomeSettingsBtn;
    this.activityHomeToolbar = activityHomeToolbar;
    this.buttonsContainer = buttonsContainer;
    this.cardView3 = cardView3;
    this.cardView4 = cardView4;
    this.cardView5 = cardView5;
    this.cardView6 = cardView6;
    this.constraintLayout = constraintLayout;
    this.deviceNameContainer = deviceNameContainer;
    this.fragmentHomeDeviceIcon = fragmentHomeDeviceIcon;
    this.fragmentHomeIntercomBtn = fragmentHomeIntercomBtn;
    this.fragmentHomeLeftContainer = fragmentHomeLeftContainer;
    this.fragmentHomeMusicBtn = fragmentHomeMusicBtn;
    this.fragmentHomePhoneBtn = fragmentHomePhoneBtn;
    this.fragmentHomeQuickAccessBtn = fragmentHomeQuickAccessBtn;
    this.fragmentHomeRadioBtn = fragmentHomeRadioBtn;
    this.fragmentHomeRightContainer = fragmentHomeRightContainer;
    this.fragmentVoiceRecordingQuickAccessBtn = fragmentVoiceRecordingQuickAccessBtn;
    this.frameHomeFullLand = frameHomeFullLand;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
    this.homeSettingsIcon = homeSettingsIcon;
    this.intercomIcon = intercomIcon;
    this.ivCustomLogo = ivCustomLogo;
    this.quickAccessIcon = quickAccessIcon;
    this.safetyContainer = safetyContainer;
    this.safetyModeManualContainer = safetyModeManualContainer;
    this.space = space;
    this.spaceCd = spaceCd;
    this.toolbar = toolbar;
    this.voiceRecording = voiceRecording;
    this.voiceRecordingIcon = voiceRecordingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, so it is the inflated layout root when created through
    // inflate.
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes from the XML have no parent to
   * build layout params from, and the view is not attached anywhere.
   */
  @NonNull
  public static FragmentHomeFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly; with false, parent may be null and is only used for layout params.
   */
  @NonNull
  public static FragmentHomeFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the inflated layout root itself, not the
    // parent, comes back and can be bound; the parent is still passed so layout params are
    // generated for it.
    View root = inflater.inflate(R.layout.fragment_home_full, parent, false);
    // Attaching is done by hand after inflation, which gives the same result as letting the
    // inflater attach but keeps root pointing at the new view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id in a fixed order and returns a fully built binding only when every required
   * view is found; optional lookups never stop the sequence, and the first missing required view
   * ends it with an exception.
   */
  @NonNull
  public static FragmentHomeFullBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the exception below.
    int id;
    // id is overwritten before every lookup, including optional ones, but only required lookups
    // break out, so at a break id always holds the id that just failed. For example, if the device
    // name view is missing, the five earlier lookups succeed, id is left at
    // activity_home_device_name and that name appears in the message.
    missingId: {
      id = R.id.activity_home_device_battery;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when nothing
      // matches; the result is assigned to the declared type, so a view of a different class under
      // this id would fail with a ClassCastException.
      BatteryView activityHomeDeviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDeviceBattery == null) {
        break missingId;
      }

      id = R.id.activity_home_device_battery_L_text;
      TextView activityHomeDeviceBatteryLText = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDeviceBatteryLText == null) {
        break missingId;
      }

      id = R.id.activity_home_device_battery_R_text;
      TextView activityHomeDeviceBatteryRText = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDeviceBatteryRText == null) {
        break missingId;
      }

      id = R.id.activity_home_device_battery_secondary;
      BatteryView activityHomeDeviceBatterySecondary = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDeviceBatterySecondary == null) {
        break missingId;
      }

      id = R.id.activity_home_device_name;
      TextView activityHomeDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDeviceName == null) {
        break missingId;
      }

      id = R.id.activity_home_device_secondary_battery_container;
      LinearLayout activityHomeDeviceSecondaryBatteryContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDeviceSecondaryBatteryContainer == null) {
        break missingId;
      }

      // No null check follows, so a missing quick access card does not stop binding and the field
      // is simply null.
      id = R.id.activity_home_quick_access_button_layout;
      CardView activityHomeQuickAccessButtonLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.activity_home_settings_btn;
      FrameLayout activityHomeSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeSettingsBtn == null) {
        break missingId;
      }

      // Like the other unchecked lookups below, this one tolerates absence and passes null through
      // to the constructor.
      id = R.id.activity_home_toolbar;
      RelativeLayout activityHomeToolbar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardView5;
      CardView cardView5 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardView6;
      CardView cardView6 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);

      // Required again: from here the sequence mixes required and optional lookups, and reordering
      // them changes which missing id gets reported first but not whether bind succeeds.
      id = R.id.device_name_container;
      LinearLayout deviceNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameContainer == null) {
        break missingId;
      }

      id = R.id.fragment_home_device_icon;
      AppCompatImageView fragmentHomeDeviceIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_home_intercom_btn;
      View fragmentHomeIntercomBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeIntercomBtn == null) {
        break missingId;
      }

      id = R.id.fragment_home_left_container;
      ConstraintLayout fragmentHomeLeftContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_home_music_btn;
      View fragmentHomeMusicBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeMusicBtn == null) {
        break missingId;
      }

      id = R.id.fragment_home_phone_btn;
      View fragmentHomePhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePhoneBtn == null) {
        break missingId;
      }

      id = R.id.fragment_home_quick_access_btn;
      RelativeLayout fragmentHomeQuickAccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeQuickAccessBtn == null) {
        break missingId;
      }

      id = R.id.fragment_home_radio_btn;
      View fragmentHomeRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRadioBtn == null) {
        break missingId;
      }

      id = R.id.fragment_home_right_container;
      ConstraintLayout fragmentHomeRightContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_voice_recording_quick_access_btn;
      RelativeLayout fragmentVoiceRecordingQuickAccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVoiceRecordingQuickAccessBtn == null) {
        break missingId;
      }

      id = R.id.frame_home_full_land;
      CardView frameHomeFullLand = ViewBindings.findChildViewById(rootView, id);

      // The horizontal guideline is optional while the vertical one just below is required, so a
      // layout may omit only the horizontal one.
      id = R.id.guidelineHorizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineVertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.home_settings_icon;
      AppCompatImageView homeSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsIcon == null) {
        break missingId;
      }

      id = R.id.intercomIcon;
      AppCompatImageView intercomIcon = ViewBindings.findChildViewById(rootView, id);
      if (intercomIcon == null) {
        break missingId;
      }

      id = R.id.iv_custom_logo;
      AppCompatImageView ivCustomLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomLogo == null) {
        break missingId;
      }

      id = R.id.quickAccessIcon;
      AppCompatImageView quickAccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (quickAccessIcon == null) {
        break missingId;
      }

      // The included layout's root is found as a plain View and then handed to that layout's own
      // bind method, which builds the nested binding stored in safetyContainer.
      id = R.id.safety_container;
      View safetyContainer = ViewBindings.findChildViewById(rootView, id);
      if (safetyContainer == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind is never given a null view.
      SafetyModeCrashDetectionBinding binding_safetyContainer = SafetyModeCrashDetectionBinding.bind(safetyContainer);

      // This included layout is optional: its view may be missing, in which case the nested
      // binding is set to null instead of calling its bind method.
      id = R.id.safety_mode_manual_container;
      View safetyModeManualContainer = ViewBindings.findChildViewById(rootView, id);
      ItemCrashDetectionStatusManualBinding binding_safetyModeManualContainer;
      if (safetyModeManualContainer != null) {
        binding_safetyModeManualContainer = ItemCrashDetectionStatusManualBinding.bind(safetyModeManualContainer);
      } else {
        binding_safetyModeManualContainer = null;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);

      id = R.id.space_cd;
      Space spaceCd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.voiceRecording;
      CardView voiceRecording = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecording == null) {
        break missingId;
      }

      id = R.id.voiceRecordingIcon;
      AppCompatImageView voiceRecordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordingIcon == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise, which holds for roots produced
      // by inflate only if the layout's root element is one.
      return new FragmentHomeFullBinding((ConstraintLayout) rootView, activityHomeDeviceBattery,
          activityHomeDeviceBatteryLText, activityHomeDeviceBatteryRText,
          activityHomeDeviceBatterySecondary, activityHomeDeviceName,
          activityHomeDeviceSecondaryBatteryContainer, activityHomeQuickAccessButtonLayout,
          activityHomeSettingsBtn, activityHomeToolbar, buttonsContainer, cardView3, cardView4,
          cardView5, cardView6, constraintLayout, deviceNameContainer, fragmentHomeDeviceIcon,
          fragmentHomeIntercomBtn, fragmentHomeLeftContainer, fragmentHomeMusicBtn,
          fragmentHomePhoneBtn, fragmentHomeQuickAccessBtn, fragmentHomeRadioBtn,
          fragmentHomeRightContainer, fragmentVoiceRecordingQuickAccessBtn, frameHomeFullLand,
          guidelineHorizontal, guidelineVertical, homeSettingsIcon, intercomIcon, ivCustomLogo,
          quickAccessIcon, binding_safetyContainer, binding_safetyModeManualContainer, space,
          spaceCd, toolbar, voiceRecording, voiceRecordingIcon);
    }
    // Reached only through a break, so id is a required id that was not found; getResourceName
    // turns it into its full resource name for the message rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, thrown before any
    // binding object exists, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
