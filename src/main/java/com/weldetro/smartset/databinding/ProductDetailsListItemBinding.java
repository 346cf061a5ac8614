/*
 * Wraps the product_details_list_item layout, a ConstraintLayout row with a checkmark image and a
 * name text view, in a holder with typed fields. Both inflate overloads flow into bind, which
 * looks up both children under the root and only then calls the private constructor. A missing
 * child ends in a NullPointerException that names its resource.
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

public final class ProductDetailsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheckmark;

  @NonNull
  public final TextView nameTextView;

  private ProductDetailsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCheckmark, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.ivCheckmark = ivCheckmark;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and the returned view is the row root, not the
    // parent. The addView below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.product_details_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_checkmark;
      AppCompatImageView ivCheckmark;
      ivCheckmark = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in field order, so if both children are missing the error reports
      // iv_checkmark, the first one tried.
      if (ivCheckmark == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView;
      nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      return new ProductDetailsListItemBinding((ConstraintLayout) rootView, ivCheckmark,
              nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
