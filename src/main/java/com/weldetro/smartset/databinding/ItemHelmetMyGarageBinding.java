/*
 * Keeps typed references to the views of the item_helmet_my_garage layout: a card view, two image
 * views and three text views under a ConstraintLayout root. inflate creates the layout and passes
 * it to bind, the single place where the references are resolved. bind checks the six ids in a
 * fixed order and builds the binding only if every one resolves. The first missing id ends the
 * search and is reported by resource name.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemHelmetMyGarageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completeSetup;

  @NonNull
  public final AppCompatImageView completeSetupIcon;

  @NonNull
  public final CardView helmetCard;

  @NonNull
  public final AppCompatImageView helmetImage;

  @NonNull
  public final TextView model;

  @NonNull
  public final TextView year;

  private ItemHelmetMyGarageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completeSetup, @NonNull AppCompatImageView completeSetupIcon,
      @NonNull CardView helmetCard, @NonNull AppCompatImageView helmetImage, @NonNull TextView model,
      @NonNull TextView year) {
    this.rootView = rootView;
    this.completeSetup = completeSetup;
    this.completeSetupIcon = completeSetupIcon;
    this.helmetCard = helmetCard;
    this.helmetImage = helmetImage;
    this.model = model;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelmetMyGarageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelmetMyGarageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only lets the inflater derive layout params; the view is added to it
    // just when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_helmet_my_garage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelmetMyGarageBinding bind(@NonNull View rootView) {
    // Holds whichever id was looked up last, which is the failing one when a break exits the
    // labelled block.
    int id;
    missingId: {
      // Lookups stop at the first absent view. For example, with both model and year missing, the
      // break fires at R.id.model and year is never checked, so only model appears in the error.
      id = R.id.complete_setup;
      TextView completeSetup = ViewBindings.findChildViewById(rootView, id);
      if (completeSetup == null) {
        break missingId;
      }

      id = R.id.complete_setup_icon;
      AppCompatImageView completeSetupIcon = ViewBindings.findChildViewById(rootView, id);
      if (completeSetupIcon == null) {
        break missingId;
      }

      id = R.id.helmet_card;
      CardView helmetCard = ViewBindings.findChildViewById(rootView, id);
      if (helmetCard == null) {
        break missingId;
      }

      id = R.id.helmet_image;
      AppCompatImageView helmetImage = ViewBindings.findChildViewById(rootView, id);
      if (helmetImage == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemHelmetMyGarageBinding((ConstraintLayout) rootView, completeSetup,
          completeSetupIcon, helmetCard, helmetImage, model, year);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
