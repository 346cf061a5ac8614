/*
 * Gives typed, non-null references to the views of the activity_drc_config layout, whose root is a
 * ScrollView. inflate builds the tree and passes it to bind, which looks up all 15 child ids in a
 * fixed order. bind constructs the binding only when every lookup succeeds and otherwise throws
 * with the name of the first id it could not find. Fields are final and set once, so each instance
 * stays tied to the one tree it was bound from.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.CompressorSettingView;

public final class ActivityDrcConfigBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Six of the fields share the custom CompressorSettingView type; each is a separate required id,
   * and the layout must use that class or a subclass for each of these ids, or the lookup
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final CompressorSettingView attackTime;

  @NonNull
  public final Button buttonRestoreDefaults;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final CheckBox checkboxUsePeak;

  @NonNull
  public final CompressorSettingView noiseFloor;

  @NonNull
  public final CompressorSettingView postGain;

  @NonNull
  public final CompressorSettingView ratio;

  @NonNull
  public final CompressorSettingView releaseTime;

  @NonNull
  public final Spinner spinnerInputPreset;

  @NonNull
  public final Spinner spinnerOboeEngine;

  @NonNull
  public final Spinner spinnerSampleRate;

  @NonNull
  public final CompressorSettingView threshold;

  @NonNull
  public final TextView tvTitleInputPreset;

  @NonNull
  public final TextView tvTitleOboeEngine;

  @NonNull
  public final TextView tvTitleSampleRate;

  /**
   * Private, so only bind can create an instance, and it does so only after each argument has been
   * found non-null.
   */
  private ActivityDrcConfigBinding(@NonNull ScrollView rootView,
      @NonNull CompressorSettingView attackTime, @NonNull Button buttonRestoreDefaults,
      @NonNull Button buttonSave, @NonNull CheckBox checkboxUsePeak,
      @NonNull CompressorSettingView noiseFloor, @NonNull CompressorSettingView postGain,
      @NonNull CompressorSettingView ratio, @NonNull CompressorSettingView releaseTime,
      @NonNull Spinner spinnerInputPreset, @NonNull Spinner spinnerOboeEngine,
      @NonNull Spinner spinnerSampleRate, @NonNull CompressorSettingView threshold,
      @NonNull TextView tvTitleInputPreset, @NonNull TextView tvTitleOboeEngine,
      @NonNull TextView tvTitleSampleRate) {
    this.rootView = rootView;
    this.attackTime = attackTime;
    this.buttonRestoreDefaults = buttonRestoreDefaults;
    this.buttonSave = buttonSave;
    this.checkboxUsePeak = checkboxUsePeak;
    this.noiseFloor = noiseFloor;
    this.postGain = postGain;
    this.ratio = ratio;
    this.releaseTime = releaseTime;
    this.spinnerInputPreset = spinnerInputPreset;
    this.spinnerOboeEngine = spinnerOboeEngine;
    this.spinnerSampleRate = spinnerSampleRate;
    this.threshold = threshold;
    this.tvTitleInputPreset = tvTitleInputPreset;
    this.tvTitleOboeEngine = tvTitleOboeEngine;
    this.tvTitleSampleRate = tvTitleSampleRate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrcConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrcConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; parent only supplies layout params, and
    // the optional attach happens below.
    View root = inflater.inflate(R.layout.activity_drc_config, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent here fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * The root must be a ScrollView for the cast at construction, and every id must be present below
   * it.
   */
  @NonNull
  public static ActivityDrcConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still holding that view's id; for example a missing
    // buttonSave stops the search before checkboxUsePeak and later ids are tried.
    missingId: {
      id = R.id.attackTime;
      CompressorSettingView attackTime = ViewBindings.findChildViewById(rootView, id);
      if (attackTime == null) {
        break missingId;
      }

      id = R.id.buttonRestoreDefaults;
      Button buttonRestoreDefaults = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestoreDefaults == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.checkboxUsePeak;
      CheckBox checkboxUsePeak = ViewBindings.findChildViewById(rootView, id);
      if (checkboxUsePeak == null) {
        break missingId;
      }

      id = R.id.noiseFloor;
      CompressorSettingView noiseFloor = ViewBindings.findChildViewById(rootView, id);
      if (noiseFloor == null) {
        break missingId;
      }

      id = R.id.postGain;
      CompressorSettingView postGain = ViewBindings.findChildViewById(rootView, id);
      if (postGain == null) {
        break missingId;
      }

      id = R.id.ratio;
      CompressorSettingView ratio = ViewBindings.findChildViewById(rootView, id);
      if (ratio == null) {
        break missingId;
      }

      id = R.id.releaseTime;
      CompressorSettingView releaseTime = ViewBindings.findChildViewById(rootView, id);
      if (releaseTime == null) {
        break missingId;
      }

      id = R.id.spinnerInputPreset;
      Spinner spinnerInputPreset = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInputPreset == null) {
        break missingId;
      }

      id = R.id.spinnerOboeEngine;
      Spinner spinnerOboeEngine = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOboeEngine == null) {
        break missingId;
      }

      id = R.id.spinnerSampleRate;
      Spinner spinnerSampleRate = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSampleRate == null) {
        break missingId;
      }

      id = R.id.threshold;
      CompressorSettingView threshold = ViewBindings.findChildViewById(rootView, id);
      if (threshold == null) {
        break missingId;
      }

      id = R.id.tvTitleInputPreset;
      TextView tvTitleInputPreset = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInputPreset == null) {
        break missingId;
      }

      id = R.id.tvTitleOboeEngine;
      TextView tvTitleOboeEngine = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOboeEngine == null) {
        break missingId;
      }

      id = R.id.tvTitleSampleRate;
      TextView tvTitleSampleRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSampleRate == null) {
        break missingId;
      }

      // Reached only after all 15 lookups succeeded; the ScrollView cast is not checked
      // beforehand.
      return new ActivityDrcConfigBinding((ScrollView) rootView, attackTime, buttonRestoreDefaults,
          buttonSave, checkboxUsePeak, noiseFloor, postGain, ratio, releaseTime, spinnerInputPreset,
          spinnerOboeEngine, spinnerSampleRate, threshold, tvTitleInputPreset, tvTitleOboeEngine,
          tvTitleSampleRate);
    }
    // Resolved only on the failure path; the message ends with the full resource name of the id
    // recorded by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
