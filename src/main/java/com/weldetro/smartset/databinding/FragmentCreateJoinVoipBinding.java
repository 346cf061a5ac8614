/*
 * Binds the fragment_create_join_voip layout to five typed views under a CoordinatorLayout root.
 * inflate turns the layout into a view tree, optionally adds it to a parent, and passes the root
 * to bind. bind searches for bg_image, the two buttons and the two TextViews in a fixed order. It
 * returns a filled binding or throws for the first id not found, and it can also be used alone on
 * a view inflated elsewhere.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentCreateJoinVoipBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final MaterialButton createNewGroupBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton joinGroupBtn;

  @NonNull
  public final TextView title;

  private FragmentCreateJoinVoipBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView bgImage, @NonNull MaterialButton createNewGroupBtn,
      @NonNull TextView description, @NonNull MaterialButton joinGroupBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.createNewGroupBtn = createNewGroupBtn;
    this.description = description;
    this.joinGroupBtn = joinGroupBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; the returned root has no layout params from a container and
   * is not attached to anything.
   */
  @NonNull
  public static FragmentCreateJoinVoipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateJoinVoipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: with true, inflate would return parent instead of the
    // layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_create_join_voip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateJoinVoipBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Every step stores the id before searching, so when a search returns null and breaks out, id
    // already names the view that was missing.
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.create_new_group_btn;
      MaterialButton createNewGroupBtn = ViewBindings.findChildViewById(rootView, id);
      if (createNewGroupBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.join_group_btn;
      MaterialButton joinGroupBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentCreateJoinVoipBinding((CoordinatorLayout) rootView, bgImage,
          createNewGroupBtn, description, joinGroupBtn, title);
    }
    // Reached only through a break; the message joins the fixed prefix with the id's resource
    // name, so a missing join_group_btn is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
