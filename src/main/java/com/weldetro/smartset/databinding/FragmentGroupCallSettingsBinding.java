/*
 * Binds the fragment_group_call_settings layout, which holds two LinearLayout rows,
 * auto_start_button and manually_start_button, each paired with an AppCompatImageView, plus two
 * text views and a plain divider view. inflate builds the tree from that layout and passes it to
 * bind. bind finds all seven children by ID before constructing the binding, whose fields then
 * stay fixed to that tree.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentGroupCallSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout autoStartButton;

  @NonNull
  public final AppCompatImageView autoStartCheck;

  @NonNull
  public final LinearLayout manuallyStartButton;

  @NonNull
  public final AppCompatImageView manuallyStartCheck;

  @NonNull
  public final TextView optionDescription;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View systemSwitchTopDivider;

  @NonNull
  public final TextView title;

  private FragmentGroupCallSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autoStartButton, @NonNull AppCompatImageView autoStartCheck,
      @NonNull LinearLayout manuallyStartButton, @NonNull AppCompatImageView manuallyStartCheck,
      @NonNull TextView optionDescription, @NonNull View systemSwitchTopDivider,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.autoStartButton = autoStartButton;
    this.autoStartCheck = autoStartCheck;
    this.manuallyStartButton = manuallyStartButton;
    this.manuallyStartCheck = manuallyStartCheck;
    this.optionDescription = optionDescription;
    this.systemSwitchTopDivider = systemSwitchTopDivider;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupCallSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupCallSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_group_call_settings, parent, false);
    // attachToParent true requires a non-null parent. The inflater itself never attaches, so bind
    // receives the layout root rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupCallSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups go in field order, so the first absent ID in that order is the one reported; no
    // later view is checked once a break happens.
    missingId: {
      id = R.id.auto_start_button;
      // The generic lookup casts to the declared type here; a view with this ID but another class
      // throws ClassCastException instead of breaking out.
      LinearLayout autoStartButton = ViewBindings.findChildViewById(rootView, id);
      if (autoStartButton == null) {
        break missingId;
      }

      id = R.id.auto_start_check;
      AppCompatImageView autoStartCheck = ViewBindings.findChildViewById(rootView, id);
      if (autoStartCheck == null) {
        break missingId;
      }

      id = R.id.manually_start_button;
      LinearLayout manuallyStartButton = ViewBindings.findChildViewById(rootView, id);
      if (manuallyStartButton == null) {
        break missingId;
      }

      id = R.id.manually_start_check;
      AppCompatImageView manuallyStartCheck = ViewBindings.findChildViewById(rootView, id);
      if (manuallyStartCheck == null) {
        break missingId;
      }

      id = R.id.option_description;
      TextView optionDescription = ViewBindings.findChildViewById(rootView, id);
      if (optionDescription == null) {
        break missingId;
      }

      id = R.id.system_switch_top_divider;
      // No cast beyond View applies, so only a missing ID can make this step break.
      View systemSwitchTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (systemSwitchTopDivider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null, so every non-null field annotation
      // holds.
      return new FragmentGroupCallSettingsBinding((LinearLayout) rootView, autoStartButton,
          autoStartCheck, manuallyStartButton, manuallyStartCheck, optionDescription,
          systemSwitchTopDivider, title);
    }
    // Example: if both check images are missing, auto_start_check is tried first, id equals
    // R.id.auto_start_check, and the message names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
