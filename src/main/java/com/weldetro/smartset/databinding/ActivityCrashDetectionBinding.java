/*
 * Binds the crash-detection screen layout to typed, non-null view fields. There are two ways to
 * get an instance. One is to inflate the layout with either inflate overload. The other is to pass
 * an already inflated root to bind, which looks up sixteen child views by resource ID in a fixed
 * order. Once every lookup succeeds, the result holds those views and the root, and none of these
 * fields can be reassigned. If any lookup fails, bind stops at that ID and throws a
 * NullPointerException naming the missing resource.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

/**
 * ActivityCrashDetectionBinding - ViewBinding for the activity_crash_detection.xml layout.
 *
 * It provides typed references to all views with IDs in the layout.
 */
public final class ActivityCrashDetectionBinding implements ViewBinding {
  /** The root ConstraintLayout from activity_crash_detection.xml. */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.battery_optimization. This is the only field whose ID name differs from the
   * field name; every other field matches its ID name exactly.
   */
  @NonNull
  public final Button batteryOptimization;

  @NonNull
  public final Button buttonStartGathering;

  @NonNull
  public final Button buttonStartService;

  @NonNull
  public final Button buttonStopGathering;

  @NonNull
  public final Button buttonStopService;

  @NonNull
  public final CardView containerCrashDetection;

  @NonNull
  public final RelativeLayout containerDataGathering;

  @NonNull
  public final RelativeLayout containerServiceStart;

  @NonNull
  public final EditText filename;

  @NonNull
  public final AppCompatImageView iconCrashDetection;

  @NonNull
  public final AppCompatImageView iconDataGathering;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final Spinner spinnerServiceMode;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView titleCrashDetection;

  @NonNull
  public final TextView titleDataGathering;

