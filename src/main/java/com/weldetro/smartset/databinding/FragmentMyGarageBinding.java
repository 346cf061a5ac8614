/*
 * Binds the fragment_my_garage layout, a ConstraintLayout holding a title, an add-product
 * TextView, a divider and two RecyclerViews. inflate builds the tree and hands it to bind. bind
 * resolves all five children in a fixed order and either constructs the binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentMyGarageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddProduct;

  /**
   * A plain View, since bind checks only that some view with the divider id exists, whatever its
   * class.
   */
  @NonNull
  public final View divider;

  /**
   * Two separate lists are exposed; the binding keeps them apart and sets no adapters or layout
   * managers, leaving that to its caller.
   */
  @NonNull
  public final RecyclerView helmetRecyclerView;

  @NonNull
  public final RecyclerView motorcycleRecyclerView;

  @NonNull
  public final TextView myGarageTitle;

  private FragmentMyGarageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddProduct, @NonNull View divider,
      @NonNull RecyclerView helmetRecyclerView, @NonNull RecyclerView motorcycleRecyclerView,
      @NonNull TextView myGarageTitle) {
    this.rootView = rootView;
    this.btnAddProduct = btnAddProduct;
    this.divider = divider;
    this.helmetRecyclerView = helmetRecyclerView;
    this.motorcycleRecyclerView = motorcycleRecyclerView;
    this.myGarageTitle = myGarageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyGarageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyGarageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; the manual addView afterwards
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_garage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMyGarageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_add_product;
      TextView btnAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProduct == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.helmet_recycler_view;
      RecyclerView helmetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (helmetRecyclerView == null) {
        break missingId;
      }

      id = R.id.motorcycle_recycler_view;
      RecyclerView motorcycleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (motorcycleRecyclerView == null) {
        break missingId;
      }

      // The empty-garage binding also looks up my_garage_title; each binding resolves it only
      // within its own inflated tree, so the two never collide.
      id = R.id.my_garage_title;
      TextView myGarageTitle = ViewBindings.findChildViewById(rootView, id);
      if (myGarageTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another root class throws ClassCastException
      // before the binding is built.
      return new FragmentMyGarageBinding((ConstraintLayout) rootView, btnAddProduct, divider,
          helmetRecyclerView, motorcycleRecyclerView, myGarageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
