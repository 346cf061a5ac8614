/*
 * Binds the fragment_home_connecting layout, combining direct views with two child views that are
 * wrapped in their own binding types. bind finds a Lottie animation view and wraps the
 * continue_without_unit_container view with ItemHomeWithoutUnitBinding and the toolbar_container
 * view with ItemHomeToolbarBinding. It also looks up two optional text views. inflate only builds
 * the tree and delegates to bind.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.weldetro.smartset.R;

public final class FragmentHomeConnectingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView connectingAnimation;

  /**
   * Holds the binding returned for the continue_without_unit_container view, not the view itself.
   */
  @NonNull
  public final ItemHomeWithoutUnitBinding continueWithoutUnitContainer;

  /**
   * Null when the root has no child with this ID; the same holds for title below.
   */
  @Nullable
  public final AppCompatTextView description;

  @Nullable
  public final AppCompatTextView title;

  @NonNull
  public final ItemHomeToolbarBinding toolbarContainer;

  private FragmentHomeConnectingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView connectingAnimation,
      @NonNull ItemHomeWithoutUnitBinding continueWithoutUnitContainer,
      @Nullable AppCompatTextView description, @Nullable AppCompatTextView title,
      @NonNull ItemHomeToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.connectingAnimation = connectingAnimation;
    this.continueWithoutUnitContainer = continueWithoutUnitContainer;
    this.description = description;
    this.title = title;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps bind working on the layout root. Attaching happens afterwards and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeConnectingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // A break lands on the throw with id holding the last required ID tried; the two optional
    // lookups leave id untouched.
    missingId: {
      id = R.id.connecting_animation;
      LottieAnimationView connectingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (connectingAnimation == null) {
        break missingId;
      }

      id = R.id.continue_without_unit_container;
      View continueWithoutUnitContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueWithoutUnitContainer == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a view; any exception
      // it throws propagates out of this bind rather than reaching the throw below.
      ItemHomeWithoutUnitBinding binding_continueWithoutUnitContainer = ItemHomeWithoutUnitBinding.bind(continueWithoutUnitContainer);

      // Description and title are optional and may be absent from the layout.
      AppCompatTextView description = ViewBindings.findChildViewById(rootView,
          R.id.description);

      // Passes the ID directly without setting id, so a missing title is neither reported nor
      // fatal.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.title);

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // The toolbar view is checked before being wrapped, so a missing toolbar_container is
      // reported by name instead of reaching the nested bind.
      ItemHomeToolbarBinding binding_toolbarContainer = ItemHomeToolbarBinding.bind(toolbarContainer);

      return new FragmentHomeConnectingBinding((ConstraintLayout) rootView, connectingAnimation,
          binding_continueWithoutUnitContainer, description, title, binding_toolbarContainer);
    }
    // Example: with the animation and the first container found but toolbar_container absent, id
    // equals R.id.toolbar_container and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
