/*
 * Binds the action-presets screen layout, whose views are a RecyclerView and a custom toolbar.
 * Inflation goes through bind, which looks up action_presets and then toolbar and throws naming
 * the first one missing, so both public fields are non-null once construction succeeds.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivitySelectActionPresetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView actionPresets;

  @NonNull
  public final MaterialToolbarView toolbar;

  private ActivitySelectActionPresetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView actionPresets, @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.actionPresets = actionPresets;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectActionPresetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectActionPresetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the inflated root even when a parent is given; the parent
    // only shapes its layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_select_action_presets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectActionPresetsBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first required view that is missing.
    int id;
    // If action_presets is missing, id still holds it at the break and the toolbar is never
    // searched.
    missingId: {
      id = R.id.action_presets;
      RecyclerView actionPresets = ViewBindings.findChildViewById(rootView, id);
      if (actionPresets == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivitySelectActionPresetsBinding((ConstraintLayout) rootView, actionPresets,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
