/*
 * Binds the toolbar layout whose root is a ConstraintLayout, holding final typed references to
 * five child views: two image views, two text views and a search view. The inflate methods expand
 * the layout and hand the root to bind. Bind looks each child up by id and throws if one is
 * missing, so a returned binding always has every field set.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public final class MyGarageMaterialToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView toolbarLeftIcon;

  @NonNull
  public final AppCompatImageView toolbarRightIcon;

  @NonNull
  public final TextView toolbarRightText;

  @NonNull
  public final MaterialSearchView toolbarSearchView;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind reaches this, after all five lookups succeed; the root is not exposed as a separate
   * public field, only through getRoot.
   */
  private MyGarageMaterialToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView toolbarLeftIcon, @NonNull AppCompatImageView toolbarRightIcon,
      @NonNull TextView toolbarRightText, @NonNull MaterialSearchView toolbarSearchView,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarLeftIcon = toolbarLeftIcon;
    this.toolbarRightIcon = toolbarRightIcon;
    this.toolbarRightText = toolbarRightText;
    this.toolbarSearchView = toolbarSearchView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyGarageMaterialToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, or addView throws NullPointerException.
   * Because attachToRoot is false, the inflater returns the ConstraintLayout root itself, which
   * bind casts.
   */
  @NonNull
  public static MyGarageMaterialToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_garage_material_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written and stop at the first missing id, so a tree lacking both
   * toolbar_right_text and toolbar_title reports toolbar_right_text. A root that is not a
   * ConstraintLayout passes every lookup and then fails with ClassCastException at the constructor
   * call.
   */
  @NonNull
  public static MyGarageMaterialToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.toolbar_left_icon;
      AppCompatImageView toolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_right_icon;
      AppCompatImageView toolbarRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_right_text;
      TextView toolbarRightText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightText == null) {
        break missingId;
      }

      id = R.id.toolbar_search_view;
      MaterialSearchView toolbarSearchView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new MyGarageMaterialToolbarBinding((ConstraintLayout) rootView, toolbarLeftIcon,
          toolbarRightIcon, toolbarRightText, toolbarSearchView, toolbarTitle);
    }
    // The integer id becomes its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
