/*
 * Binds the activity_deviceless_mode layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up five child views by id and either returns an instance
 * holding them or throws, naming the first view it could not find. bind can also be called on a
 * view inflated elsewhere, as long as that view is a CoordinatorLayout containing all five ids.
 * All fields are final and set once in the private constructor, so an instance always refers to
 * the tree it was bound from.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityDevicelessModeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final AppCompatTextView title;

  private ActivityDevicelessModeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView backBtn, @NonNull AppCompatTextView description,
      @NonNull ImageView imageView13, @NonNull MaterialButton nextButton,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.description = description;
    this.imageView13 = imageView13;
    this.nextButton = nextButton;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Works like inflating with a null parent and no attaching, so the root carries no layout params
   * from a container until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityDevicelessModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicelessModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of parent, which bind
    // relies on; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_deviceless_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicelessModeBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each step sets id before its lookup and leaves the block on null, so the first missing view
    // in this order is the one reported and any later ones go unchecked.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityDevicelessModeBinding((CoordinatorLayout) rootView, backBtn, description,
          imageView13, nextButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
