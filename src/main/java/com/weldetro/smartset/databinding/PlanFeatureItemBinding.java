/*
 * Binds the description, icon and package features name views of the plan_feature_item layout to
 * typed fields under a ConstraintLayout root. inflate creates the tree and passes it to bind, and
 * bind also accepts a tree created elsewhere. The three children are looked up in order, and the
 * instance is built only when all exist. Otherwise the exception names the first missing view.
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

public final class PlanFeatureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView packageFeaturesName;

  /**
   * Only bind calls this, once all three views are found, so the public fields are non-null.
   */
  private PlanFeatureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull AppCompatImageView icon,
      @NonNull TextView packageFeaturesName) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.packageFeaturesName = packageFeaturesName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the view detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, because attaching is left to the step
    // below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.plan_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanFeatureItemBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id so the error names the first failure. For example, if
    // description is found but icon is not, the message reports icon and package_features_name is
    // never checked.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.package_features_name;
      TextView packageFeaturesName = ViewBindings.findChildViewById(rootView, id);
      if (packageFeaturesName == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout at the layout root, or ClassCastException is thrown.
      return new PlanFeatureItemBinding((ConstraintLayout) rootView, description, icon,
          packageFeaturesName);
    }
    // Looks up the resource name of the missing id for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
