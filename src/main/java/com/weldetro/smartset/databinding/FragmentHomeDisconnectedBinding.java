/*
 * Wraps the inflated fragment_home_disconnected layout in an object that holds typed references to
 * its views, so callers use fields instead of repeated ID lookups. The inflate methods create the
 * view tree and hand it to bind. bind finds each required view in a fixed order and returns an
 * instance only when all of them are present; otherwise it throws, naming the first missing ID.
 * Two of the fields are nested bindings for included layouts, built by their own bind methods.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentHomeDisconnectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a plain view, so the included layout's own views are
   * reached through this field.
   */
  @NonNull
  public final ItemHomeWithoutUnitBinding continueWithoutUnitContainer;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageView17;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ItemHomeToolbarBinding toolbarContainer;

  @NonNull
  public final MaterialButton tryAgainButton;

  /**
   * Private so that bind is the only way to get an instance, which guarantees that every field is
   * non-null.
   */
  private FragmentHomeDisconnectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemHomeWithoutUnitBinding continueWithoutUnitContainer,
      @NonNull AppCompatTextView description, @NonNull Guideline guideline,
      @NonNull AppCompatImageView imageView17, @NonNull AppCompatTextView title,
      @NonNull ItemHomeToolbarBinding toolbarContainer, @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.continueWithoutUnitContainer = continueWithoutUnitContainer;
    this.description = description;
    this.guideline = guideline;
    this.imageView17 = imageView17;
    this.title = title;
    this.toolbarContainer = toolbarContainer;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no parent to be resolved against, so
    // LayoutInflater does not apply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but it is not attached
    // here; inflating with attachToRoot true would return the parent instead of the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_home_disconnected, parent, false);
    // Passing true with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDisconnectedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path, and the `id`
    // variable then holds the ID that was missing.
    missingId: {
      id = R.id.continue_without_unit_container;
      View continueWithoutUnitContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueWithoutUnitContainer == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own views and can throw its own missing-view
      // error before the rest of this layout is checked.
      ItemHomeWithoutUnitBinding binding_continueWithoutUnitContainer = ItemHomeWithoutUnitBinding.bind(continueWithoutUnitContainer);

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView17;
      AppCompatImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      ItemHomeToolbarBinding binding_toolbarContainer = ItemHomeToolbarBinding.bind(toolbarContainer);

      id = R.id.try_again_button;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Reaching this point means all seven lookups succeeded; the cast assumes the layout's root
      // is a ConstraintLayout.
      return new FragmentHomeDisconnectedBinding((ConstraintLayout) rootView,
          binding_continueWithoutUnitContainer, description, guideline, imageView17, title,
          binding_toolbarContainer, tryAgainButton);
    }
    // The numeric ID is turned into its resource name so the exception message shows a readable
    // name, for example the try_again_button entry when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
