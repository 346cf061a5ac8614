/*
 * Holds typed references to the views of the activity_settings_audio layout, so callers can reach
 * them without repeated id lookups. A caller either inflates the layout through one of the two
 * inflate methods or hands an already inflated root to bind. Both paths end in bind, which looks
 * up every required view and only then calls the private constructor. The result holds one final
 * field per view, plus a nested binding for the included firmware-update notice. getRoot returns
 * the RelativeLayout the lookups started from. A missing view makes bind throw instead of
 * returning a partly filled object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.DiscreteCustomSeekBar;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

/**
 * Every field is final and set once by the private constructor, so a binding never changes which
 * views it points to; it keeps references only and holds no other state.
 */
public final class ActivitySettingsAudioBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; the cast in bind relies
   * on it being a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activitySettingsAudioAgcDescription;

  @NonNull
  public final LinearLayout activitySettingsAudioVoiceContainer;

  @NonNull
  public final FrameLayout activitySettingsAudioVoiceControlFragment;

  @NonNull
  public final LinearLayout activitySettingsAudioVoiceRecognitionContainer;

  @NonNull
  public final DiscreteCustomSeekBar activitySettingsAudioVoiceRecognitionSeekbar;

  @NonNull
  public final LinearLayout advancedAudioSettingsSection;

  @NonNull
  public final TextView audioMixerText;

  @NonNull
  public final TextView audioMixerTitle;

  @NonNull
  public final LinearLayout audioMixingContainer;

  @NonNull
  public final SwitchCompat audioMixingSwitcher;

  @NonNull
  public final RelativeLayout audioMixingSwitcherContainer;

  @NonNull
  public final View audioVolumeSensDivider;

  @NonNull
  public final RelativeLayout autoVolumeSensContainer;

  @NonNull
  public final LinearLayout automaticVolumeContainer;

  @NonNull
  public final LinearLayout automaticVolumeSeekbarContainer;

  @NonNull
  public final SwitchCompat automaticVolumeSwitcher;

  @NonNull
  public final TextView currentVolumesLevelFooter;

  @NonNull
  public final TextView highAuto;

  @NonNull
  public final TextView highSensTitle;

  /**
   * Spelled like the layout id image_chevron_righ that bind looks up for it, so the field and the
   * id change together.
   */
  @NonNull
  public final AppCompatImageView imageChevronRigh;

  @NonNull
  public final AppCompatImageView imageChevronRightAdvancedSettings;

  @NonNull
  public final TextView listVoiceCommands;

  @NonNull
  public final TextView lowAuto;

  @NonNull
  public final TextView lowSensTitle;

  @NonNull
  public final TextView microphoneSensitivityDescription;

  /**
   * Unlike the other fields, this holds a binding for the included notice rather than a View; the
   * notice's own views are reached through it.
   */
  @NonNull
  public final NotifyFwUpdateNeededBinding notifyFwUpdate;

  @NonNull
  public final DiscreteCustomSeekBar seekbarAutomaticVolumeSens;

  @NonNull
  public final DiscreteCustomSeekBar seekbarVoxSens;

  @NonNull
  public final MaterialToolbarView toolbar;

  @NonNull
  public final TextView voiceControlDescription;

  @NonNull
  public final View voiceControlDivider;

  @NonNull
  public final LinearLayout voiceControlSection;

  @NonNull
  public final RelativeLayout volumesLevelSection;

  /**
   * Private so that the only way to get an instance is bind, which has already checked each
   * argument for null; the arguments follow field declaration order.
   */
  private ActivitySettingsAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activitySettingsAudioAgcDescription,
      @NonNull LinearLayout activitySettingsAudioVoiceContainer,
      @NonNull FrameLayout activitySettingsAudioVoiceControlFragment,
      @NonNull LinearLayout activitySettingsAudioVoiceRecognitionContainer,
      @NonNull DiscreteCustomSeekBar activitySettingsAudioVoiceRecognitionSeekbar,
      @NonNull LinearLayout advancedAudioSettingsSection, @NonNull TextView audioMixerText,
      @NonNull TextView audioMixerTitle, @NonNull LinearLayout audioMixingContainer,
      @NonNull SwitchCompat audioMixingSwitcher,
      @NonNull RelativeLayout audioMixingSwitcherContainer, @NonNull View audioVolumeSensDivider,
      @NonNull RelativeLayout autoVolumeSensContainer,
      @NonNull LinearLayout automaticVolumeContainer,
      @NonNull LinearLayout automaticVolumeSeekbarContainer,
      @NonNull SwitchCompat automaticVolumeSwitcher,
      @NonNull TextView currentVolumesLevelFooter, @NonNull TextView highAuto,
      @NonNull TextView highSensTitle, @NonNull AppCompatImageView imageChevronRigh,
      @NonNull AppCompatImageView imageChevronRightAdvancedSettings,
      @NonNull TextView listVoiceCommands, @NonNull TextView lowAuto,
      @NonNull TextView lowSensTitle, @NonNull TextView microphoneSensitivityDescription,
      @NonNull NotifyFwUpdateNeededBinding notifyFwUpdate,
      @NonNull DiscreteCustomSeekBar seekbarAutomaticVolumeSens,
      @NonNull DiscreteCustomSeekBar seekbarVoxSens, @NonNull MaterialToolbarView toolbar,
      @NonNull TextView voiceControlDescription, @NonNull View voiceControlDivider,
      @NonNull LinearLayout voiceControlSection, @NonNull RelativeLayout volumesLevelSection) {
    // Plain assignments with no checks, so this step cannot fail once bind has collected every
    // view.
    this.rootView = rootView;
    this.activitySettingsAudioAgcDescription = activitySettingsAudioAgcDescription;
    this.activitySettingsAudioVoiceContainer = activitySettingsAudioVoiceContainer;
    this.activitySettingsAudioVoiceControlFragment = activitySettingsAudioVoiceControlFragment;
    this.activitySettingsAudioVoiceRecognitionContainer = activitySettingsAudioVoiceRecognitionContainer;
    this.activitySettingsAudioVoiceRecognitionSeekbar = activitySettingsAudioVoiceRecognitionSeekbar;
    this.advancedAudioSettingsSection = advancedAudioSettingsSection;
    this.audioMixerText = audioMixerText;
    this.audioMixerTitle = audioMixerTitle;
    this.audioMixingContainer = audioMixingContainer;
    this.audioMixingSwitcher = audioMixingSwitcher;
    this.audioMixingSwitcherContainer = audioMixingSwitcherContainer;
    this.audioVolumeSensDivider = audioVolumeSensDivider;
    this.autoVolumeSensContainer = autoVolumeSensContainer;
    this.automaticVolumeContainer = automaticVolumeContainer;
    this.automaticVolumeSeekbarContainer = automaticVolumeSeekbarContainer;
    this.automaticVolumeSwitcher = automaticVolumeSwitcher;
    this.currentVolumesLevelFooter = currentVolumesLevelFooter;
    this.highAuto = highAuto;
    this.highSensTitle = highSensTitle;
    this.imageChevronRigh = imageChevronRigh;
    this.imageChevronRightAdvancedSettings = imageChevronRightAdvancedSettings;
    this.listVoiceCommands = listVoiceCommands;
    this.lowAuto = lowAuto;
    this.lowSensTitle = lowSensTitle;
    this.microphoneSensitivityDescription = microphoneSensitivityDescription;
    this.notifyFwUpdate = notifyFwUpdate;
    this.seekbarAutomaticVolumeSens = seekbarAutomaticVolumeSens;
    this.seekbarVoxSens = seekbarVoxSens;
    this.toolbar = toolbar;
    this.voiceControlDescription = voiceControlDescription;
    this.voiceControlDivider = voiceControlDivider;
    this.voiceControlSection = voiceControlSection;
    this.volumesLevelSection = volumesLevelSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's layout_ attributes have no parent to resolve
    // against; use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent is passed only so LayoutInflater can build layout
    // params for the root from it, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_settings_audio, parent, false);
    // Setting attachToParent to true requires a non-null parent, since addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate methods end here, so a layout missing a required id throws from inflate too.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and only then builds the binding;
   * rootView must be a RelativeLayout, or the cast before the constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static ActivitySettingsAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break skips the return and lands on the throw after the block, with id still set to the
    // failed lookup. For example, if audio_mixer_text is absent, id holds R.id.audio_mixer_text
    // and none of the later lookups run. With two views missing, only the earlier one in this
    // order is reported.
    missingId: {
      // Each id is assigned before its lookup, so it already names the view to report if the
      // lookup returns null.
      id = R.id.activity_settings_audio_agc_description;
      // The generic result is cast to the declared local type, so a view of another class under
      // this id throws ClassCastException instead of returning null.
      TextView activitySettingsAudioAgcDescription = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAudioAgcDescription == null) {
        break missingId;
      }

      id = R.id.activity_settings_audio_voice_container;
      LinearLayout activitySettingsAudioVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAudioVoiceContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_audio_voice_control_fragment;
      // Held as a FrameLayout; whatever is placed inside it later is not part of this binding.
      FrameLayout activitySettingsAudioVoiceControlFragment = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAudioVoiceControlFragment == null) {
        break missingId;
      }

      id = R.id.activity_settings_audio_voice_recognition_container;
      LinearLayout activitySettingsAudioVoiceRecognitionContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAudioVoiceRecognitionContainer == null) {
        break missingId;
      }

      id = R.id.activity_settings_audio_voice_recognition_seekbar;
      // The lookup casts to the project's DiscreteCustomSeekBar, so the layout must use that class
      // for this id, not a plain SeekBar.
      DiscreteCustomSeekBar activitySettingsAudioVoiceRecognitionSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAudioVoiceRecognitionSeekbar == null) {
        break missingId;
      }

      id = R.id.advanced_audio_settings_section;
      LinearLayout advancedAudioSettingsSection = ViewBindings.findChildViewById(rootView, id);
      if (advancedAudioSettingsSection == null) {
        break missingId;
      }

      id = R.id.audio_mixer_text;
      TextView audioMixerText = ViewBindings.findChildViewById(rootView, id);
      if (audioMixerText == null) {
        break missingId;
      }

      id = R.id.audio_mixer_title;
      TextView audioMixerTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioMixerTitle == null) {
        break missingId;
      }

      id = R.id.audio_mixing_container;
      LinearLayout audioMixingContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioMixingContainer == null) {
        break missingId;
      }

      id = R.id.audio_mixing_switcher;
      // The view under this id must be a SwitchCompat; a different switch class would fail the
      // cast.
      SwitchCompat audioMixingSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (audioMixingSwitcher == null) {
        break missingId;
      }

      id = R.id.audio_mixing_switcher_container;
      RelativeLayout audioMixingSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioMixingSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.audio_volume_sens_divider;
      // Declared as a plain View, so any view class carrying this id passes the lookup.
      View audioVolumeSensDivider = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeSensDivider == null) {
        break missingId;
      }

      id = R.id.auto_volume_sens_container;
      RelativeLayout autoVolumeSensContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoVolumeSensContainer == null) {
        break missingId;
      }

      id = R.id.automatic_volume_container;
      LinearLayout automaticVolumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (automaticVolumeContainer == null) {
        break missingId;
      }

      id = R.id.automatic_volume_seekbar_container;
      LinearLayout automaticVolumeSeekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (automaticVolumeSeekbarContainer == null) {
        break missingId;
      }

      id = R.id.automatic_volume_switcher;
      SwitchCompat automaticVolumeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (automaticVolumeSwitcher == null) {
        break missingId;
      }

      id = R.id.current_volumes_level_footer;
      TextView currentVolumesLevelFooter = ViewBindings.findChildViewById(rootView, id);
      if (currentVolumesLevelFooter == null) {
        break missingId;
      }

      id = R.id.high_auto;
      TextView highAuto = ViewBindings.findChildViewById(rootView, id);
      if (highAuto == null) {
        break missingId;
      }

      id = R.id.high_sens_title;
      TextView highSensTitle = ViewBindings.findChildViewById(rootView, id);
      if (highSensTitle == null) {
        break missingId;
      }

      id = R.id.image_chevron_righ;
      AppCompatImageView imageChevronRigh = ViewBindings.findChildViewById(rootView, id);
      if (imageChevronRigh == null) {
        break missingId;
      }

      id = R.id.image_chevron_right_advanced_settings;
      AppCompatImageView imageChevronRightAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageChevronRightAdvancedSettings == null) {
        break missingId;
      }

      id = R.id.list_voice_commands;
      TextView listVoiceCommands = ViewBindings.findChildViewById(rootView, id);
      if (listVoiceCommands == null) {
        break missingId;
      }

      id = R.id.low_auto;
      TextView lowAuto = ViewBindings.findChildViewById(rootView, id);
      if (lowAuto == null) {
        break missingId;
      }

      id = R.id.low_sens_title;
      TextView lowSensTitle = ViewBindings.findChildViewById(rootView, id);
      if (lowSensTitle == null) {
        break missingId;
      }

      id = R.id.microphone_sensitivity_description;
      TextView microphoneSensitivityDescription = ViewBindings.findChildViewById(rootView, id);
      if (microphoneSensitivityDescription == null) {
        break missingId;
      }

      id = R.id.notify_fw_update;
      // The included layout is found as a plain View first; only its presence is checked here.
      View notifyFwUpdate = ViewBindings.findChildViewById(rootView, id);
      if (notifyFwUpdate == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets a found view. It also runs
      // before the lookups below, so anything it throws comes ahead of them.
      NotifyFwUpdateNeededBinding binding_notifyFwUpdate = NotifyFwUpdateNeededBinding.bind(notifyFwUpdate);

      id = R.id.seekbar_automatic_volume_sens;
      DiscreteCustomSeekBar seekbarAutomaticVolumeSens = ViewBindings.findChildViewById(rootView, id);
      if (seekbarAutomaticVolumeSens == null) {
        break missingId;
      }

      id = R.id.seekbar_vox_sens;
      DiscreteCustomSeekBar seekbarVoxSens = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVoxSens == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The same cast rule applies to MaterialToolbarView: the view with id toolbar must be that
      // class.
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.voice_control_description;
      TextView voiceControlDescription = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlDescription == null) {
        break missingId;
      }

      id = R.id.voice_control_divider;
      View voiceControlDivider = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlDivider == null) {
        break missingId;
      }

      id = R.id.voice_control_section;
      LinearLayout voiceControlSection = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlSection == null) {
        break missingId;
      }

      id = R.id.volumes_level_section;
      // Last lookup; reaching the return after it means all thirty-three views were found.
      RelativeLayout volumesLevelSection = ViewBindings.findChildViewById(rootView, id);
      if (volumesLevelSection == null) {
        break missingId;
      }

      // The cast to RelativeLayout matches the type of the rootView field and getRoot; the nested
      // binding is passed in place of the raw included view.
      return new ActivitySettingsAudioBinding((RelativeLayout) rootView,
          activitySettingsAudioAgcDescription, activitySettingsAudioVoiceContainer,
          activitySettingsAudioVoiceControlFragment, activitySettingsAudioVoiceRecognitionContainer,
          activitySettingsAudioVoiceRecognitionSeekbar, advancedAudioSettingsSection,
          audioMixerText, audioMixerTitle, audioMixingContainer, audioMixingSwitcher,
          audioMixingSwitcherContainer, audioVolumeSensDivider, autoVolumeSensContainer,
          automaticVolumeContainer, automaticVolumeSeekbarContainer, automaticVolumeSwitcher,
          currentVolumesLevelFooter, highAuto, highSensTitle, imageChevronRigh,
          imageChevronRightAdvancedSettings, listVoiceCommands, lowAuto, lowSensTitle,
          microphoneSensitivityDescription, binding_notifyFwUpdate, seekbarAutomaticVolumeSens,
          seekbarVoxSens, toolbar, voiceControlDescription, voiceControlDivider,
          voiceControlSection, volumesLevelSection);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the message names the view, for example ending in id/toolbar when the
    // toolbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers never get a binding with a null field; the error surfaces at bind
    // or inflate time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
