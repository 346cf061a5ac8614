/*
 * Wraps the activity_phone layout: a RelativeLayout root with a close button, a toolbar and its
 * layout, a search field and icon, a switch button, a shadow view, and frames for phone and
 * contact list content. bind resolves each child by id in a fixed order and stops at the first
 * required one that is missing, throwing with its resource name. contactListFragment is the only
 * child allowed to be null. Callers therefore get either a filled binding or an exception, never a
 * partial object.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public final class ActivityPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton activityPhoneScreenCloseActivityBtn;

  @NonNull
  public final RelativeLayout activityPhoneToolbarLayout;

  /**
   * Null when the inflated layout has no contact_list_fragment. Callers must check it before use,
   * unlike every other field here.
   */
  @Nullable
  public final FrameLayout contactListFragment;

  @NonNull
  public final FrameLayout phoneFragment;

  @NonNull
  public final MaterialSearchView searchField;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final ImageButton switchBtn;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Held as a plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View toolbarShadow;

  private ActivityPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton activityPhoneScreenCloseActivityBtn,
      @NonNull RelativeLayout activityPhoneToolbarLayout,
      @Nullable FrameLayout contactListFragment, @NonNull FrameLayout phoneFragment,
      @NonNull MaterialSearchView searchField, @NonNull AppCompatImageView searchIcon,
      @NonNull ImageButton switchBtn, @NonNull LinearLayout toolbar,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.activityPhoneScreenCloseActivityBtn = activityPhoneScreenCloseActivityBtn;
    this.activityPhoneToolbarLayout = activityPhoneToolbarLayout;
    this.contactListFragment = contactListFragment;
    this.phoneFragment = phoneFragment;
    this.searchField = searchField;
    this.searchIcon = searchIcon;
    this.switchBtn = switchBtn;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added only on request, so bind always sees the same tree
    // whether or not a parent was given.
    View root = inflater.inflate(R.layout.activity_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBinding bind(@NonNull View rootView) {
    // id holds the resource id currently being searched, and the error message after the block
    // reads it.
    int id;
    missingId: {
      id = R.id.activity_phone_screen_close_activity_btn;
      ImageButton activityPhoneScreenCloseActivityBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityPhoneScreenCloseActivityBtn == null) {
        break missingId;
      }

      id = R.id.activity_phone_toolbar_layout;
      RelativeLayout activityPhoneToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPhoneToolbarLayout == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      id = R.id.contact_list_fragment;
      FrameLayout contactListFragment = ViewBindings.findChildViewById(rootView, id);

      // Overwriting id here means a missing contactListFragment never reaches the error path. With
      // no contact list but a phone_fragment present, id simply moves on and binding continues.
      id = R.id.phone_fragment;
      FrameLayout phoneFragment = ViewBindings.findChildViewById(rootView, id);
      if (phoneFragment == null) {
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

      id = R.id.switch_btn;
      ImageButton switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      // R.id.toolbar also appears in other bindings in this package with other view types. In this
      // layout it must be a LinearLayout, or the assignment throws ClassCastException.
      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new ActivityPhoneBinding((RelativeLayout) rootView,
          activityPhoneScreenCloseActivityBtn, activityPhoneToolbarLayout, contactListFragment,
          phoneFragment, searchField, searchIcon, switchBtn, toolbar, toolbarShadow);
    }
    // Reached only through a break. Only the first missing required view in lookup order is
    // reported: with both search_icon and toolbar absent, the message names search_icon alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
