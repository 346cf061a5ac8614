/*
 * Holds typed references to the views of the settings screen layout, so callers can reach them
 * without repeated id lookups. A caller either inflates R.layout.activity_settings through one of
 * the two inflate methods or passes an already inflated root to bind. Both paths end in bind,
 * which finds each of the 97 required child views by id and hands them, with the root, to the
 * private constructor. The binding keeps no other state: every field is final and set once. If any
 * required view is absent, bind throws a NullPointerException naming that id instead of returning
 * a partial binding.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

/**
 * Only bind creates instances, because the constructor is private, so every instance a caller
 * receives has all of its view fields non-null. Implementing ViewBinding lets code that knows only
 * that interface reach the root through getRoot.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Top view of the layout. It comes from the bind argument by a cast, not by an id lookup, so the
   * layout needs no id on it; getRoot is its only accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The name ends in Btn, but the field is a LinearLayout. Any click handling therefore goes
   * through the generic View listener API, not a Button subclass.
   */
  @NonNull
  public final LinearLayout activitySettingsAboutBtn;

  @NonNull
  public final LinearLayout activitySettingsAdvancedFeatureContainer;

  /**
   * Typed as a FrameLayout, not an image view, like the other three fields ending in InfoIcon. The
   * layout must declare this id on a FrameLayout or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout activitySettingsAdvancedFeatureInfoIcon;

  /**
   * One of five SwitchCompat fields, together with the auto on/off, eco mode, RDS and voice
   * recording switchers. Their checked state is read and set through the CompoundButton API, and
   * the layout element for each id must be a SwitchCompat or a subclass.
   */
  @NonNull
  public final SwitchCompat activitySettingsAdvancedFeatureSwitcher;

  @NonNull
  public final LinearLayout activitySettingsAudioSettings;

  @NonNull
  public final LinearLayout activitySettingsAutoOnOffContainer;

  /**
   * Same FrameLayout info-icon form as activitySettingsAdvancedFeatureInfoIcon. Code that handles
   * one of these icons can treat all four through the FrameLayout or View type.
   */
  @NonNull
  public final FrameLayout activitySettingsAutoOnOffInfoIcon;

  @NonNull
  public final SwitchCompat activitySettingsAutoOnOffSwitcher;

  @NonNull
  public final LinearLayout activitySettingsCrashDetectionSectionContainer;

  @NonNull
  public final LinearLayout activitySettingsCrashDetectionTestSectionContainer;

  /**
   * Another Btn-named LinearLayout, like the about, debug logger, FM band, group settings, help
   * and OTA entries. None of them is a Button type.
   */
  @NonNull
  public final LinearLayout activitySettingsDayNightBtn;

  /**
   * Plain TextView next to the LinearLayout above it. Text shown for that entry is set here, not
   * on the container.
   */
  @NonNull
  public final TextView activitySettingsDayNightText;

  @NonNull
  public final LinearLayout activitySettingsDebugLoggerBtn;

  @NonNull
  public final LinearLayout activitySettingsDeviceInfoContainer;

  @NonNull
  public final TextView activitySettingsDeviceName;

  @NonNull
  public final LinearLayout activitySettingsEcoModeContainer;

  @NonNull
  public final FrameLayout activitySettingsEcoModeInfoIcon;

  @NonNull
  public final SwitchCompat activitySettingsEcoModeSwitcher;

  @NonNull
  public final LinearLayout activitySettingsFmBandBtn;

  @NonNull
  public final TextView activitySettingsFmBandText;

  @NonNull
  public final LinearLayout activitySettingsFmContainer;

  @NonNull
  public final LinearLayout activitySettingsGroupSettingsBtn;

  @NonNull
  public final LinearLayout activitySettingsHeadsetSectionContainer;

  @NonNull
  public final LinearLayout activitySettingsHelpBtn;

  @NonNull
  public final LinearLayout activitySettingsHomePreferenceContainer;

  @NonNull
  public final LinearLayout activitySettingsHomePreferenceSection;

  /**
   * RelativeLayout. If the container type in the XML changes, this field, the constructor
   * parameter and the local in bind must all change together, because all three carry the type.
   */
  @NonNull
  public final RelativeLayout activitySettingsJblContainer;

  @NonNull
  public final LinearLayout activitySettingsLazerCustomizationSection;

  /**
   * CardView from androidx.cardview, one of four CardView fields, with activityUserProfileBtn,
   * intercomSettingsContainer and subscriptionCardView.
   */
  @NonNull
  public final CardView activitySettingsLazerSectionContainer;

  @NonNull
  public final LinearLayout activitySettingsLocalizationSection;

  @NonNull
  public final LinearLayout activitySettingsMainAdvancedFeatureSection;

  @NonNull
  public final LinearLayout activitySettingsMainAutoOnOffSection;

  @NonNull
  public final LinearLayout activitySettingsMainEcoModeSection;

  /**
   * A Space from androidx.legacy, not android.widget.Space. The layout must use that class, or a
   * subclass, for this id, or bind fails on the cast.
   */
  @NonNull
  public final Space activitySettingsMainEcoModeSectionSpace;

  @NonNull
  public final LinearLayout activitySettingsMainFmSection;

  @NonNull
  public final LinearLayout activitySettingsMyPurchase;

  /**
   * The only ConstraintLayout among the fields. Its children are laid out by constraints in the
   * XML, so moving views inside it needs those constraints updated, not only their order.
   */
  @NonNull
  public final ConstraintLayout activitySettingsMyPurchaseNotActivated;

  @NonNull
  public final LinearLayout activitySettingsOtaBtn;

  @NonNull
  public final FrameLayout activitySettingsRdsInfoIcon;

  @NonNull
  public final SwitchCompat activitySettingsRdsSwitcher;

  @NonNull
  public final LinearLayout activitySettingsSignIn;

  @NonNull
  public final LinearLayout activitySettingsSignInContainer;

  /**
   * The name ends in Divider, but the field is a Space. A Space draws nothing and only takes up
   * room in the layout.
   */
  @NonNull
  public final Space activitySettingsSignInContainerBottomDivider;

  @NonNull
  public final LinearLayout activitySettingsSignOut;

  @NonNull
  public final LinearLayout activitySettingsSignOutContainer;

  @NonNull
  public final TextView activitySettingsUnitLanguageText;

  @NonNull
  public final SwitchCompat activitySettingsVoiceRecordingSwitcher;

  /**
   * Carries the activity_ prefix but not settings in its id, R.id.activity_user_profile_btn, and
   * is a CardView rather than a LinearLayout.
   */
  @NonNull
  public final CardView activityUserProfileBtn;

  @NonNull
  public final AppCompatImageView advancedFeatureImage;

  @NonNull
  public final TextView advancedFeatureText;

  @NonNull
  public final TextView autoOnOffDesc;

  @NonNull
  public final AppCompatImageView autoOnOffImage;

  @NonNull
  public final TextView autoOnOffText;

  /**
   * Named as a button but typed RelativeLayout, as is buttonTestCrashDetection, while
   * buttonRiserApp is a LinearLayout. Each type must match the layout element for its id.
   */
  @NonNull
  public final RelativeLayout buttonCrashDetection;

  @NonNull
  public final LinearLayout buttonRiserApp;

  @NonNull
  public final RelativeLayout buttonTestCrashDetection;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final AppCompatImageView crashDetectionDisabledIcon;

  @NonNull
  public final TextView crashDetectionStatus;

  @NonNull
  public final AppCompatImageView deviceImage;

  @NonNull
  public final FrameLayout deviceImageViewContainer;

  @NonNull
  public final TextView deviceType;

  @NonNull
  public final AppCompatImageView ecoModeImage;

  /**
   * AppCompatImageView, like lockImage further down. These are two separate views found under two
   * ids, eco_mode_lock_image and lock_image, so setting one leaves the other unchanged.
   */
  @NonNull
  public final AppCompatImageView ecoModeLockImage;

  @NonNull
  public final TextView ecoModeText;

  @NonNull
  public final AppCompatImageView firmwareImage;

  @NonNull
  public final TextView homePreferenceHint;

  @NonNull
  public final AppCompatImageView iconCrashDetection;

  @NonNull
  public final AppCompatImageView iconMyPackage;

  @NonNull
  public final AppCompatImageView iconTestCrashDetection;

  /**
   * The field name copies the layout id imageView4 unchanged. camelCase ids keep their form as
   * field names, while snake_case ids such as device_image become camelCase fields such as
   * deviceImage.
   */
  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatImageView imageViewLogo;

  /**
   * CardView under R.id.intercom_settings_container. Its name ends in Container like many
   * LinearLayout fields, but its type differs from theirs.
   */
  @NonNull
  public final CardView intercomSettingsContainer;

  @NonNull
  public final AppCompatImageView ivProfilePicture;

  @NonNull
  public final TextView jblHeader;

  @NonNull
  public final AppCompatImageView jblImage;

  @NonNull
  public final TextView jblProfile;

  @NonNull
  public final AppCompatImageView lockImage;

  /**
   * AppCompatImageView like firmwareImage and updateImage. Whether it is shown is decided by
   * whatever code uses the binding, not here.
   */
  @NonNull
  public final AppCompatImageView newFwNotification;

  @NonNull
  public final LinearLayout otherAppsContainer;

  @NonNull
  public final AppCompatImageView rdsImage;

  @NonNull
  public final TextView rdsText;

  @NonNull
  public final TextView safetyMode;

  /**
   * Typed as plain View, so bind accepts any view class under R.id.section_divider. Only View
   * methods are available on it without a further cast.
   */
  @NonNull
  public final View sectionDivider;

  @NonNull
  public final LinearLayout sectionOtherApps;

  @NonNull
  public final TextView statusTitle;

  /**
   * The fourth CardView field. The layout element for R.id.subscription_card_view must be a
   * CardView or a subclass.
   */
  @NonNull
  public final CardView subscriptionCardView;

  @NonNull
  public final TextView textUserEmail;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView titleCrashDetection;

  @NonNull
  public final TextView titleRiserButton;

  /**
   * MaterialToolbarView comes from the app's own custom_view.toolbar package. The layout must
   * declare that class, or a subclass, for R.id.toolbar, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final MaterialToolbarView toolbar;

  @NonNull
  public final AppCompatImageView updateImage;

  /**
   * LinearLayout holding the user views. textUserName, textUserEmail and ivProfilePicture are
   * bound directly by their own ids, so callers can reach them without going through this
   * container.
   */
  @NonNull
  public final LinearLayout userInfoContainer;

  @NonNull
  public final AppCompatImageView voiceRecordingIcon;

  @NonNull
  public final TextView voiceRecordingText;

  /**
   * Takes the root and all 97 views in field order. The arguments are positional and many share a
   * type, so swapping two LinearLayout or TextView parameters would still compile but store the
   * wrong views. The call in bind must therefore list them in exactly this order.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activitySettingsAboutBtn,
      @NonNull LinearLayout activitySettingsAdvancedFeatureContainer,
      @NonNull FrameLayout activitySettingsAdvancedFeatureInfoIcon,
      @NonNull SwitchCompat activitySettingsAdvancedFeatureSwitcher,
      @NonNull LinearLayout activitySettingsAudioSettings,
      @NonNull LinearLayout activitySettingsAutoOnOffContainer,
      @NonNull FrameLayout activitySettingsAutoOnOffInfoIcon,
      @NonNull SwitchCompat activitySettingsAutoOnOffSwitcher,
      @NonNull LinearLayout activitySettingsCrashDetectionSectionContainer,
      @NonNull LinearLayout activitySettingsCrashDetectionTestSectionContainer,
      @NonNull LinearLayout activitySettingsDayNightBtn,
      @NonNull TextView activitySettingsDayNightText,
      @NonNull LinearLayout activitySettingsDebugLoggerBtn,
      @NonNull LinearLayout activitySettingsDeviceInfoContainer,
      @NonNull TextView activitySettingsDeviceName,
      @NonNull LinearLayout activitySettingsEcoModeContainer,
      @NonNull FrameLayout activitySettingsEcoModeInfoIcon,
      @NonNull SwitchCompat activitySettingsEcoModeSwitcher,
      @NonNull LinearLayout activitySettingsFmBandBtn, @NonNull TextView activitySettingsFmBandText,
      @NonNull LinearLayout activitySettingsFmContainer,
      @NonNull LinearLayout activitySettingsGroupSettingsBtn,
      @NonNull LinearLayout activitySettingsHeadsetSectionContainer,
      @NonNull LinearLayout activitySettingsHelpBtn,
      @NonNull LinearLayout activitySettingsHomePreferenceContainer,
      @NonNull LinearLayout activitySettingsHomePreferenceSection,
      @NonNull RelativeLayout activitySettingsJblContainer,
      @NonNull LinearLayout activitySettingsLazerCustomizationSection,
      @NonNull CardView activitySettingsLazerSectionContainer,
      @NonNull LinearLayout activitySettingsLocalizationSection,
      @NonNull LinearLayout activitySettingsMainAdvancedFeatureSection,
      @NonNull LinearLayout activitySettingsMainAutoOnOffSection,
      @NonNull LinearLayout activitySettingsMainEcoModeSection,
      @NonNull Space activitySettingsMainEcoModeSectionSpace,
      @NonNull LinearLayout activitySettingsMainFmSection,
      @NonNull LinearLayout activitySettingsMyPurchase,
      @NonNull ConstraintLayout activitySettingsMyPurchaseNotActivated,
      @NonNull LinearLayout activitySettingsOtaBtn,
      @NonNull FrameLayout activitySettingsRdsInfoIcon,
      @NonNull SwitchCompat activitySettingsRdsSwitcher,
      @NonNull LinearLayout activitySettingsSignIn,
      @NonNull LinearLayout activitySettingsSignInContainer,
      @NonNull Space activitySettingsSignInContainerBottomDivider,
      @NonNull LinearLayout activitySettingsSignOut,
      @NonNull LinearLayout activitySettingsSignOutContainer,
      @NonNull TextView activitySettingsUnitLanguageText,
      @NonNull SwitchCompat activitySettingsVoiceRecordingSwitcher,
      @NonNull CardView activityUserProfileBtn, @NonNull AppCompatImageView advancedFeatureImage,
      @NonNull TextView advancedFeatureText, @NonNull TextView autoOnOffDesc,
      @NonNull AppCompatImageView autoOnOffImage, @NonNull TextView autoOnOffText,
      @NonNull RelativeLayout buttonCrashDetection, @NonNull LinearLayout buttonRiserApp,
      @NonNull RelativeLayout buttonTestCrashDetection, @NonNull LinearLayout contentContainer,
      @NonNull AppCompatImageView crashDetectionDisabledIcon,
      @NonNull TextView crashDetectionStatus, @NonNull AppCompatImageView deviceImage,
      @NonNull FrameLayout deviceImageViewContainer, @NonNull TextView deviceType,
      @NonNull AppCompatImageView ecoModeImage, @NonNull AppCompatImageView ecoModeLockImage,
      @NonNull TextView ecoModeText, @NonNull AppCompatImageView firmwareImage,
      @NonNull TextView homePreferenceHint, @NonNull AppCompatImageView iconCrashDetection,
      @NonNull AppCompatImageView iconMyPackage, @NonNull AppCompatImageView iconTestCrashDetection,
      @NonNull AppCompatImageView imageView4, @NonNull AppCompatImageView imageViewLogo,
      @NonNull CardView intercomSettingsContainer,
      @NonNull AppCompatImageView ivProfilePicture, @NonNull TextView jblHeader,
      @NonNull AppCompatImageView jblImage, @NonNull TextView jblProfile,
      @NonNull AppCompatImageView lockImage, @NonNull AppCompatImageView newFwNotification,
      @NonNull LinearLayout otherAppsContainer, @NonNull AppCompatImageView rdsImage,
      @NonNull TextView rdsText, @NonNull TextView safetyMode, @NonNull View sectionDivider,
      @NonNull LinearLayout sectionOtherApps, @NonNull TextView statusTitle,
      @NonNull CardView subscriptionCardView, @NonNull TextView textUserEmail,
      @NonNull TextView textUserName, @NonNull TextView textView12,
      @NonNull TextView titleCrashDetection, @NonNull TextView titleRiserButton,
      @NonNull MaterialToolbarView toolbar, @NonNull AppCompatImageView updateImage,
      @NonNull LinearLayout userInfoContainer, @NonNull AppCompatImageView voiceRecordingIcon,
      @NonNull TextView voiceRecordingText) {
    // Kept apart from the named views because it was not found by id but received as the bind
    // argument and cast.
    this.rootView = rootView;
    // The remaining assignments copy each parameter into the field of the same name, one to one,
    // with no null checks here. Non-null values come from the checks in bind, the only caller.
    this.activitySettingsAboutBtn = activitySettingsAboutBtn;
    this.activitySettingsAdvancedFeatureContainer = activitySettingsAdvancedFeatureContainer;
    this.activitySettingsAdvancedFeatureInfoIcon = activitySettingsAdvancedFeatureInfoIcon;
    this.activitySettingsAdvancedFeatureSwitcher = activitySettingsAdvancedFeatureSwitcher;
    this.activitySettingsAudioSettings = activitySettingsAudioSettings;
    this.activitySettingsAutoOnOffContainer = activitySettingsAutoOnOffContainer;
    this.activitySettingsAutoOnOffInfoIcon = activitySettingsAutoOnOffInfoIcon;
    this.activitySettingsAutoOnOffSwitcher = activitySettingsAutoOnOffSwitcher;
    this.activitySettingsCrashDetectionSectionContainer = activitySettingsCrashDetectionSectionContainer;
    this.activitySettingsCrashDetectionTestSectionContainer = activitySettingsCrashDetectionTestSectionContainer;
    this.activitySettingsDayNightBtn = activitySettingsDayNightBtn;
    this.activitySettingsDayNightText = activitySettingsDayNightText;
    this.activitySettingsDebugLoggerBtn = activitySettingsDebugLoggerBtn;
    this.activitySettingsDeviceInfoContainer = activitySettingsDeviceInfoContainer;
    this.activitySettingsDeviceName = activitySettingsDeviceName;
    this.activitySettingsEcoModeContainer = activitySettingsEcoModeContainer;
    this.activitySettingsEcoModeInfoIcon = activitySettingsEcoModeInfoIcon;
    this.activitySettingsEcoModeSwitcher = activitySettingsEcoModeSwitcher;
    this.activitySettingsFmBandBtn = activitySettingsFmBandBtn;
    this.activitySettingsFmBandText = activitySettingsFmBandText;
    this.activitySettingsFmContainer = activitySettingsFmContainer;
    this.activitySettingsGroupSettingsBtn = activitySettingsGroupSettingsBtn;
    this.activitySettingsHeadsetSectionContainer = activitySettingsHeadsetSectionContainer;
    this.activitySettingsHelpBtn = activitySettingsHelpBtn;
    this.activitySettingsHomePreferenceContainer = activitySettingsHomePreferenceContainer;
    this.activitySettingsHomePreferenceSection = activitySettingsHomePreferenceSection;
    this.activitySettingsJblContainer = activitySettingsJblContainer;
    this.activitySettingsLazerCustomizationSection = activitySettingsLazerCustomizationSection;
    this.activitySettingsLazerSectionContainer = activitySettingsLazerSectionContainer;
    this.activitySettingsLocalizationSection = activitySettingsLocalizationSection;
    this.activitySettingsMainAdvancedFeatureSection = activitySettingsMainAdvancedFeatureSection;
    this.activitySettingsMainAutoOnOffSection = activitySettingsMainAutoOnOffSection;
    this.activitySettingsMainEcoModeSection = activitySettingsMainEcoModeSection;
    this.activitySettingsMainEcoModeSectionSpace = activitySettingsMainEcoModeSectionSpace;
    this.activitySettingsMainFmSection = activitySettingsMainFmSection;
    this.activitySettingsMyPurchase = activitySettingsMyPurchase;
    this.activitySettingsMyPurchaseNotActivated = activitySettingsMyPurchaseNotActivated;
    this.activitySettingsOtaBtn = activitySettingsOtaBtn;
    this.activitySettingsRdsInfoIcon = activitySettingsRdsInfoIcon;
    this.activitySettingsRdsSwitcher = activitySettingsRdsSwitcher;
    this.activitySettingsSignIn = activitySettingsSignIn;
    this.activitySettingsSignInContainer = activitySettingsSignInContainer;
    this.activitySettingsSignInContainerBottomDivider = activitySettingsSignInContainerBottomDivider;
    this.activitySettingsSignOut = activitySettingsSignOut;
    this.activitySettingsSignOutContainer = activitySettingsSignOutContainer;
    this.activitySettingsUnitLanguageText = activitySettingsUnitLanguageText;
    this.activitySettingsVoiceRecordingSwitcher = activitySettingsVoiceRecordingSwitcher;
    this.activityUserProfileBtn = activityUserProfileBtn;
    this.advancedFeatureImage = advancedFeatureImage;
    this.advancedFeatureText = advancedFeatureText;
    this.autoOnOffDesc = autoOnOffDesc;
    this.autoOnOffImage = autoOnOffImage;
    this.autoOnOffText = autoOnOffText;
    this.buttonCrashDetection = buttonCrashDetection;
    this.buttonRiserApp = buttonRiserApp;
    this.buttonTestCrashDetection = buttonTestCrashDetection;
    this.contentContainer = contentContainer;
    this.crashDetectionDisabledIcon = crashDetectionDisabledIcon;
    this.crashDetectionStatus = crashDetectionStatus;
    this.deviceImage = deviceImage;
    this.deviceImageViewContainer = deviceImageViewContainer;
    this.deviceType = deviceType;
    this.ecoModeImage = ecoModeImage;
    this.ecoModeLockImage = ecoModeLockImage;
    this.ecoModeText = ecoModeText;
    this.firmwareImage = firmwareImage;
    this.homePreferenceHint = homePreferenceHint;
    this.iconCrashDetection = iconCrashDetection;
    this.iconMyPackage = iconMyPackage;
    this.iconTestCrashDetection = iconTestCrashDetection;
    this.imageView4 = imageView4;
    this.imageViewLogo = imageViewLogo;
    this.intercomSettingsContainer = intercomSettingsContainer;
    this.ivProfilePicture = ivProfilePicture;
    this.jblHeader = jblHeader;
    this.jblImage = jblImage;
    this.jblProfile = jblProfile;
    this.lockImage = lockImage;
    this.newFwNotification = newFwNotification;
    this.otherAppsContainer = otherAppsContainer;
    this.rdsImage = rdsImage;
    this.rdsText = rdsText;
    this.safetyMode = safetyMode;
    this.sectionDivider = sectionDivider;
    this.sectionOtherApps = sectionOtherApps;
    this.statusTitle = statusTitle;
    this.subscriptionCardView = subscriptionCardView;
    this.textUserEmail = textUserEmail;
    this.textUserName = textUserName;
    this.textView12 = textView12;
    this.titleCrashDetection = titleCrashDetection;
    this.titleRiserButton = titleRiserButton;
    this.toolbar = toolbar;
    this.updateImage = updateImage;
    this.userInfoContainer = userInfoContainer;
    this.voiceRecordingIcon = voiceRecordingIcon;
    this.voiceRecordingText = voiceRecordingText;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the layout's
   * root type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. With a null parent, the root's layout_ attributes
   * have no parent to build LayoutParams from, so they are not applied until the view gets
   * LayoutParams from whatever it is added to.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form, so both entry points share one inflate-then-bind path.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. When it is false, parent may be null and only affects which LayoutParams the root
   * receives.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that LayoutInflater returns the layout's own root rather
    // than parent. bind needs that root, since it searches below it and casts it to LinearLayout.
    // A non-null parent still supplies LayoutParams of its own type.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Adding after inflation gives the same tree as attaching during inflation, while the local
    // root still refers to the layout root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required id is missing, bind throws here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree that is already inflated, not only one produced by inflate. rootView
   * must be a LinearLayout, and every required id must resolve below it to a view of the declared
   * type, or the call throws. Each found view is kept in a local so that the constructor receives
   * them all at once.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one leaves the block with its id.
    int id;
    // The labeled block turns break into an early exit to the error path. The block cannot
    // complete normally, because its last statement returns, so the code after it runs only after
    // a break.
    missingId: {
      // id is assigned before each lookup. When a check breaks out, id still holds the id of the
      // view that was not found, and the error path turns it into a resource name.
      id = R.id.activity_settings_about_btn;
      // findChildViewById searches the children of rootView and their descendants and returns null
      // when no view carries the id. Its generic result is cast at this assignment, so a view of
      // the wrong class throws ClassCastException instead of yielding null.
      LinearLayout activitySettingsAboutBtn = ViewBindings.findChildViewById(rootView, id);
      // Only a null result counts as missing. The checks follow the field order, so when several
      // views are missing, only the earliest in that order is reported, not the earliest in the
      // XML.
      if (activitySettingsAboutBtn == null) {
        break missingId;
      }

      id = R.id.activity_settings_advanced_feature_container;
      LinearLayout activitySettingsAdvancedFeatureContainer = ViewBindings.findChildViewById(rootView, id);
      // Worked case: if the about button is present but this container is not, this check breaks
      // with id set to R.id.activity_settings_advanced_feature_container. The message names that
      // id, and the 95 lookups after it are never made.
      if (activitySettingsAdvancedFeatureContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_advanced_feature_info_icon;
      FrameLayout activitySettingsAdvancedFeatureInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAdvancedFeatureInfoIcon == null) {
        break missingId;
      }

      id = R.id.activity_settings_advanced_feature_switcher;
      // bind only locates views and leaves their inflated state alone. Checked states, texts and
      // visibility stay as the XML set them until the code using the binding changes them.
      SwitchCompat activitySettingsAdvancedFeatureSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAdvancedFeatureSwitcher == null) {
        break missingId;
      }

      id = R.id.activity_settings_audio_settings;
      // If the same id appears more than once below rootView, the first match in child order is
      // returned and the others stay unbound.
      LinearLayout activitySettingsAudioSettings = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAudioSettings == null) {
        break missingId;
      }

      id = R.id.activity_settings_auto_on_off_container;
      LinearLayout activitySettingsAutoOnOffContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAutoOnOffContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_auto_on_off_info_icon;
      FrameLayout activitySettingsAutoOnOffInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAutoOnOffInfoIcon == null) {
        break missingId;
      }

      id = R.id.activity_settings_auto_on_off_switcher;
      SwitchCompat activitySettingsAutoOnOffSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAutoOnOffSwitcher == null) {
        break missingId;
      }

      id = R.id.activity_settings_crash_detection_section_container;
      LinearLayout activitySettingsCrashDetectionSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsCrashDetectionSectionContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_crash_detection_test_section_container;
      LinearLayout activitySettingsCrashDetectionTestSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsCrashDetectionTestSectionContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_day_night_btn;
      LinearLayout activitySettingsDayNightBtn = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsDayNightBtn == null) {
        break missingId;
      }

      id = R.id.activity_settings_day_night_text;
      TextView activitySettingsDayNightText = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsDayNightText == null) {
        break missingId;
      }

      id = R.id.activity_settings_debug_logger_btn;
      LinearLayout activitySettingsDebugLoggerBtn = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsDebugLoggerBtn == null) {
        break missingId;
      }

      id = R.id.activity_settings_device_info_container;
      LinearLayout activitySettingsDeviceInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsDeviceInfoContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_device_name;
      TextView activitySettingsDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsDeviceName == null) {
        break missingId;
      }

      id = R.id.activity_settings_eco_mode_container;
      LinearLayout activitySettingsEcoModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsEcoModeContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_eco_mode_info_icon;
      FrameLayout activitySettingsEcoModeInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsEcoModeInfoIcon == null) {
        break missingId;
      }

      id = R.id.activity_settings_eco_mode_switcher;
      SwitchCompat activitySettingsEcoModeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsEcoModeSwitcher == null) {
        break missingId;
      }

      id = R.id.activity_settings_fm_band_btn;
      LinearLayout activitySettingsFmBandBtn = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsFmBandBtn == null) {
        break missingId;
      }

      id = R.id.activity_settings_fm_band_text;
      TextView activitySettingsFmBandText = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsFmBandText == null) {
        break missingId;
      }

      id = R.id.activity_settings_fm_container;
      LinearLayout activitySettingsFmContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsFmContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_group_settings_btn;
      LinearLayout activitySettingsGroupSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsGroupSettingsBtn == null) {
        break missingId;
      }

      id = R.id.activity_settings_headset_section_container;
      LinearLayout activitySettingsHeadsetSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsHeadsetSectionContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_help_btn;
      LinearLayout activitySettingsHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsHelpBtn == null) {
        break missingId;
      }

      id = R.id.activity_settings_home_preference_container;
      LinearLayout activitySettingsHomePreferenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsHomePreferenceContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_home_preference_section;
      LinearLayout activitySettingsHomePreferenceSection = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsHomePreferenceSection == null) {
        break missingId;
      }

      id = R.id.activity_settings_jbl_container;
      // The local's declared type decides the cast. A RelativeLayout here means the XML element
      // for this id must be a RelativeLayout or a subclass.
      RelativeLayout activitySettingsJblContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsJblContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_lazer_customization_section;
      LinearLayout activitySettingsLazerCustomizationSection = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsLazerCustomizationSection == null) {
        break missingId;
      }

      id = R.id.activity_settings_lazer_section_container;
      // Same pattern for a CardView. Only a null result leads to the break; a type mismatch throws
      // at the assignment instead.
      CardView activitySettingsLazerSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsLazerSectionContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_localization_section;
      LinearLayout activitySettingsLocalizationSection = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsLocalizationSection == null) {
        break missingId;
      }

      id = R.id.activity_settings_main_advanced_feature_section;
      LinearLayout activitySettingsMainAdvancedFeatureSection = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsMainAdvancedFeatureSection == null) {
        break missingId;
      }

      id = R.id.activity_settings_main_auto_on_off_section;
      LinearLayout activitySettingsMainAutoOnOffSection = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsMainAutoOnOffSection == null) {
        break missingId;
      }

      id = R.id.activity_settings_main_eco_mode_section;
      LinearLayout activitySettingsMainEcoModeSection = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsMainEcoModeSection == null) {
        break missingId;
      }

      id = R.id.activity_settings_main_eco_mode_section_space;
      // The Space type here is the androidx.legacy class from the imports, so a framework Space
      // under this id fails the cast.
      Space activitySettingsMainEcoModeSectionSpace = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsMainEcoModeSectionSpace == null) {
        break missingId;
      }

      id = R.id.activity_settings_main_fm_section;
      LinearLayout activitySettingsMainFmSection = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsMainFmSection == null) {
        break missingId;
      }

      id = R.id.activity_settings_my_purchase;
      LinearLayout activitySettingsMyPurchase = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsMyPurchase == null) {
        break missingId;
      }

      id = R.id.activity_settings_my_purchase_not_activated;
      // A missing ConstraintLayout breaks out like any other view. Its children that have their
      // own required ids are still checked one by one in the steps that follow.
      ConstraintLayout activitySettingsMyPurchaseNotActivated = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsMyPurchaseNotActivated == null) {
        break missingId;
      }

      id = R.id.activity_settings_ota_btn;
      LinearLayout activitySettingsOtaBtn = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsOtaBtn == null) {
        break missingId;
      }

      id = R.id.activity_settings_rds_info_icon;
      FrameLayout activitySettingsRdsInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsRdsInfoIcon == null) {
        break missingId;
      }

      id = R.id.activity_settings_rds_switcher;
      SwitchCompat activitySettingsRdsSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsRdsSwitcher == null) {
        break missingId;
      }

      id = R.id.activity_settings_sign_in;
      LinearLayout activitySettingsSignIn = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsSignIn == null) {
        break missingId;
      }

      id = R.id.activity_settings_sign_in_container;
      LinearLayout activitySettingsSignInContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsSignInContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_sign_in_container_bottom_divider;
      // A second androidx.legacy Space. The same cast rule applies as for the eco mode section
      // space.
      Space activitySettingsSignInContainerBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsSignInContainerBottomDivider == null) {
        break missingId;
      }

      id = R.id.activity_settings_sign_out;
      LinearLayout activitySettingsSignOut = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsSignOut == null) {
        break missingId;
      }

      id = R.id.activity_settings_sign_out_container;
      LinearLayout activitySettingsSignOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsSignOutContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_unit_language_text;
      TextView activitySettingsUnitLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsUnitLanguageText == null) {
        break missingId;
      }

      id = R.id.activity_settings_voice_recording_switcher;
      SwitchCompat activitySettingsVoiceRecordingSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsVoiceRecordingSwitcher == null) {
        break missingId;
      }

      // The id prefix changes here from activity_settings_ to activity_user_. The lookups still
      // follow field order, with this one placed right after the voice recording switcher.
      id = R.id.activity_user_profile_btn;
      CardView activityUserProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityUserProfileBtn == null) {
        break missingId;
      }

      id = R.id.advanced_feature_image;
      AppCompatImageView advancedFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (advancedFeatureImage == null) {
        break missingId;
      }

      id = R.id.advanced_feature_text;
      TextView advancedFeatureText = ViewBindings.findChildViewById(rootView, id);
      if (advancedFeatureText == null) {
        break missingId;
      }

      id = R.id.auto_on_off_desc;
      TextView autoOnOffDesc = ViewBindings.findChildViewById(rootView, id);
      if (autoOnOffDesc == null) {
        break missingId;
      }

      id = R.id.auto_on_off_image;
      AppCompatImageView autoOnOffImage = ViewBindings.findChildViewById(rootView, id);
      if (autoOnOffImage == null) {
        break missingId;
      }

      id = R.id.auto_on_off_text;
      TextView autoOnOffText = ViewBindings.findChildViewById(rootView, id);
      if (autoOnOffText == null) {
        break missingId;
      }

      // camelCase ids such as buttonCrashDetection are used unchanged for the local and field
      // names. snake_case ids are turned into camelCase.
      id = R.id.buttonCrashDetection;
      RelativeLayout buttonCrashDetection = ViewBindings.findChildViewById(rootView, id);
      if (buttonCrashDetection == null) {
        break missingId;
      }

      id = R.id.buttonRiserApp;
      LinearLayout buttonRiserApp = ViewBindings.findChildViewById(rootView, id);
      if (buttonRiserApp == null) {
        break missingId;
      }

      id = R.id.buttonTestCrashDetection;
      RelativeLayout buttonTestCrashDetection = ViewBindings.findChildViewById(rootView, id);
      if (buttonTestCrashDetection == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.crash_detection_disabled_icon;
      AppCompatImageView crashDetectionDisabledIcon = ViewBindings.findChildViewById(rootView, id);
      if (crashDetectionDisabledIcon == null) {
        break missingId;
      }

      id = R.id.crash_detection_status;
      TextView crashDetectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (crashDetectionStatus == null) {
        break missingId;
      }

      id = R.id.device_image;
      AppCompatImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.device_image_view_container;
      FrameLayout deviceImageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceImageViewContainer == null) {
        break missingId;
      }

      id = R.id.device_type;
      TextView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.eco_mode_image;
      AppCompatImageView ecoModeImage = ViewBindings.findChildViewById(rootView, id);
      if (ecoModeImage == null) {
        break missingId;
      }

      id = R.id.eco_mode_lock_image;
      AppCompatImageView ecoModeLockImage = ViewBindings.findChildViewById(rootView, id);
      if (ecoModeLockImage == null) {
        break missingId;
      }

      id = R.id.eco_mode_text;
      TextView ecoModeText = ViewBindings.findChildViewById(rootView, id);
      if (ecoModeText == null) {
        break missingId;
      }

      id = R.id.firmware_image;
      AppCompatImageView firmwareImage = ViewBindings.findChildViewById(rootView, id);
      if (firmwareImage == null) {
        break missingId;
      }

      id = R.id.home_preference_hint;
      TextView homePreferenceHint = ViewBindings.findChildViewById(rootView, id);
      if (homePreferenceHint == null) {
        break missingId;
      }

      id = R.id.iconCrashDetection;
      AppCompatImageView iconCrashDetection = ViewBindings.findChildViewById(rootView, id);
      if (iconCrashDetection == null) {
        break missingId;
      }

      id = R.id.iconMyPackage;
      AppCompatImageView iconMyPackage = ViewBindings.findChildViewById(rootView, id);
      if (iconMyPackage == null) {
        break missingId;
      }

      id = R.id.iconTestCrashDetection;
      AppCompatImageView iconTestCrashDetection = ViewBindings.findChildViewById(rootView, id);
      if (iconTestCrashDetection == null) {
        break missingId;
      }

      id = R.id.imageView4;
      // imageView4 and imageViewLogo are looked up one after the other. Both must be
      // AppCompatImageView or a subclass under their ids.
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageViewLogo;
      AppCompatImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.intercom_settings_container;
      CardView intercomSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (intercomSettingsContainer == null) {
        break missingId;
      }

      id = R.id.iv_profile_picture;
      AppCompatImageView ivProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePicture == null) {
        break missingId;
      }

      id = R.id.jbl_header;
      TextView jblHeader = ViewBindings.findChildViewById(rootView, id);
      if (jblHeader == null) {
        break missingId;
      }

      id = R.id.jbl_image;
      AppCompatImageView jblImage = ViewBindings.findChildViewById(rootView, id);
      if (jblImage == null) {
        break missingId;
      }

      id = R.id.jbl_profile;
      TextView jblProfile = ViewBindings.findChildViewById(rootView, id);
      if (jblProfile == null) {
        break missingId;
      }

      id = R.id.lock_image;
      AppCompatImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.new_fw_notification;
      AppCompatImageView newFwNotification = ViewBindings.findChildViewById(rootView, id);
      if (newFwNotification == null) {
        break missingId;
      }

      id = R.id.otherAppsContainer;
      LinearLayout otherAppsContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherAppsContainer == null) {
        break missingId;
      }

      id = R.id.rds_image;
      AppCompatImageView rdsImage = ViewBindings.findChildViewById(rootView, id);
      if (rdsImage == null) {
        break missingId;
      }

      id = R.id.rds_text;
      TextView rdsText = ViewBindings.findChildViewById(rootView, id);
      if (rdsText == null) {
        break missingId;
      }

      id = R.id.safety_mode;
      TextView safetyMode = ViewBindings.findChildViewById(rootView, id);
      if (safetyMode == null) {
        break missingId;
      }

      id = R.id.section_divider;
      // The cast target here is View, so any view class under R.id.section_divider passes. Only
      // absence can make this step fail.
      View sectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (sectionDivider == null) {
        break missingId;
      }

      id = R.id.sectionOtherApps;
      LinearLayout sectionOtherApps = ViewBindings.findChildViewById(rootView, id);
      if (sectionOtherApps == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.subscription_card_view;
      CardView subscriptionCardView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCardView == null) {
        break missingId;
      }

      id = R.id.text_user_email;
      TextView textUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (textUserEmail == null) {
        break missingId;
      }

      id = R.id.text_user_name;
      TextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.titleCrashDetection;
      TextView titleCrashDetection = ViewBindings.findChildViewById(rootView, id);
      if (titleCrashDetection == null) {
        break missingId;
      }

      id = R.id.titleRiserButton;
      TextView titleRiserButton = ViewBindings.findChildViewById(rootView, id);
      if (titleRiserButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The custom MaterialToolbarView is checked like the library types. Its class must be on the
      // classpath the layout inflater uses, or inflation fails before bind is reached.
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.update_image;
      AppCompatImageView updateImage = ViewBindings.findChildViewById(rootView, id);
      if (updateImage == null) {
        break missingId;
      }

      id = R.id.user_info_container;
      LinearLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.voice_recording_icon;
      AppCompatImageView voiceRecordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordingIcon == null) {
        break missingId;
      }

      id = R.id.voice_recording_text;
      // This is the last of the 97 lookups. If it succeeds, every local is non-null and control
      // falls through to the constructor call.
      TextView voiceRecordingText = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordingText == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. rootView is cast to LinearLayout only here, after
      // every lookup, so a root of another type throws ClassCastException only once all ids have
      // been found.
      return new ActivitySettingsBinding((LinearLayout) rootView, activitySettingsAboutBtn,
          activitySettingsAdvancedFeatureContainer, activitySettingsAdvancedFeatureInfoIcon,
          activitySettingsAdvancedFeatureSwitcher, activitySettingsAudioSettings,
          activitySettingsAutoOnOffContainer, activitySettingsAutoOnOffInfoIcon,
          activitySettingsAutoOnOffSwitcher, activitySettingsCrashDetectionSectionContainer,
          activitySettingsCrashDetectionTestSectionContainer, activitySettingsDayNightBtn,
          activitySettingsDayNightText, activitySettingsDebugLoggerBtn,
          activitySettingsDeviceInfoContainer, activitySettingsDeviceName,
          activitySettingsEcoModeContainer, activitySettingsEcoModeInfoIcon,
          activitySettingsEcoModeSwitcher, activitySettingsFmBandBtn, activitySettingsFmBandText,
          activitySettingsFmContainer, activitySettingsGroupSettingsBtn,
          activitySettingsHeadsetSectionContainer, activitySettingsHelpBtn,
          activitySettingsHomePreferenceContainer, activitySettingsHomePreferenceSection,
          activitySettingsJblContainer, activitySettingsLazerCustomizationSection,
          activitySettingsLazerSectionContainer, activitySettingsLocalizationSection,
          activitySettingsMainAdvancedFeatureSection, activitySettingsMainAutoOnOffSection,
          activitySettingsMainEcoModeSection, activitySettingsMainEcoModeSectionSpace,
          activitySettingsMainFmSection, activitySettingsMyPurchase,
          activitySettingsMyPurchaseNotActivated, activitySettingsOtaBtn,
          activitySettingsRdsInfoIcon, activitySettingsRdsSwitcher, activitySettingsSignIn,
          activitySettingsSignInContainer, activitySettingsSignInContainerBottomDivider,
          activitySettingsSignOut, activitySettingsSignOutContainer,
          activitySettingsUnitLanguageText, activitySettingsVoiceRecordingSwitcher,
          activityUserProfileBtn, advancedFeatureImage, advancedFeatureText, autoOnOffDesc,
          autoOnOffImage, autoOnOffText, buttonCrashDetection, buttonRiserApp,
          buttonTestCrashDetection, contentContainer, crashDetectionDisabledIcon,
          crashDetectionStatus, deviceImage, deviceImageViewContainer, deviceType,
          ecoModeImage, ecoModeLockImage, ecoModeText, firmwareImage, homePreferenceHint,
          iconCrashDetection, iconMyPackage, iconTestCrashDetection, imageView4, imageViewLogo,
          intercomSettingsContainer, ivProfilePicture, jblHeader, jblImage, jblProfile, lockImage,
          newFwNotification, otherAppsContainer, rdsImage, rdsText, safetyMode, sectionDivider,
          sectionOtherApps, statusTitle, subscriptionCardView, textUserEmail, textUserName,
          textView12, titleCrashDetection, titleRiserButton, toolbar, updateImage, userInfoContainer,
          voiceRecordingIcon, voiceRecordingText);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message ends in something like id/activity_settings_advanced_feature_container rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partial binding, and the
    // exception message names exactly one missing view, the first one found absent in field order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
