/*
 * Binds the views of the fragment_deviceless_mode layout, a CoordinatorLayout root with two
 * images, a description, a title and a next button. Each inflate overload ends in bind. bind looks
 * up the five children by ID in a fixed order and either builds the binding through the private
 * constructor or throws naming the first ID it could not find.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentDevicelessModeBinding implements ViewBinding {
  /**
   * The same view getRoot returns, kept as CoordinatorLayout because bind casts the root to that
   * type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView imageView13;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final AppCompatTextView title;

  private FragmentDevicelessModeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull AppCompatTextView description,
      @NonNull AppCompatImageView imageView13, @NonNull MaterialButton nextButton,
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

  @NonNull
  public static FragmentDevicelessModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicelessModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value even when a parent is given.
    View root = inflater.inflate(R.layout.fragment_deviceless_mode, parent, false);
    // parent has to be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicelessModeBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.back_btn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView13;
      AppCompatImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all five views were found.
      return new FragmentDevicelessModeBinding((CoordinatorLayout) rootView, backBtn, description,
          imageView13, nextButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
