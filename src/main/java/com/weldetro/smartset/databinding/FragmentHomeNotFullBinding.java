/*
 * Binds the views of the fragment_home_not_full layout to typed fields, so callers can reach them
 * without repeated lookups. Either inflate method builds the view hierarchy and hands its root to
 * bind. bind looks up each id beneath that root, stops at the first missing required view, and
 * otherwise passes every view it found to the private constructor. Fields marked NonNull are
 * guaranteed present once an instance exists; fields marked Nullable hold null whenever the
 * inflated hierarchy has no view with that id. Two sub-containers are wrapped in their own binding
 * classes rather than exposed as raw views.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Instances are immutable: every field is final and set once in the constructor, so a binding
 * reflects the hierarchy as it was at bind time and does not track views added or removed later.
 */
public final class FragmentHomeNotFullBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot; bind casts the passed root to
   * LinearLayout. It is a different object from the public rootView field, which is a descendant
   * ConstraintLayout found by id.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Primary indicator of the custom BatteryView type; bind requires it, so callers can use it
   * without a null check.
   */
  @NonNull
  public final BatteryView activityHomeDeviceBattery;

  @NonNull
  public final TextView activityHomeDeviceBatteryLText;

  @NonNull
  public final TextView activityHomeDeviceBatteryRText;

  /**
   * Second BatteryView, required just like its enclosing LinearLayout container further down, so
   * both are non-null on any instance.
   */
  @NonNull
  public final BatteryView activityHomeDeviceBatterySecondary;

  @NonNull
  public final TextView activityHomeDeviceName;

  @NonNull
  public final LinearLayout activityHomeDeviceSecondaryBatteryContainer;

  @NonNull
  public final FrameLayout activityHomeSettingsBtn;

  /**
   * The first optional view: bind does not check this lookup, so the field holds null when the
   * hierarchy lacks the id, and each Nullable field below needs the same null check before use.
   */
  @Nullable
  public final RelativeLayout activityHomeToolbar;

  @NonNull
  public final CardView cvFmContainer;

  @NonNull
  public final CardView cvIntercomContainer;

  @NonNull
  public final CardView cvMusicContainer;

  @NonNull
  public final CardView cvPhoneContainer;

  @Nullable
  public final CardView cvQuickAccess;

  @NonNull
  public final LinearLayout deviceNameContainer;

  @Nullable
  public final AppCompatImageView fragmentHomeDeviceIcon;

  @NonNull
  public final ConstraintLayout fragmentHomeFmBtn;

  @Nullable
  public final ConstraintLayout fragmentHomeLeftContainer;

  /**
   * Typed as plain View rather than a specific widget class, so only View methods are available on
   * it without a cast.
   */
  @NonNull
  public final View fragmentHomeQuickAccessBtn;

  @NonNull
  public final ConstraintLayout fragmentIntercomBtn;

  @NonNull
  public final ConstraintLayout fragmentMusicBtn;

  @NonNull
  public final ConstraintLayout fragmentPhoneBtn;

  @NonNull
  public final RelativeLayout fragmentVoiceRecordingQuickAccessBtn;

  /**
   * The Guideline fields are optional like the other Nullable ones, so code that moves or reads
   * them must handle null.
   */
  @Nullable
  public final Guideline guideline4;

  @Nullable
  public final Guideline guideline5;

  @Nullable
  public final Guideline guideline6;

  @Nullable
  public final Guideline guideline7;

  @Nullable
  public final Guideline guideline8;

  @Nullable
  public final Guideline guidelineFM;

  @Nullable
  public final Guideline guidelineIntercom;

  @Nullable
  public final Guideline guidelineMusic;

  @Nullable
  public final Guideline guidelinePhone;

  @NonNull
  public final AppCompatImageView homeSettingsIcon;

  @Nullable
  public final AppCompatImageView imageView;

  @Nullable
  public final AppCompatImageView imageView2;

  @Nullable
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView intercomIcon;

  @NonNull
  public final AppCompatImageView ivCustomLogo;

  @Nullable
  public final AppCompatImageView ivFM;

  @Nullable
  public final AppCompatImageView ivMusic;

  @Nullable
  public final AppCompatImageView ivPhoneCall;

  @NonNull
  public final AppCompatImageView quickAccesIcon;

  @Nullable
  public final CardView quickAccessContainer;

  /**
   * An optional ConstraintLayout found by the root_view id; it is not the view getRoot returns,
   * and it may be null even though getRoot never is.
   */
  @Nullable
  public final ConstraintLayout rootView;

  /**
   * Holds a binding for the subtree found under safety_container rather than the raw view; it is
   * required, so a missing container aborts bind.
   */
  @NonNull
  public final SafetyModeCrashDetectionBinding safetyContainer;

  /**
   * Binding for the safety_mode_manual_container subtree, or null when that view is absent, in
   * which case no nested binding is created at all.
   */
  @Nullable
  public final ItemCrashDetectionStatusManualBinding safetyModeManualContainer;

  @Nullable
  public final TextView textView11;

  @Nullable
  public final TextView textView9;

  @Nullable
  public final TextView textViewTitle;

  @Nullable
  public final RelativeLayout toolbar;

  @Nullable
  public final TextView tvIcCall;

  @NonNull
  public final CardView voiceRecording;

  @NonNull
  public final AppCompatImageView voiceRecordingIcon;

  /**
   * Private so that bind is the only path that creates instances, which keeps the NonNull fields
   * backed by bind's checks; the arguments come in the same order as the fields they fill.
   */
  private FragmentHomeNotFullBinding(@NonNull LinearLayout rootView_,
      @NonNull BatteryView activityHomeDeviceBattery,
      @NonNull TextView activityHomeDeviceBatteryLText,
      @NonNull TextView activityHomeDeviceBatteryRText,
      @NonNull BatteryView activityHomeDeviceBatterySecondary,
      @NonNull TextView activityHomeDeviceName,
      @NonNull LinearLayout activityHomeDeviceSecondaryBatteryContainer,
      @NonNull FrameLayout activityHomeSettingsBtn, @Nullable RelativeLayout activityHomeToolbar,
      @NonNull CardView cvFmContainer, @NonNull CardView cvIntercomContainer,
      @NonNull CardView cvMusicContainer, @NonNull CardView cvPhoneContainer,
      @Nullable CardView cvQuickAccess, @NonNull LinearLayout deviceNameContainer,
      @Nullable AppCompatImageView fragmentHomeDeviceIcon,
      @NonNull ConstraintLayout fragmentHomeFmBtn,
      @Nullable ConstraintLayout fragmentHomeLeftContainer,
      @NonNull View fragmentHomeQuickAccessBtn, @NonNull ConstraintLayout fragmentIntercomBtn,
      @NonNull ConstraintLayout fragmentMusicBtn, @NonNull ConstraintLayout fragmentPhoneBtn,
      @NonNull RelativeLayout fragmentVoiceRecordingQuickAccessBtn, @Nullable Guideline guideline4,
      @Nullable Guideline guideline5, @Nullable Guideline guideline6, @Nullable Guideline guideline7,
      @Nullable Guideline guideline8, @Nullable Guideline guidelineFM,
      @Nullable Guideline guidelineIntercom, @Nullable Guideline guidelineMusic,
      @Nullable Guideline guidelinePhone, @NonNull AppCompatImageView homeSettingsIcon,
      @Nullable AppCompatImageView imageView, @Nullable AppCompatImageView imageView2,
      @Nullable AppCompatImageView imageView3, @NonNull AppCompatImageView intercomIcon,
      @NonNull AppCompatImageView ivCustomLogo, @Nullable AppCompatImageView ivFM,
      @Nullable AppCompatImageView ivMusic, @Nullable AppCompatImageView ivPhoneCall,
      @NonNull AppCompatImageView quickAccesIcon, @Nullable CardView quickAccessContainer,
      @Nullable ConstraintLayout rootView, @NonNull SafetyModeCrashDetectionBinding safetyContainer,
      @Nullable ItemCrashDetectionStatusManualBinding safetyModeManualContainer,
      @Nullable TextView textView11, @Nullable TextView textView9, @Nullable TextView textViewTitle,
      @Nullable RelativeLayout toolbar, @Nullable TextView tvIcCall,
      @NonNull CardView voiceRecording, @NonNull AppCompatImageView voiceRecordingIcon) {
    // Plain assignments with no checks; all validation happens in bind before this constructor
    // runs.
    this.rootView_ = rootView_;
    this.activityHomeDeviceBattery = activityHomeDeviceBattery;
    this.activityHomeDeviceBatteryLText = activityHomeDeviceBatteryLText;
    this.activityHomeDeviceBatteryRText = activityHomeDeviceBatteryRText;
    this.activityHomeDeviceBatterySecondary = activityHomeDeviceBatterySecondary;
    this.activityHomeDeviceName = activityHomeDeviceName;
    this.activityHomeDeviceSecondaryBatteryContainer = activityHomeDeviceSecondaryBatteryContainer;
    this.activityHomeSettingsBtn = activityHomeSettingsBtn;
    this.activityHomeToolbar = activityHomeToolbar;
    this.cvFmContainer = cvFmContainer;
    this.cvIntercomContainer = cvIntercomContainer;
    this.cvMusicContainer = cvMusicContainer;
    this.cvPhoneContainer = cvPhoneContainer;
    this.cvQuickAccess = cvQuickAccess;
    this.deviceNameContainer = deviceNameContainer;
    this.fragmentHomeDeviceIcon = fragmentHomeDeviceIcon;
    this.fragmentHomeFmBtn = fragmentHomeFmBtn;
    this.fragmentHomeLeftContainer = fragmentHomeLeftContainer;
    this.fragmentHomeQuickAccessBtn = fragmentHomeQuickAccessBtn;
    this.fragmentIntercomBtn = fragmentIntercomBtn;
    this.fragmentMusicBtn = fragmentMusicBtn;
    this.fragmentPhoneBtn = fragmentPhoneBtn;
    this.fragmentVoiceRecordingQuickAccessBtn = fragmentVoiceRecordingQuickAccessBtn;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.guidelineFM = guidelineFM;
    this.guidelineIntercom = guidelineIntercom;
    this.guidelineMusic = guidelineMusic;
    this.guidelinePhone = guidelinePhone;
    this.homeSettingsIcon = homeSettingsIcon;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.intercomIcon = intercomIcon;
    this.ivCustomLogo = ivCustomLogo;
    this.ivFM = ivFM;
    this.ivMusic = ivMusic;
    this.ivPhoneCall = ivPhoneCall;
    this.quickAccesIcon = quickAccesIcon;
    this.quickAccessContainer = quickAccessContainer;
    this.rootView = rootView;
    this.safetyContainer = safetyContainer;
    this.safetyModeManualContainer = safetyModeManualContainer;
    this.textView11 = textView11;
    this.textView9 = textView9;
    this.textViewTitle = textViewTitle;
    this.toolbar = toolbar;
    this.tvIcCall = tvIcCall;
    this.voiceRecording = voiceRecording;
    this.voiceRecordingIcon = voiceRecordingIcon;
  }

  /**
   * Returns the outer LinearLayout captured at bind time, the view a caller uses as the content
   * for this layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates without a parent, so the root tag's layout parameters are not resolved against any
   * container and the result is not attached anywhere.
   */
  @NonNull
  public static FragmentHomeNotFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNotFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the layout's own root
    // rather than the parent, which bind needs for its LinearLayout cast; attaching, when
    // requested, is done by hand just after.
    View root = inflater.inflate(R.layout.fragment_home_not_full, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated root, which must be a LinearLayout because of the
   * cast when the result is constructed. Lookups run in a fixed order, and the first missing
   * required id ends the search, so later views are not looked up at all.
   */
  @NonNull
  public static FragmentHomeNotFullBinding bind(@NonNull View rootView) {
    // Required views break out to the error below; optional ones may stay null.
    int id;
    // Labeled block: any break jumps past the return to the error code after the block, while
    // reaching the return means every required view was found.
    missingId: {
      id = R.id.activity_home_device_battery;
      // Searches the views below rootView for this id and returns the result typed as the local
      // variable; a view of a different class under that id would fail the cast at this
      // assignment.
      BatteryView activityHomeDeviceBattery = ViewBindings.findChildViewById(rootView, id);
      // A null result breaks out with id still set to this view's id, which becomes the name
      // reported in the exception.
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

      id = R.id.activity_home_settings_btn;
      FrameLayout activityHomeSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeSettingsBtn == null) {
        break missingId;
      }

      // No null check here, so a missing toolbar is allowed and id simply moves on to the next
      // lookup. For example, with activity_home_toolbar absent, id becomes the cvFmContainer id
      // and bind continues normally.
      id = R.id.activity_home_toolbar;
      RelativeLayout activityHomeToolbar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cvFmContainer;
      CardView cvFmContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvFmContainer == null) {
        break missingId;
      }

      id = R.id.cvIntercomContainer;
      CardView cvIntercomContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvIntercomContainer == null) {
        break missingId;
      }

      id = R.id.cvMusicContainer;
      CardView cvMusicContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvMusicContainer == null) {
        break missingId;
      }

      id = R.id.cvPhoneContainer;
      CardView cvPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvPhoneContainer == null) {
        break missingId;
      }

      id = R.id.cvQuickAccess;
      CardView cvQuickAccess = ViewBindings.findChildViewById(rootView, id);

      id = R.id.device_name_container;
      LinearLayout deviceNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameContainer == null) {
        break missingId;
      }

      id = R.id.fragment_home_device_icon;
      AppCompatImageView fragmentHomeDeviceIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_home_fm_btn;
      ConstraintLayout fragmentHomeFmBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFmBtn == null) {
        break missingId;
      }

      id = R.id.fragment_home_left_container;
      ConstraintLayout fragmentHomeLeftContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_home_quick_access_btn;
      View fragmentHomeQuickAccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeQuickAccessBtn == null) {
        break missingId;
      }

      id = R.id.fragment_intercom_btn;
      ConstraintLayout fragmentIntercomBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIntercomBtn == null) {
        break missingId;
      }

      id = R.id.fragment_music_btn;
      ConstraintLayout fragmentMusicBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMusicBtn == null) {
        break missingId;
      }

      id = R.id.fragment_phone_btn;
      ConstraintLayout fragmentPhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhoneBtn == null) {
        break missingId;
      }

      id = R.id.fragment_voice_recording_quick_access_btn;
      RelativeLayout fragmentVoiceRecordingQuickAccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVoiceRecordingQuickAccessBtn == null) {
        break missingId;
      }

      // Unchecked lookups like these run whether or not earlier optional views were found; only
      // the required checks can stop bind.
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineFM;
      Guideline guidelineFM = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineIntercom;
      Guideline guidelineIntercom = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineMusic;
      Guideline guidelineMusic = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelinePhone;
      Guideline guidelinePhone = ViewBindings.findChildViewById(rootView, id);

      id = R.id.home_settings_icon;
      AppCompatImageView homeSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsIcon == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView3;
      AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.intercom_icon;
      AppCompatImageView intercomIcon = ViewBindings.findChildViewById(rootView, id);
      if (intercomIcon == null) {
        break missingId;
      }

      id = R.id.iv_custom_logo;
      AppCompatImageView ivCustomLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomLogo == null) {
        break missingId;
      }

      id = R.id.ivFM;
      AppCompatImageView ivFM = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivMusic;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivPhoneCall;
      AppCompatImageView ivPhoneCall = ViewBindings.findChildViewById(rootView, id);

      id = R.id.quick_acces_icon;
      AppCompatImageView quickAccesIcon = ViewBindings.findChildViewById(rootView, id);
      if (quickAccesIcon == null) {
        break missingId;
      }

      id = R.id.quick_access_container;
      CardView quickAccessContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.root_view;
      // Named rootView2 because the parameter already uses rootView; this local fills the public
      // rootView field, not the root returned by getRoot.
      ConstraintLayout rootView2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.safety_container;
      // Found as a plain View because it is handed to the nested binding rather than stored
      // directly.
      View safetyContainer = ViewBindings.findChildViewById(rootView, id);
      if (safetyContainer == null) {
        break missingId;
      }
      // Builds the nested binding from the found subtree; any checks on that subtree's own views
      // happen inside its bind.
      SafetyModeCrashDetectionBinding binding_safetyContainer = SafetyModeCrashDetectionBinding.bind(safetyContainer);

      id = R.id.safety_mode_manual_container;
      View safetyModeManualContainer = ViewBindings.findChildViewById(rootView, id);
      ItemCrashDetectionStatusManualBinding binding_safetyModeManualContainer;
      // Optional nested binding: when the container is absent, the field stays null and the nested
      // bind is skipped rather than called with null.
      if (safetyModeManualContainer == null) {
        binding_safetyModeManualContainer = null;
      } else {
        binding_safetyModeManualContainer = ItemCrashDetectionStatusManualBinding.bind(safetyModeManualContainer);
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvIcCall;
      TextView tvIcCall = ViewBindings.findChildViewById(rootView, id);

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

      // Reached only when every required lookup succeeded; the cast of the root to LinearLayout
      // throws ClassCastException if bind was given a root of another type.
      return new FragmentHomeNotFullBinding((LinearLayout) rootView, activityHomeDeviceBattery,
          activityHomeDeviceBatteryLText, activityHomeDeviceBatteryRText,
          activityHomeDeviceBatterySecondary, activityHomeDeviceName,
          activityHomeDeviceSecondaryBatteryContainer, activityHomeSettingsBtn,
          activityHomeToolbar, cvFmContainer, cvIntercomContainer, cvMusicContainer,
          cvPhoneContainer, cvQuickAccess, deviceNameContainer, fragmentHomeDeviceIcon,
          fragmentHomeFmBtn, fragmentHomeLeftContainer, fragmentHomeQuickAccessBtn,
          fragmentIntercomBtn, fragmentMusicBtn, fragmentPhoneBtn,
          fragmentVoiceRecordingQuickAccessBtn, guideline4, guideline5, guideline6, guideline7,
          guideline8, guidelineFM, guidelineIntercom, guidelineMusic, guidelinePhone,
          homeSettingsIcon, imageView, imageView2, imageView3, intercomIcon, ivCustomLogo, ivFM,
          ivMusic, ivPhoneCall, quickAccesIcon, quickAccessContainer, rootView2,
          binding_safetyContainer, binding_safetyModeManualContainer, textView11, textView9,
          textViewTitle, toolbar, tvIcCall, voiceRecording, voiceRecordingIcon);
    }
    // Reached only through a break. getResourceName turns the integer id into a full resource
    // name; for example, a missing iv_custom_logo yields a name ending in id/iv_custom_logo.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException carrying that name, so the message identifies
    // which required view the inflated layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
