/*
 * Gives typed, non-null references to the views of the activity_debug_logger layout, whose root is
 * a LinearLayout. Both inflate overloads build the view tree and hand it to bind. bind looks up
 * each required child id under that root in a fixed order and calls the private constructor only
 * after all 27 lookups succeed. Callers either inflate a fresh tree or pass an already built root
 * to bind, then read the public final fields and use getRoot for the tree itself. No state is
 * shared between instances; each one holds references into the single tree it was bound from.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.DiscreteCustomSeekBar;

/**
 * Every field is final and assigned once in the constructor, so the references never change after
 * bind and always point into the tree that was passed to it.
 */
public final class ActivityDebugLoggerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed LinearLayout because bind casts the root to
   * that class before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout automaticVolumeContainer;

  @NonNull
  public final LinearLayout automaticVolumeSeekbarContainer;

  @NonNull
  public final Button batteryHigh;

  @NonNull
  public final Button batteryLow;

  /**
   * Each of the seven SwitchCompat fields has a matching RelativeLayout container field, and both
   * are looked up as separate required ids, so removing either one from the layout makes bind
   * throw.
   */
  @NonNull
  public final SwitchCompat dmcModeSwitcher;

  @NonNull
  public final RelativeLayout dmcModeSwitcherContainer;

  @NonNull
  public final SwitchCompat ecoModeSwitcher;

  @NonNull
  public final RelativeLayout ecoModeSwitcherContainer;

  @NonNull
  public final Button getDataButton;

  @NonNull
  public final TextView highAuto;

  @NonNull
  public final SwitchCompat logcatSwitcher;

  @NonNull
  public final RelativeLayout logcatSwitcherContainer;

  @NonNull
  public final TextView lowAuto;

  @NonNull
  public final SwitchCompat lrSpeakersSwitcher;

  @NonNull
  public final RelativeLayout lrSpeakersSwitcherContainer;

  @NonNull
  public final Button offDataButton;

  @NonNull
  public final Button onDataButton;

  @NonNull
  public final SwitchCompat radioOnAsrModeSwitcher;

  @NonNull
  public final RelativeLayout radioOnAsrSwitcherContainer;

  @NonNull
  public final SwitchCompat redialAsrModeSwitcher;

  @NonNull
  public final RelativeLayout redialOnAsrSwitcherContainer;

  /**
   * The layout must declare this id as DiscreteCustomSeekBar or a subclass of it; another view
   * class under this id makes the generic lookup fail with a ClassCastException at this assignment
   * instead of the missing-view message.
   */
  @NonNull
  public final DiscreteCustomSeekBar seekbarAutomaticVolumeSens;

  @NonNull
  public final SwitchCompat txPowerModeSwitcher;

  @NonNull
  public final RelativeLayout txPowerModeSwitcherContainer;

  @NonNull
  public final Button usedDataButton;

  @NonNull
  public final TextView userActivity;

  @NonNull
  public final LinearLayout userActivityContainer;

  private ActivityDebugLoggerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout automaticVolumeContainer,
      @NonNull LinearLayout automaticVolumeSeekbarContainer, @NonNull Button batteryHigh,
      @NonNull Button batteryLow, @NonNull SwitchCompat dmcModeSwitcher,
      @NonNull RelativeLayout dmcModeSwitcherContainer, @NonNull SwitchCompat ecoModeSwitcher,
      @NonNull RelativeLayout ecoModeSwitcherContainer, @NonNull Button getDataButton,
      @NonNull TextView highAuto, @NonNull SwitchCompat logcatSwitcher,
      @NonNull RelativeLayout logcatSwitcherContainer, @NonNull TextView lowAuto,
      @NonNull SwitchCompat lrSpeakersSwitcher,
      @NonNull RelativeLayout lrSpeakersSwitcherContainer, @NonNull Button offDataButton,
      @NonNull Button onDataButton, @NonNull SwitchCompat radioOnAsrModeSwitcher,
      @NonNull RelativeLayout radioOnAsrSwitcherContainer,
      @NonNull SwitchCompat redialAsrModeSwitcher,
      @NonNull RelativeLayout redialOnAsrSwitcherContainer,
      @NonNull DiscreteCustomSeekBar seekbarAutomaticVolumeSens,
      @NonNull SwitchCompat txPowerModeSwitcher,
      @NonNull RelativeLayout txPowerModeSwitcherContainer, @NonNull Button usedDataButton,
      @NonNull TextView userActivity, @NonNull LinearLayout userActivityContainer) {
    this.rootView = rootView;
    this.automaticVolumeContainer = automaticVolumeContainer;
    this.automaticVolumeSeekbarContainer = automaticVolumeSeekbarContainer;
    this.batteryHigh = batteryHigh;
    this.batteryLow = batteryLow;
    this.dmcModeSwitcher = dmcModeSwitcher;
    this.dmcModeSwitcherContainer = dmcModeSwitcherContainer;
    this.ecoModeSwitcher = ecoModeSwitcher;
    this.ecoModeSwitcherContainer = ecoModeSwitcherContainer;
    this.getDataButton = getDataButton;
    this.highAuto = highAuto;
    this.logcatSwitcher = logcatSwitcher;
    this.logcatSwitcherContainer = logcatSwitcherContainer;
    this.lowAuto = lowAuto;
    this.lrSpeakersSwitcher = lrSpeakersSwitcher;
    this.lrSpeakersSwitcherContainer = lrSpeakersSwitcherContainer;
    this.offDataButton = offDataButton;
    this.onDataButton = onDataButton;
    this.radioOnAsrModeSwitcher = radioOnAsrModeSwitcher;
    this.radioOnAsrSwitcherContainer = radioOnAsrSwitcherContainer;
    this.redialAsrModeSwitcher = redialAsrModeSwitcher;
    this.redialOnAsrSwitcherContainer = redialOnAsrSwitcherContainer;
    this.seekbarAutomaticVolumeSens = seekbarAutomaticVolumeSens;
    this.txPowerModeSwitcher = txPowerModeSwitcher;
    this.txPowerModeSwitcherContainer = txPowerModeSwitcherContainer;
    this.usedDataButton = usedDataButton;
    this.userActivity = userActivity;
    this.userActivityContainer = userActivityContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent, so the result is detached and the root's layout attributes are
   * not turned into parent layout params.
   */
  @NonNull
  public static ActivityDebugLoggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugLoggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate layout params from it; attaching is
    // always false here and is done by the explicit addView below instead.
    View root = inflater.inflate(R.layout.activity_debug_logger, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may already have been added to parent, so if a required view is
    // missing the exception is thrown with the tree still attached.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the cast at construction, and every required id must exist
   * somewhere below it; otherwise a NullPointerException names the first id that was not found.
   */
  @NonNull
  public static ActivityDebugLoggerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The success path returns from inside this labeled block, so the code after it runs only
    // after a break. For example, if battery_high and battery_low are both absent, the first break
    // leaves id set to R.id.battery_high, no later lookup is tried, and only that entry is
    // reported.
    missingId: {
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

      id = R.id.battery_high;
      Button batteryHigh = ViewBindings.findChildViewById(rootView, id);
      if (batteryHigh == null) {
        break missingId;
      }

      id = R.id.battery_low;
      Button batteryLow = ViewBindings.findChildViewById(rootView, id);
      if (batteryLow == null) {
        break missingId;
      }

      id = R.id.dmc_mode_switcher;
      SwitchCompat dmcModeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (dmcModeSwitcher == null) {
        break missingId;
      }

      id = R.id.dmc_mode_switcher_container;
      RelativeLayout dmcModeSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (dmcModeSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.eco_mode_switcher;
      SwitchCompat ecoModeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (ecoModeSwitcher == null) {
        break missingId;
      }

      id = R.id.eco_mode_switcher_container;
      RelativeLayout ecoModeSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (ecoModeSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.get_data_button;
      Button getDataButton = ViewBindings.findChildViewById(rootView, id);
      if (getDataButton == null) {
        break missingId;
      }

      id = R.id.high_auto;
      TextView highAuto = ViewBindings.findChildViewById(rootView, id);
      if (highAuto == null) {
        break missingId;
      }

      id = R.id.logcat_switcher;
      SwitchCompat logcatSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (logcatSwitcher == null) {
        break missingId;
      }

      id = R.id.logcat_switcher_container;
      RelativeLayout logcatSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (logcatSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.low_auto;
      TextView lowAuto = ViewBindings.findChildViewById(rootView, id);
      if (lowAuto == null) {
        break missingId;
      }

      id = R.id.lr_speakers_switcher;
      SwitchCompat lrSpeakersSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (lrSpeakersSwitcher == null) {
        break missingId;
      }

      id = R.id.lr_speakers_switcher_container;
      RelativeLayout lrSpeakersSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (lrSpeakersSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.off_data_button;
      Button offDataButton = ViewBindings.findChildViewById(rootView, id);
      if (offDataButton == null) {
        break missingId;
      }

      id = R.id.on_data_button;
      Button onDataButton = ViewBindings.findChildViewById(rootView, id);
      if (onDataButton == null) {
        break missingId;
      }

      id = R.id.radio_on_asr_mode_switcher;
      SwitchCompat radioOnAsrModeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (radioOnAsrModeSwitcher == null) {
        break missingId;
      }

      id = R.id.radio_on_asr_switcher_container;
      RelativeLayout radioOnAsrSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (radioOnAsrSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.redial_asr_mode_switcher;
      SwitchCompat redialAsrModeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (redialAsrModeSwitcher == null) {
        break missingId;
      }

      id = R.id.redial_on_asr_switcher_container;
      RelativeLayout redialOnAsrSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (redialOnAsrSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.seekbar_automatic_volume_sens;
      DiscreteCustomSeekBar seekbarAutomaticVolumeSens = ViewBindings.findChildViewById(rootView, id);
      if (seekbarAutomaticVolumeSens == null) {
        break missingId;
      }

      id = R.id.tx_power_mode_switcher;
      SwitchCompat txPowerModeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (txPowerModeSwitcher == null) {
        break missingId;
      }

      id = R.id.tx_power_mode_switcher_container;
      RelativeLayout txPowerModeSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (txPowerModeSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.used_data_button;
      Button usedDataButton = ViewBindings.findChildViewById(rootView, id);
      if (usedDataButton == null) {
        break missingId;
      }

      id = R.id.user_activity;
      TextView userActivity = ViewBindings.findChildViewById(rootView, id);
      if (userActivity == null) {
        break missingId;
      }

      id = R.id.user_activity_container;
      LinearLayout userActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (userActivityContainer == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null; the root cast is the one check that is
      // not reported through the missing-id path.
      return new ActivityDebugLoggerBinding((LinearLayout) rootView, automaticVolumeContainer,
          automaticVolumeSeekbarContainer, batteryHigh, batteryLow, dmcModeSwitcher,
          dmcModeSwitcherContainer, ecoModeSwitcher, ecoModeSwitcherContainer, getDataButton,
          highAuto, logcatSwitcher, logcatSwitcherContainer, lowAuto, lrSpeakersSwitcher,
          lrSpeakersSwitcherContainer, offDataButton, onDataButton, radioOnAsrModeSwitcher,
          radioOnAsrSwitcherContainer, redialAsrModeSwitcher, redialOnAsrSwitcherContainer,
          seekbarAutomaticVolumeSens, txPowerModeSwitcher, txPowerModeSwitcherContainer,
          usedDataButton, userActivity, userActivityContainer);
    }
    // getResourceName yields the full package:type/entry name for the id left by the last lookup;
    // it is resolved only on failure, so the success path does no resource lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
