/*
 * Binds the speed-dial screen layout to typed view references so callers can reach its views
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind,
 * which looks up nine child views by id in a fixed order. The lookup stops at the first view that
 * is absent and throws with that view's resource name. Only when every lookup succeeds is the
 * private constructor called, so every instance holds all nine views plus the root.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * All fields are final and set once by the private constructor, so a binding never changes which
 * views it points at after bind returns.
 */
public final class ActivitySpeedDialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton cancelBtn;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final MaterialSearchView searchField;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final View searchviewShadow;

  @NonNull
  public final TextView setBtn;

  @NonNull
  public final TextView speedDialTitle;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final RelativeLayout toolbarContainerRelative;

  /**
   * No null checks happen here; bind runs them before calling this, and no other path creates an
   * instance.
   */
  private ActivitySpeedDialBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton cancelBtn,
      @NonNull FrameLayout fragment, @NonNull MaterialSearchView searchField,
      @NonNull AppCompatImageView searchIcon, @NonNull View searchviewShadow,
      @NonNull TextView setBtn, @NonNull TextView speedDialTitle,
      @NonNull LinearLayout toolbarContainer, @NonNull RelativeLayout toolbarContainerRelative) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.fragment = fragment;
    this.searchField = searchField;
    this.searchIcon = searchIcon;
    this.searchviewShadow = searchviewShadow;
    this.setBtn = setBtn;
    this.speedDialTitle = speedDialTitle;
    this.toolbarContainer = toolbarContainer;
    this.toolbarContainerRelative = toolbarContainerRelative;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeedDialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when attachToParent is true, so the parent
    // still supplies layout params. Attaching is done separately below. If attachToParent is true
    // with a null parent, the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_speed_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeedDialBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set for the error message.
    int id;
    // The checks run in declaration order, so only the first absent view is reported. If both
    // search_field and set_btn are missing, the message names search_field.
    missingId: {
      id = R.id.cancel_btn;
      ImageButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.search_field;
      MaterialSearchView searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchview_shadow;
      View searchviewShadow = ViewBindings.findChildViewById(rootView, id);
      if (searchviewShadow == null) {
        break missingId;
      }

      id = R.id.set_btn;
      TextView setBtn = ViewBindings.findChildViewById(rootView, id);
      if (setBtn == null) {
        break missingId;
      }

      id = R.id.speed_dial_title;
      TextView speedDialTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedDialTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_container_relative;
      RelativeLayout toolbarContainerRelative = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainerRelative == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type throws
      // a ClassCastException here rather than the missing-view error.
      return new ActivitySpeedDialBinding((RelativeLayout) rootView, cancelBtn, fragment,
          searchField, searchIcon, searchviewShadow, setBtn, speedDialTitle, toolbarContainer,
          toolbarContainerRelative);
    }
    // getResourceName returns the full package:type/entry form, so a missing set_btn yields a
    // message ending in ":id/set_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
