/*
 * Wraps the item_safety_mode_condition layout around its ConstraintLayout root, giving typed
 * access to a condition's description text, image and name text. inflate builds the tree and
 * passes its root to bind. bind looks up the three views in that order and throws a
 * NullPointerException naming the first one that is absent. The constructor is private, so only
 * bind creates a holder.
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

public final class ItemSafetyModeConditionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionCondition;

  @NonNull
  public final AppCompatImageView imageCondition;

  @NonNull
  public final TextView nameCondition;

  private ItemSafetyModeConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionCondition, @NonNull AppCompatImageView imageCondition,
      @NonNull TextView nameCondition) {
    this.rootView = rootView;
    this.descriptionCondition = descriptionCondition;
    this.imageCondition = imageCondition;
    this.nameCondition = nameCondition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrower than View, so the ConstraintLayout is available to callers without a cast.
    return rootView;
  }

  @NonNull
  public static ItemSafetyModeConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so no parent layout params are applied and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSafetyModeConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params while attaching is left to the flag below;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_safety_mode_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSafetyModeConditionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order matters only for reporting: if several views are missing, the earliest one
      // here is named.
      id = R.id.description_condition;
      TextView descriptionCondition = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCondition == null) {
        break missingId;
      }

      id = R.id.image_condition;
      AppCompatImageView imageCondition = ViewBindings.findChildViewById(rootView, id);
      if (imageCondition == null) {
        break missingId;
      }

      id = R.id.name_condition;
      TextView nameCondition = ViewBindings.findChildViewById(rootView, id);
      if (nameCondition == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this is checked after all
      // three lookups succeed.
      return new ItemSafetyModeConditionBinding((ConstraintLayout) rootView, descriptionCondition,
          imageCondition, nameCondition);
    }
    // id holds the failed lookup. For example, if only name_condition is absent, the first two
    // lookups succeed and R.id.name_condition is the id reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
