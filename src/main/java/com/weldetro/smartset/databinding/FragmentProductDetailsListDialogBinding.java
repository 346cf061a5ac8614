/*
 * Binds the product details list dialog layout: two dividers, a custom edit text, a list and a
 * custom toolbar view beneath a ConstraintLayout root. Inflation and binding follow one path, with
 * inflate creating the tree and bind resolving the five children in order. A holder therefore only
 * exists once every child has been found. A failed lookup throws an exception naming the first
 * missing view rather than leaving a null field.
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
import com.weldetro.smartset.custom_view.edit_text.CardoEditText;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class FragmentProductDetailsListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerToolbar;

  /**
   * The lookup result is cast to this custom class on assignment in bind, so a view of another
   * type under this ID fails there with ClassCastException.
   */
  @NonNull
  public final CardoEditText otherEditText;

  @NonNull
  public final RecyclerView rvProductDetailsList;

  @NonNull
  public final MaterialToolbarView toolbar;

  private FragmentProductDetailsListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull View dividerToolbar, @NonNull CardoEditText otherEditText,
      @NonNull RecyclerView rvProductDetailsList, @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerToolbar = dividerToolbar;
    this.otherEditText = otherEditText;
    this.rvProductDetailsList = rvProductDetailsList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductDetailsListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductDetailsListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; when attachToParent is true it must be non-null, since
    // addView is called on it below.
    View root = inflater.inflate(R.layout.fragment_product_details_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductDetailsListDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failing lookup breaks out of this block, leaving id set to that lookup's ID for the
    // error path.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_toolbar;
      View dividerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dividerToolbar == null) {
        break missingId;
      }

      id = R.id.other_edit_text;
      CardoEditText otherEditText = ViewBindings.findChildViewById(rootView, id);
      if (otherEditText == null) {
        break missingId;
      }

      id = R.id.rv_product_details_list;
      RecyclerView rvProductDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (rvProductDetailsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five children are found; the root cast assumes a ConstraintLayout.
      return new FragmentProductDetailsListDialogBinding((ConstraintLayout) rootView, divider,
          dividerToolbar, otherEditText, rvProductDetailsList, toolbar);
    }
    // Converts id to its resource name, e.g. a missing toolbar gives a message ending in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
