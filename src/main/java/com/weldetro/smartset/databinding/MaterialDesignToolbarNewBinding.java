/*
 * Wraps the inflated toolbar layout, whose root is a CardView, giving final typed references to
 * eleven child views found by id and to the root itself. The inflate methods expand the layout and
 * pass its root to bind. Bind looks the children up in a fixed order and calls the private
 * constructor only when all of them are present. Bind can also take a root inflated elsewhere. If
 * any child is missing, bind throws with that id's resource name instead of returning a binding.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public final class MaterialDesignToolbarNewBinding implements ViewBinding {
  /**
   * Same object as materialDesignToolbarRootView; its CardView type means the inflated root must
   * be a CardView or bind fails on the cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView materialDesignToolbarHint;

  @NonNull
  public final AppCompatImageView materialDesignToolbarLeftIcon;

  @NonNull
  public final FrameLayout materialDesignToolbarLeftIconContainer;

  @NonNull
  public final RelativeLayout materialDesignToolbarMainView;

  @NonNull
  public final AppCompatImageView materialDesignToolbarRightIcon;

  @NonNull
  public final FrameLayout materialDesignToolbarRightIconContainer;

  @NonNull
  public final TextView materialDesignToolbarRightText;

  @NonNull
  public final FrameLayout materialDesignToolbarRightTextContainer;

  /**
   * Filled by casting the root, not by an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final CardView materialDesignToolbarRootView;

  @NonNull
  public final MaterialSearchView materialDesignToolbarSearchField;

  @NonNull
  public final AppCompatImageView materialDesignToolbarSearchIcon;

  @NonNull
  public final TextView materialDesignToolbarTitle;

  /**
   * Only bind calls this, after every lookup has succeeded; the references are stored as given and
   * stay bound to that view tree.
   */
  private MaterialDesignToolbarNewBinding(@NonNull CardView rootView,
      @NonNull TextView materialDesignToolbarHint,
      @NonNull AppCompatImageView materialDesignToolbarLeftIcon,
      @NonNull FrameLayout materialDesignToolbarLeftIconContainer,
      @NonNull RelativeLayout materialDesignToolbarMainView,
      @NonNull AppCompatImageView materialDesignToolbarRightIcon,
      @NonNull FrameLayout materialDesignToolbarRightIconContainer,
      @NonNull TextView materialDesignToolbarRightText,
      @NonNull FrameLayout materialDesignToolbarRightTextContainer,
      @NonNull CardView materialDesignToolbarRootView,
      @NonNull MaterialSearchView materialDesignToolbarSearchField,
      @NonNull AppCompatImageView materialDesignToolbarSearchIcon,
      @NonNull TextView materialDesignToolbarTitle) {
    this.rootView = rootView;
    this.materialDesignToolbarHint = materialDesignToolbarHint;
    this.materialDesignToolbarLeftIcon = materialDesignToolbarLeftIcon;
    this.materialDesignToolbarLeftIconContainer = materialDesignToolbarLeftIconContainer;
    this.materialDesignToolbarMainView = materialDesignToolbarMainView;
    this.materialDesignToolbarRightIcon = materialDesignToolbarRightIcon;
    this.materialDesignToolbarRightIconContainer = materialDesignToolbarRightIconContainer;
    this.materialDesignToolbarRightText = materialDesignToolbarRightText;
    this.materialDesignToolbarRightTextContainer = materialDesignToolbarRightTextContainer;
    this.materialDesignToolbarRootView = materialDesignToolbarRootView;
    this.materialDesignToolbarSearchField = materialDesignToolbarSearchField;
    this.materialDesignToolbarSearchIcon = materialDesignToolbarSearchIcon;
    this.materialDesignToolbarTitle = materialDesignToolbarTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static MaterialDesignToolbarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static MaterialDesignToolbarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the CardView root itself rather than the
    // parent. The parent, when given, only supplies layout params, and attaching happens on the
    // next lines.
    View root = inflater.inflate(R.layout.material_design_toolbar_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first required id not found below rootView, checking in the order written; a tree
   * lacking both the search icon and the title reports the search icon. A view with a matching id
   * but a different class fails with ClassCastException at its assignment instead.
   */
  @NonNull
  public static MaterialDesignToolbarNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it holds the one that was
      // missing.
      id = R.id.material_design_toolbar_hint;
      TextView materialDesignToolbarHint = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarHint == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_left_icon;
      AppCompatImageView materialDesignToolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_left_icon_container;
      FrameLayout materialDesignToolbarLeftIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarLeftIconContainer == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_main_view;
      RelativeLayout materialDesignToolbarMainView = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarMainView == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_right_icon;
      AppCompatImageView materialDesignToolbarRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarRightIcon == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_right_icon_container;
      FrameLayout materialDesignToolbarRightIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarRightIconContainer == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_right_text;
      TextView materialDesignToolbarRightText = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarRightText == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_right_text_container;
      FrameLayout materialDesignToolbarRightTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarRightTextContainer == null) {
        break missingId;
      }

      // The root itself is cast, since the lookups only search its children; a root that is not a
      // CardView throws ClassCastException here, before the last three lookups run.
      CardView materialDesignToolbarRootView = (CardView) rootView;

      id = R.id.material_design_toolbar_search_field;
      MaterialSearchView materialDesignToolbarSearchField = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarSearchField == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_search_icon;
      AppCompatImageView materialDesignToolbarSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarSearchIcon == null) {
        break missingId;
      }

      id = R.id.material_design_toolbar_title;
      TextView materialDesignToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (materialDesignToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast root fills both the
      // private root and materialDesignToolbarRootView.
      return new MaterialDesignToolbarNewBinding((CardView) rootView, materialDesignToolbarHint,
          materialDesignToolbarLeftIcon, materialDesignToolbarLeftIconContainer,
          materialDesignToolbarMainView, materialDesignToolbarRightIcon,
          materialDesignToolbarRightIconContainer, materialDesignToolbarRightText,
          materialDesignToolbarRightTextContainer, materialDesignToolbarRootView,
          materialDesignToolbarSearchField, materialDesignToolbarSearchIcon, materialDesignToolbarTitle);
    }
    // The integer id is turned into its package:type/entry name so the message shows which layout
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
