/*
 * Gives typed access to the views of the select-unit layout: a ConstraintLayout root with a
 * content container, a next button, a loading FrameLayout, a RecyclerView of units, two text views
 * and two included sub-layouts. The inflate overloads inflate the layout and call bind. bind finds
 * each child by id in order. For the two included layouts, it finds their root views and wraps
 * them in their own binding classes, so callers reach those inner views through notFountLayout and
 * toolbar rather than through direct fields. Any absent id ends binding with a
 * NullPointerException that names it.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentSelectUnitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * A nested binding rather than a View. It is built by LayoutUnitNotFoundBinding.bind from the
   * view found under not_fount_layout; the id keeps its spelling as written.
   */
  @NonNull
  public final LayoutUnitNotFoundBinding notFountLayout;

  @NonNull
  public final FrameLayout progressLoading;

  @NonNull
  public final RecyclerView rvUnits;

  /**
   * Also a nested binding, built by FlatToolbarBinding.bind from the view under R.id.toolbar.
   */
  @NonNull
  public final FlatToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvSelectUnit;

  @NonNull
  public final AppCompatTextView tvSelectUnitDescription;

  private FragmentSelectUnitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull MaterialButton nextButton,
      @NonNull LayoutUnitNotFoundBinding notFountLayout, @NonNull FrameLayout progressLoading,
      @NonNull RecyclerView rvUnits, @NonNull FlatToolbarBinding toolbar,
      @NonNull AppCompatTextView tvSelectUnit,
      @NonNull AppCompatTextView tvSelectUnitDescription) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.nextButton = nextButton;
    this.notFountLayout = notFountLayout;
    this.progressLoading = progressLoading;
    this.rvUnits = rvUnits;
    this.toolbar = toolbar;
    this.tvSelectUnit = tvSelectUnit;
    this.tvSelectUnitDescription = tvSelectUnitDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching; the caller places getRoot into a
    // container afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns this layout's root rather than the parent,
    // which bind needs. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectUnitBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view that was not found.
    int id;
    // Lookups and the two nested bind calls run in field order, contentContainer through
    // tvSelectUnitDescription.
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.not_fount_layout;
      // Found as a plain View, because the type of the included layout's root is checked by the
      // nested binding, not here.
      View notFountLayout = ViewBindings.findChildViewById(rootView, id);
      if (notFountLayout == null) {
        break missingId;
      }
      // The nested bind runs before progress_loading is looked up, so any failure inside it
      // surfaces before the later children of this layout are checked.
      LayoutUnitNotFoundBinding binding_notFountLayout = LayoutUnitNotFoundBinding.bind(notFountLayout);

      id = R.id.progress_loading;
      FrameLayout progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rv_units;
      RecyclerView rvUnits = ViewBindings.findChildViewById(rootView, id);
      if (rvUnits == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern for the toolbar: the view with this id is found first, then the toolbar's own
      // binding is created from it.
      FlatToolbarBinding binding_toolbar = FlatToolbarBinding.bind(toolbar);

      id = R.id.tv_select_unit;
      AppCompatTextView tvSelectUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectUnit == null) {
        break missingId;
      }

      id = R.id.tv_select_unit_description;
      AppCompatTextView tvSelectUnitDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectUnitDescription == null) {
        break missingId;
      }

      // The two nested bindings, not their root views, are passed into the constructor in the
      // notFountLayout and toolbar positions.
      return new FragmentSelectUnitBinding((ConstraintLayout) rootView, contentContainer,
          nextButton, binding_notFountLayout, progressLoading, rvUnits, binding_toolbar,
          tvSelectUnit, tvSelectUnitDescription);
    }
    // The message names the id saved at the break, for example "<package>:id/rv_units" when the
    // unit list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
