/*
 * Collects thirteen required views of the activity_settings_help layout under a ConstraintLayout
 * root: eight FrameLayouts, two LinearLayouts, a TextView, a toolbar and a plain divider View.
 * Callers get an instance through inflate, which builds the layout and then calls bind, or by
 * calling bind on an existing root. bind looks up each id in field order, leaves at the first
 * absent one and throws with its resource name. Only a complete set reaches the private
 * constructor, so no field of an instance is null.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivitySettingsHelpBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the given view to that type; a root of another class
   * fails the cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityDebugLogs;

  @NonNull
  public final FrameLayout activityHelpContactSupport;

  @NonNull
  public final FrameLayout activityHelpInstallUnit;

  @NonNull
  public final FrameLayout activityHelpListOfCommands;

  @NonNull
  public final FrameLayout activityHelpQuickQuide;

  @NonNull
  public final TextView activityHelpQuickQuideTextView;

  @NonNull
  public final FrameLayout activityHelpSafetyGuide;

  @NonNull
  public final LinearLayout activityHelpUserQuides;

  @NonNull
  public final LinearLayout debugContainer;

  @NonNull
  public final FrameLayout faqBtn;

  /**
   * Declared as a FrameLayout, so only FrameLayout methods are reachable through this field.
   */
  @NonNull
  public final FrameLayout quickGuideProgressBar;

  @NonNull
  public final MaterialToolbarView toolbar;

  /**
   * Typed as plain View, so bind accepts any view class found under this id.
   */
  @NonNull
  public final View userQuidesDivider;

  /**
   * Private and performs no checks. bind is its only caller and has already rejected every null.
   */
  private ActivitySettingsHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityDebugLogs, @NonNull FrameLayout activityHelpContactSupport,
      @NonNull FrameLayout activityHelpInstallUnit,
      @NonNull FrameLayout activityHelpListOfCommands, @NonNull FrameLayout activityHelpQuickQuide,
      @NonNull TextView activityHelpQuickQuideTextView,
      @NonNull FrameLayout activityHelpSafetyGuide, @NonNull LinearLayout activityHelpUserQuides,
      @NonNull LinearLayout debugContainer, @NonNull FrameLayout faqBtn,
      @NonNull FrameLayout quickGuideProgressBar, @NonNull MaterialToolbarView toolbar,
      @NonNull View userQuidesDivider) {
    this.rootView = rootView;
    this.activityDebugLogs = activityDebugLogs;
    this.activityHelpContactSupport = activityHelpContactSupport;
    this.activityHelpInstallUnit = activityHelpInstallUnit;
    this.activityHelpListOfCommands = activityHelpListOfCommands;
    this.activityHelpQuickQuide = activityHelpQuickQuide;
    this.activityHelpQuickQuideTextView = activityHelpQuickQuideTextView;
    this.activityHelpSafetyGuide = activityHelpSafetyGuide;
    this.activityHelpUserQuides = activityHelpUserQuides;
    this.debugContainer = debugContainer;
    this.faqBtn = faqBtn;
    this.quickGuideProgressBar = quickGuideProgressBar;
    this.toolbar = toolbar;
    this.userQuidesDivider = userQuidesDivider;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get ConstraintLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, because the root is handed to
   * parent.addView.
   */
  @NonNull
  public static ActivitySettingsHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, comes back for bind. The parent
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_settings_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsHelpBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.activity_debug_logs;
      FrameLayout activityDebugLogs = ViewBindings.findChildViewById(rootView, id);
      if (activityDebugLogs == null) {
        break missingId;
      }

      id = R.id.activity_help_contact_support;
      FrameLayout activityHelpContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (activityHelpContactSupport == null) {
        break missingId;
      }

      id = R.id.activity_help_install_unit;
      FrameLayout activityHelpInstallUnit = ViewBindings.findChildViewById(rootView, id);
      if (activityHelpInstallUnit == null) {
        break missingId;
      }

      id = R.id.activity_help_list_of_commands;
      FrameLayout activityHelpListOfCommands = ViewBindings.findChildViewById(rootView, id);
      if (activityHelpListOfCommands == null) {
        break missingId;
      }

      id = R.id.activity_help_quick_quide;
      FrameLayout activityHelpQuickQuide = ViewBindings.findChildViewById(rootView, id);
      if (activityHelpQuickQuide == null) {
        break missingId;
      }

      id = R.id.activity_help_quick_quide_text_view;
      TextView activityHelpQuickQuideTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityHelpQuickQuideTextView == null) {
        break missingId;
      }

      id = R.id.activity_help_safety_guide;
      FrameLayout activityHelpSafetyGuide = ViewBindings.findChildViewById(rootView, id);
      if (activityHelpSafetyGuide == null) {
        break missingId;
      }

      id = R.id.activity_help_user_quides;
      LinearLayout activityHelpUserQuides = ViewBindings.findChildViewById(rootView, id);
      if (activityHelpUserQuides == null) {
        break missingId;
      }

      id = R.id.debug_container;
      LinearLayout debugContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugContainer == null) {
        break missingId;
      }

      id = R.id.faq_btn;
      FrameLayout faqBtn = ViewBindings.findChildViewById(rootView, id);
      if (faqBtn == null) {
        break missingId;
      }

      id = R.id.quick_guide_progress_bar;
      FrameLayout quickGuideProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (quickGuideProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last check. The divider is looked up after the toolbar, so if both were absent
      // the toolbar's id would be the one reported.
      id = R.id.user_quides_divider;
      View userQuidesDivider = ViewBindings.findChildViewById(rootView, id);
      if (userQuidesDivider == null) {
        break missingId;
      }

      // All thirteen views were found, and the root cast is the remaining step that can fail.
      return new ActivitySettingsHelpBinding((ConstraintLayout) rootView, activityDebugLogs,
          activityHelpContactSupport, activityHelpInstallUnit, activityHelpListOfCommands,
          activityHelpQuickQuide, activityHelpQuickQuideTextView, activityHelpSafetyGuide,
          activityHelpUserQuides, debugContainer, faqBtn, quickGuideProgressBar, toolbar,
          userQuidesDivider);
    }
    // Converts the numeric id to its package:id/entry name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
