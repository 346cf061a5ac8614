/*
 * Binds the views of the activity_crash_detection_main layout to typed fields so callers can reach
 * them without their own view lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up every required id beneath that root in a fixed order and calls the private constructor
 * only when all of them are found. The first absent id instead ends in a NullPointerException that
 * names it. Once built, the object holds only these view references and the root that getRoot
 * returns.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * Instances are created only through bind, because the constructor is private, so every instance
 * has already passed the full presence check. A caller holding one can therefore use any field
 * without a null test.
 */
public final class ActivityCrashDetectionMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same view object that was passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView abbreviation;

  @NonNull
  public final TextView addEmergencyContact;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final Button callDetectedAccident;

  @NonNull
  public final Button callSuspectedAccident;

  @NonNull
  public final AppCompatImageView conditionsIcon;

  @NonNull
  public final ConstraintLayout contactContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionEmergency;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ConstraintLayout emergencyContactContainer;

  @NonNull
  public final SwitchCompat enableDisableCdSwitch;

  @NonNull
  public final SwitchCompat keepAliveMessagesSwitch;

  @NonNull
  public final FrameLayout maskCdEnableDisabled;

  @NonNull
  public final FrameLayout maskContact;

  @NonNull
  public final FrameLayout maskMethodPreference;

  @NonNull
  public final FrameLayout maskSimulation;

  @NonNull
  public final ConstraintLayout methodPreferenceContainer;

  @NonNull
  public final AppCompatTextView methodPreferenceTitle;

  @NonNull
  public final AppCompatTextView modeCrashDetection;

  @NonNull
  public final TextView nameContact;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView numberContact;

  @NonNull
  public final FrameLayout progressLoading;

  @NonNull
  public final RecyclerView recyclerLogView;

  @NonNull
  public final TextView safetyMode;

  @NonNull
  public final LinearLayoutCompat safetyModeStatusContainer;

  @NonNull
  public final TextView safetyModeToolbarStatus;

  @NonNull
  public final TextView safetyModeToolbarTitle;

  @NonNull
  public final LinearLayoutCompat simulationContainer;

  @NonNull
  public final Button startRide;

  @NonNull
  public final MaterialButton startRideManual;

  @NonNull
  public final TextView statusContact;

  @NonNull
  public final TextView statusContactDescription;

  @NonNull
  public final TextView stepsTextView;

  @NonNull
  public final LinearLayoutCompat testUiContainer;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayoutCompat titleContainer;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final MaterialButton trySimulation;

  /**
   * Takes the root and one argument per field, in the same order as the new expression at the end
   * of bind. Several neighbouring parameters share a type, such as the many TextView and
   * FrameLayout ones, so swapping two of them in either place would still compile but would wire
   * the wrong views to the fields.
   */
  private ActivityCrashDetectionMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView abbreviation, @NonNull TextView addEmergencyContact,
      @NonNull AppCompatImageView backButton, @NonNull Button callDetectedAccident,
      @NonNull Button callSuspectedAccident, @NonNull AppCompatImageView conditionsIcon,
      @NonNull ConstraintLayout contactContainer, @NonNull TextView description,
      @NonNull TextView descriptionEmergency, @NonNull TextView distanceTextView,
      @NonNull TextView durationTextView, @NonNull ConstraintLayout emergencyContactContainer,
      @NonNull SwitchCompat enableDisableCdSwitch, @NonNull SwitchCompat keepAliveMessagesSwitch,
      @NonNull FrameLayout maskCdEnableDisabled, @NonNull FrameLayout maskContact,
      @NonNull FrameLayout maskMethodPreference, @NonNull FrameLayout maskSimulation,
      @NonNull ConstraintLayout methodPreferenceContainer,
      @NonNull AppCompatTextView methodPreferenceTitle, @NonNull AppCompatTextView modeCrashDetection,
      @NonNull TextView nameContact, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView numberContact, @NonNull FrameLayout progressLoading,
      @NonNull RecyclerView recyclerLogView, @NonNull TextView safetyMode,
      @NonNull LinearLayoutCompat safetyModeStatusContainer,
      @NonNull TextView safetyModeToolbarStatus, @NonNull TextView safetyModeToolbarTitle,
      @NonNull LinearLayoutCompat simulationContainer, @NonNull Button startRide,
      @NonNull MaterialButton startRideManual, @NonNull TextView statusContact,
      @NonNull TextView statusContactDescription, @NonNull TextView stepsTextView,
      @NonNull LinearLayoutCompat testUiContainer, @NonNull TextView text,
      @NonNull LinearLayoutCompat titleContainer, @NonNull ConstraintLayout toolbarContainer,
      @NonNull MaterialButton trySimulation) {
    this.rootView = rootView;
    this.abbreviation = abbreviation;
    this.addEmergencyContact = addEmergencyContact;
    this.backButton = backButton;
    this.callDetectedAccident = callDetectedAccident;
    this.callSuspectedAccident = callSuspectedAccident;
    this.conditionsIcon = conditionsIcon;
    this.contactContainer = contactContainer;
    this.description = description;
    this.descriptionEmergency = descriptionEmergency;
    this.distanceTextView = distanceTextView;
    this.durationTextView = durationTextView;
    this.emergencyContactContainer = emergencyContactContainer;
    this.enableDisableCdSwitch = enableDisableCdSwitch;
    this.keepAliveMessagesSwitch = keepAliveMessagesSwitch;
    this.maskCdEnableDisabled = maskCdEnableDisabled;
    this.maskContact = maskContact;
    this.maskMethodPreference = maskMethodPreference;
    this.maskSimulation = maskSimulation;
    this.methodPreferenceContainer = methodPreferenceContainer;
    this.methodPreferenceTitle = methodPreferenceTitle;
    this.modeCrashDetection = modeCrashDetection;
    this.nameContact = nameContact;
    this.nestedScrollView = nestedScrollView;
    this.numberContact = numberContact;
    this.progressLoading = progressLoading;
    this.recyclerLogView = recyclerLogView;
    this.safetyMode = safetyMode;
    this.safetyModeStatusContainer = safetyModeStatusContainer;
    this.safetyModeToolbarStatus = safetyModeToolbarStatus;
    this.safetyModeToolbarTitle = safetyModeToolbarTitle;
    this.simulationContainer = simulationContainer;
    this.startRide = startRide;
    this.startRideManual = startRideManual;
    this.statusContact = statusContact;
    this.statusContactDescription = statusContactDescription;
    this.stepsTextView = stepsTextView;
    this.testUiContainer = testUiContainer;
    this.text = text;
    this.titleContainer = titleContainer;
    this.toolbarContainer = toolbarContainer;
    this.trySimulation = trySimulation;
  }

  /**
   * Narrows the interface's View return type to CoordinatorLayout, so callers can use the root,
   * for example in setContentView, without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater does not
   * apply the layout_ attributes of the layout's root tag, which is acceptable for a root that
   * becomes an activity's content view.
   */
  @NonNull
  public static ActivityCrashDetectionMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is still passed to LayoutInflater so that the root's layout_
   * attributes are turned into layout params suited to that parent.
   */
  @NonNull
  public static ActivityCrashDetectionMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller asks to attach. With true,
    // LayoutInflater would return the parent rather than the layout's own root, and bind would
    // then search, and cast, the wrong view.
    View root = inflater.inflate(R.layout.activity_crash_detection_main, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly; inflate(inflater) avoids this by always passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach step happens before bind, so a missing view still throws after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere, for example by an activity or a fragment, as well
   * as the roots produced by the inflate methods. The root must be a CoordinatorLayout, or the
   * cast at the end throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ActivityCrashDetectionMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // A labeled block rather than a loop: each failed lookup breaks out, skipping the return, so
    // control reaches the exception code only on failure, with id still holding the value assigned
    // just before that lookup.
    missingId: {
      // Ids are checked in the order they appear here, so the reported one is the first absent id
      // in this order, not in the layout file. If both back_button and text are missing, the
      // message names back_button.
      id = R.id.abbreviation;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // id; the null is what drives the break below.
      TextView abbreviation = ViewBindings.findChildViewById(rootView, id);
      if (abbreviation == null) {
        break missingId;
      }

      id = R.id.add_emergency_contact;
      TextView addEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (addEmergencyContact == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.call_detected_accident;
      Button callDetectedAccident = ViewBindings.findChildViewById(rootView, id);
      if (callDetectedAccident == null) {
        break missingId;
      }

      id = R.id.call_suspected_accident;
      Button callSuspectedAccident = ViewBindings.findChildViewById(rootView, id);
      if (callSuspectedAccident == null) {
        break missingId;
      }

      id = R.id.conditions_icon;
      AppCompatImageView conditionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (conditionsIcon == null) {
        break missingId;
      }

      id = R.id.contact_container;
      ConstraintLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_emergency;
      TextView descriptionEmergency = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEmergency == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.emergency_contact_container;
      ConstraintLayout emergencyContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactContainer == null) {
        break missingId;
      }

      // The generic return of findChildViewById is assigned to the declared type without a cast,
      // so if the layout puts a different widget class under this id, the assignment throws
      // ClassCastException here instead of taking the missing-id path.
      id = R.id.enable_disable_cd_switch;
      SwitchCompat enableDisableCdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableDisableCdSwitch == null) {
        break missingId;
      }

      id = R.id.keep_alive_messages_switch;
      SwitchCompat keepAliveMessagesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (keepAliveMessagesSwitch == null) {
        break missingId;
      }

      id = R.id.mask_cd_enable_disabled;
      FrameLayout maskCdEnableDisabled = ViewBindings.findChildViewById(rootView, id);
      if (maskCdEnableDisabled == null) {
        break missingId;
      }

      id = R.id.mask_contact;
      FrameLayout maskContact = ViewBindings.findChildViewById(rootView, id);
      if (maskContact == null) {
        break missingId;
      }

      id = R.id.mask_method_preference;
      FrameLayout maskMethodPreference = ViewBindings.findChildViewById(rootView, id);
      if (maskMethodPreference == null) {
        break missingId;
      }

      id = R.id.mask_simulation;
      FrameLayout maskSimulation = ViewBindings.findChildViewById(rootView, id);
      if (maskSimulation == null) {
        break missingId;
      }

      id = R.id.method_preference_container;
      ConstraintLayout methodPreferenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (methodPreferenceContainer == null) {
        break missingId;
      }

      id = R.id.method_preference_title;
      AppCompatTextView methodPreferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (methodPreferenceTitle == null) {
        break missingId;
      }

      id = R.id.mode_crash_detection;
      AppCompatTextView modeCrashDetection = ViewBindings.findChildViewById(rootView, id);
      if (modeCrashDetection == null) {
        break missingId;
      }

      id = R.id.name_contact;
      TextView nameContact = ViewBindings.findChildViewById(rootView, id);
      if (nameContact == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.number_contact;
      TextView numberContact = ViewBindings.findChildViewById(rootView, id);
      if (numberContact == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      FrameLayout progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      // Some ids, such as recyclerLogView and distanceTextView, are in camelCase while most are
      // snake_case; the R.id name must match the layout's id exactly, and the field names are the
      // same in both cases.
      id = R.id.recyclerLogView;
      RecyclerView recyclerLogView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLogView == null) {
        break missingId;
      }

      id = R.id.safety_mode;
      TextView safetyMode = ViewBindings.findChildViewById(rootView, id);
      if (safetyMode == null) {
        break missingId;
      }

      id = R.id.safety_mode_status_container;
      LinearLayoutCompat safetyModeStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (safetyModeStatusContainer == null) {
        break missingId;
      }

      id = R.id.safety_mode_toolbar_status;
      TextView safetyModeToolbarStatus = ViewBindings.findChildViewById(rootView, id);
      if (safetyModeToolbarStatus == null) {
        break missingId;
      }

      id = R.id.safety_mode_toolbar_title;
      TextView safetyModeToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (safetyModeToolbarTitle == null) {
        break missingId;
      }

      id = R.id.simulation_container;
      LinearLayoutCompat simulationContainer = ViewBindings.findChildViewById(rootView, id);
      if (simulationContainer == null) {
        break missingId;
      }

      id = R.id.start_ride;
      Button startRide = ViewBindings.findChildViewById(rootView, id);
      if (startRide == null) {
        break missingId;
      }

      id = R.id.start_ride_manual;
      MaterialButton startRideManual = ViewBindings.findChildViewById(rootView, id);
      if (startRideManual == null) {
        break missingId;
      }

      id = R.id.status_contact;
      TextView statusContact = ViewBindings.findChildViewById(rootView, id);
      if (statusContact == null) {
        break missingId;
      }

      id = R.id.status_contact_description;
      TextView statusContactDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusContactDescription == null) {
        break missingId;
      }

      id = R.id.stepsTextView;
      TextView stepsTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepsTextView == null) {
        break missingId;
      }

      id = R.id.test_ui_container;
      LinearLayoutCompat testUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (testUiContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayoutCompat titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Reaching the end of this last check means every lookup returned a view, so the constructor
      // below receives no null argument.
      id = R.id.trySimulation;
      MaterialButton trySimulation = ViewBindings.findChildViewById(rootView, id);
      if (trySimulation == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a layout whose top element is not a
      // CoordinatorLayout fails with ClassCastException and not with the missing-id message.
      return new ActivityCrashDetectionMainBinding((CoordinatorLayout) rootView, abbreviation,
          addEmergencyContact, backButton, callDetectedAccident, callSuspectedAccident,
          conditionsIcon, contactContainer, description, descriptionEmergency, distanceTextView,
          durationTextView, emergencyContactContainer, enableDisableCdSwitch,
          keepAliveMessagesSwitch, maskCdEnableDisabled, maskContact, maskMethodPreference,
          maskSimulation, methodPreferenceContainer, methodPreferenceTitle, modeCrashDetection,
          nameContact, nestedScrollView, numberContact, progressLoading, recyclerLogView,
          safetyMode, safetyModeStatusContainer, safetyModeToolbarStatus, safetyModeToolbarTitle,
          simulationContainer, startRide, startRideManual, statusContact, statusContactDescription,
          stepsTextView, testUiContainer, text, titleContainer, toolbarContainer, trySimulation);
    }
    // Reached only by a break; getResourceName turns the numeric id back into its
    // package:type/entry form, so a missing back_button yields a message ending in
    // com.weldetro.smartset:id/back_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException rather than returning null, so callers never receive a
    // half-built binding and need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
