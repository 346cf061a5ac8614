/*
 * Binds the contact-choosing layout, whose root is a ConstraintLayout, to twelve typed child
 * views, among them a RecyclerView, a MaterialSearchView and a nested ConstraintLayout. inflate
 * builds the view tree from the layout resource, optionally adds it to a parent, and hands it to
 * bind. bind looks up each id in the order the fields are declared, stops at the first one that is
 * absent, and reports it by resource name. A binding therefore exists only when every listed view
 * was found, and its fields never change after construction.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public final class FragmentChooseContactBinding implements ViewBinding {
  /**
   * Outermost view of the layout; getRoot returns it for the caller to place in a hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addNewContact;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final TextView emergencyContactTitle;

  @NonNull
  public final TextView goToSettings;

  /**
   * Typed as plain View, so the divider can be any view class without breaking the assignment in
   * bind.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final LinearLayoutCompat noAccessContainer;

  @NonNull
  public final LinearLayoutCompat noResultContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayoutCompat recyclerViewContainer;

  @NonNull
  public final MaterialSearchView searchField;

  @NonNull
  public final AppCompatImageView searchIcon;

  /**
   * A ConstraintLayout found by id beneath the root; it is a separate object from rootView.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Private: only bind creates instances, after confirming that all twelve views are present.
   */
  private FragmentChooseContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addNewContact, @NonNull ImageButton backBtn,
      @NonNull TextView emergencyContactTitle, @NonNull TextView goToSettings,
      @NonNull View headerDivider, @NonNull LinearLayoutCompat noAccessContainer,
      @NonNull LinearLayoutCompat noResultContainer, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayoutCompat recyclerViewContainer, @NonNull MaterialSearchView searchField,
      @NonNull AppCompatImageView searchIcon, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.addNewContact = addNewContact;
    this.backBtn = backBtn;
    this.emergencyContactTitle = emergencyContactTitle;
    this.goToSettings = goToSettings;
    this.headerDivider = headerDivider;
    this.noAccessContainer = noAccessContainer;
    this.noResultContainer = noResultContainer;
    this.recyclerView = recyclerView;
    this.recyclerViewContainer = recyclerViewContainer;
    this.searchField = searchField;
    this.searchIcon = searchIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build fitting layout params; the real attach
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choose_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseContactBinding bind(@NonNull View rootView) {
    // Shared across every step so the code after the block knows which lookup failed.
    int id;
    missingId: {
      id = R.id.add_new_contact;
      // The generic result is cast to the declared type at assignment, so a view with this id but
      // a different class throws ClassCastException here rather than taking the missing-id path.
      AppCompatImageView addNewContact = ViewBindings.findChildViewById(rootView, id);
      if (addNewContact == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.emergency_contact_title;
      TextView emergencyContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactTitle == null) {
        break missingId;
      }

      id = R.id.go_to_settings;
      TextView goToSettings = ViewBindings.findChildViewById(rootView, id);
      if (goToSettings == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.no_access_container;
      LinearLayoutCompat noAccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (noAccessContainer == null) {
        break missingId;
      }

      id = R.id.no_result_container;
      LinearLayoutCompat noResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (noResultContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_container;
      LinearLayoutCompat recyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContainer == null) {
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

      id = R.id.toolbar;
      // Last of twelve lookups; reaching the constructor means none of them broke out.
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentChooseContactBinding((ConstraintLayout) rootView, addNewContact, backBtn,
          emergencyContactTitle, goToSettings, headerDivider, noAccessContainer, noResultContainer,
          recyclerView, recyclerViewContainer, searchField, searchIcon, toolbar);
    }
    // Example: if search_icon is absent, the lookups up to search_field succeed, id is left as
    // R.id.search_icon, and its full resource name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
