/*
 * Binds the fragment_my_garage_empty layout: a ConstraintLayout root with a title and an
 * AppCompatTextView add-product control. inflate builds the tree and passes it to bind. bind
 * resolves both children in order and builds the binding, or throws naming the first id it could
 * not find.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentMyGarageEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView, so a view of another class with this id fails the assignment in
   * bind with a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final AppCompatTextView addProductButton;

  @NonNull
  public final TextView myGarageTitle;

  private FragmentMyGarageEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addProductButton, @NonNull TextView myGarageTitle) {
    this.rootView = rootView;
    this.addProductButton = addProductButton;
    this.myGarageTitle = myGarageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyGarageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyGarageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand when attachToParent is true; a null parent in that
    // case makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_garage_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyGarageEmptyBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.add_product_button;
      AppCompatTextView addProductButton = ViewBindings.findChildViewById(rootView, id);
      if (addProductButton == null) {
        break missingId;
      }

      id = R.id.my_garage_title;
      TextView myGarageTitle = ViewBindings.findChildViewById(rootView, id);
      if (myGarageTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; if add_product_button is missing, the message
      // names it even when my_garage_title is missing too.
      return new FragmentMyGarageEmptyBinding((ConstraintLayout) rootView, addProductButton,
          myGarageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