  /**
   * The constructor is private so that instances come only from bind, which passes each view only
   * after its lookup returned non-null.
   */
  private ActivityCrashDetectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button batteryOptimization, @NonNull Button buttonStartGathering,
      @NonNull Button buttonStartService, @NonNull Button buttonStopGathering,
      @NonNull Button buttonStopService, @NonNull CardView containerCrashDetection,
      @NonNull RelativeLayout containerDataGathering,
      @NonNull RelativeLayout containerServiceStart, @NonNull EditText filename,
      @NonNull AppCompatImageView iconCrashDetection,
      @NonNull AppCompatImageView iconDataGathering, @NonNull TextView infoTv,
      @NonNull Spinner spinnerServiceMode, @NonNull LinearLayout titleContainer,
      @NonNull TextView titleCrashDetection, @NonNull TextView titleDataGathering) {
    this.rootView = rootView;
    this.batteryOptimization = batteryOptimization;
    this.buttonStartGathering = buttonStartGathering;
    this.buttonStartService = buttonStartService;
    this.buttonStopGathering = buttonStopGathering;
    this.buttonStopService = buttonStopService;
    this.containerCrashDetection = containerCrashDetection;
    this.containerDataGathering = containerDataGathering;
    this.containerServiceStart = containerServiceStart;
    this.filename = filename;
    this.iconCrashDetection = iconCrashDetection;
    this.iconDataGathering = iconDataGathering;
    this.infoTv = infoTv;
    this.spinnerServiceMode = spinnerServiceMode;
    this.titleContainer = titleContainer;
    this.titleCrashDetection = titleCrashDetection;
    this.titleDataGathering = titleDataGathering;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view handed to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  /**
   * Inflates this binding from a LayoutInflater (no parent).
   *
   * @param inflater the LayoutInflater
   * @return the inflated ActivityCrashDetectionBinding
   */
  @NonNull
  public static ActivityCrashDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the three-argument overload never touches
    // parent, so this call cannot fail on it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates this binding from a LayoutInflater with optional parent attachment.
   *
   * @param inflater     the LayoutInflater
   * @param parent       optional parent ViewGroup
   * @param attachToParent whether to attach the inflated view to the parent
   * @return the inflated ActivityCrashDetectionBinding
   */
  @NonNull
  public static ActivityCrashDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated without attaching, so root is the layout's own top view rather
    // than parent; parent only supplies layout parameters when non-null. Passing true would return
    // the parent instead, which bind could not use as this layout's root.
    View root = inflater.inflate(R.layout.activity_crash_detection, parent, false);
    // The caller must supply a non-null parent whenever attachToParent is true, because
    // parent.addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing ID is detected here, after the view may already have been added to parent.
    return bind(root);
  }

  /**
   * Binds a View to this binding by finding all child views by their IDs.
   *
   * @param rootView the root view to bind
   * @return the bound ActivityCrashDetectionBinding
   * @throws NullPointerException if a required view is not found
   */
  @NonNull
  public static ActivityCrashDetectionBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last assigned value survives a break
    // and identifies the lookup that failed.
    int id;
    // Every break leaves this block and skips the return below, landing on the error path. For
    // example, if battery_optimization is found but buttonStartGathering is not, the break happens
    // with id equal to R.id.buttonStartGathering. The remaining fourteen lookups then never run.
    missingId: {
      id = R.id.battery_optimization;
      // findChildViewById returns null when no descendant of rootView has this ID. A view that is
      // found is cast to the declared variable type.
      Button batteryOptimization = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimization == null) {
        break missingId;
      }

      id = R.id.buttonStartGathering;
      Button buttonStartGathering = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartGathering == null) {
        break missingId;
      }

      id = R.id.buttonStartService;
      Button buttonStartService = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartService == null) {
        break missingId;
      }

      id = R.id.buttonStopGathering;
      Button buttonStopGathering = ViewBindings.findChildViewById(rootView, id);
      if (buttonStopGathering == null) {
        break missingId;
      }

      id = R.id.buttonStopService;
      Button buttonStopService = ViewBindings.findChildViewById(rootView, id);
      if (buttonStopService == null) {
        break missingId;
      }

      id = R.id.containerCrashDetection;
      CardView containerCrashDetection = ViewBindings.findChildViewById(rootView, id);
      if (containerCrashDetection == null) {
        break missingId;
      }

      id = R.id.containerDataGathering;
      RelativeLayout containerDataGathering = ViewBindings.findChildViewById(rootView, id);
      if (containerDataGathering == null) {
        break missingId;
      }

      id = R.id.containerServiceStart;
      RelativeLayout containerServiceStart = ViewBindings.findChildViewById(rootView, id);
      if (containerServiceStart == null) {
        break missingId;
      }

      id = R.id.filename;
      EditText filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.iconCrashDetection;
      AppCompatImageView iconCrashDetection = ViewBindings.findChildViewById(rootView, id);
      if (iconCrashDetection == null) {
        break missingId;
      }

      id = R.id.iconDataGathering;
      AppCompatImageView iconDataGathering = ViewBindings.findChildViewById(rootView, id);
      if (iconDataGathering == null) {
        break missingId;
      }

      id = R.id.infoTv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.spinnerServiceMode;
      Spinner spinnerServiceMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerServiceMode == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleCrashDetection;
      TextView titleCrashDetection = ViewBindings.findChildViewById(rootView, id);
      if (titleCrashDetection == null) {
        break missingId;
      }

      // This is the last of the sixteen lookups, so passing this check means every required view
      // is present.
      id = R.id.titleDataGathering;
      TextView titleDataGathering = ViewBindings.findChildViewById(rootView, id);
      if (titleDataGathering == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A layout whose top view is not a
      // ConstraintLayout fails here with a ClassCastException rather than the missing-ID
      // exception.
      return new ActivityCrashDetectionBinding((ConstraintLayout) rootView, batteryOptimization,
          buttonStartGathering, buttonStartService, buttonStopGathering, buttonStopService,
          containerCrashDetection, containerDataGathering, containerServiceStart, filename,
          iconCrashDetection, iconDataGathering, infoTv, spinnerServiceMode, titleContainer,
          titleCrashDetection, titleDataGathering);
    }
    // This line is reached only through a break. getResourceName converts the numeric ID still
    // held in id into its full resource name, such as the package, type and entry of R.id.infoTv,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, matching the non-null contract of the
    // fields that could not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
