/*
 * Binds the views of the activity_settings_intercom_groups layout. Four come from id lookups: a
 * toolbar, a FrameLayout, a RecyclerView and a TextView. The ConstraintLayout root itself is
 * exposed a second time as fragmentContainer. inflate creates the layout and calls bind. bind
 * checks the four ids in order, throws naming the first one missing, and otherwise hands all five
 * references to the private constructor.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivitySettingsIntercomGroupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbarView activityIntercomGroupSettingsMaterialToolbar;

  @NonNull
  public final FrameLayout fragment;

  /**
   * Same object as rootView, so this field and the ConstraintLayout returned by getRoot are
   * interchangeable.
   */
  @NonNull
  public final ConstraintLayout fragmentContainer;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final TextView title;

  private ActivitySettingsIntercomGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbarView activityIntercomGroupSettingsMaterialToolbar,
      @NonNull FrameLayout fragment, @NonNull ConstraintLayout fragmentContainer,
      @NonNull RecyclerView optionsList, @NonNull TextView title) {
    this.rootView = rootView;
    this.activityIntercomGroupSettingsMaterialToolbar = activityIntercomGroupSettingsMaterialToolbar;
    this.fragment = fragment;
    this.fragmentContainer = fragmentContainer;
    this.optionsList = optionsList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsIntercomGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsIntercomGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind gets the layout root. The manual addView above needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings_intercom_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsIntercomGroupsBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup. fragmentContainer comes from a cast of rootView rather
    // than a lookup, so it has no null check, never changes id and can never be the view an error
    // reports.
    int id;
    missingId: {
      id = R.id.activity_intercom_group_settings_material_toolbar;
      MaterialToolbarView activityIntercomGroupSettingsMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityIntercomGroupSettingsMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      // The fragment container is the root layout itself
      ConstraintLayout fragmentContainer = (ConstraintLayout) rootView;

      id = R.id.options_list;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached when all four lookups succeeded. The root is cast again here, to the same type
      // already used when fragmentContainer was taken from it.
      return new ActivitySettingsIntercomGroupsBinding((ConstraintLayout) rootView,
          activityIntercomGroupSettingsMaterialToolbar, fragment, fragmentContainer, optionsList,
          title);
    }
    // For example, with options_list absent, the first two lookups pass and the third breaks, so
    // the message names options_list in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
