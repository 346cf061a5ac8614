/*
 * Binds a garage vehicle card rooted at a ConstraintLayout. It holds model and year texts in their
 * own container, a photo card with a main image, a fallback image and a no-photo label, and a
 * complete-setup text with an icon. Inflate builds the tree and hands it to bind, which resolves
 * all nine children in the order they are declared. Every child is required: the first one not
 * found stops bind with a NullPointerException naming its resource, and no binding is built.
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

public final class ItemMotorcycleMyGarageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completeSetup;

  @NonNull
  public final AppCompatImageView completeSetupIcon;

  @NonNull
  public final TextView model;

  /**
   * Looked up like the other children, so it must sit below the root rather than be the root.
   */
  @NonNull
  public final ConstraintLayout modelYearContainer;

  @NonNull
  public final CardView photoLayout;

  @NonNull
  public final TextView tvNoPhoto;

  @NonNull
  public final AppCompatImageView vehicleImage;

  /**
   * A separate view from vehicleImage. Bind requires each of them separately.
   */
  @NonNull
  public final AppCompatImageView vehicleImageFallback;

  @NonNull
  public final TextView year;

  /**
   * Private: bind is its only caller and passes only children it has found.
   */
  private ItemMotorcycleMyGarageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completeSetup, @NonNull AppCompatImageView completeSetupIcon,
      @NonNull TextView model, @NonNull ConstraintLayout modelYearContainer,
      @NonNull CardView photoLayout, @NonNull TextView tvNoPhoto,
      @NonNull AppCompatImageView vehicleImage,
      @NonNull AppCompatImageView vehicleImageFallback, @NonNull TextView year) {
    this.rootView = rootView;
    this.completeSetup = completeSetup;
    this.completeSetupIcon = completeSetupIcon;
    this.model = model;
    this.modelYearContainer = modelYearContainer;
    this.photoLayout = photoLayout;
    this.tvNoPhoto = tvNoPhoto;
    this.vehicleImage = vehicleImage;
    this.vehicleImageFallback = vehicleImageFallback;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMotorcycleMyGarageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMotorcycleMyGarageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. If attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.item_motorcycle_my_garage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each find searches beneath rootView, and a binding is returned only after all nine lookups
   * succeed.
   */
  @NonNull
  public static ItemMotorcycleMyGarageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if photo_layout is absent, id was set to R.id.photo_layout just before the
    // failed lookup, so the message ends with that resource's name.
    missingId: {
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

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.model_year_container;
      ConstraintLayout modelYearContainer = ViewBindings.findChildViewById(rootView, id);
      if (modelYearContainer == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      CardView photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_photo;
      TextView tvNoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPhoto == null) {
        break missingId;
      }

      id = R.id.vehicle_image;
      AppCompatImageView vehicleImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImage == null) {
        break missingId;
      }

      id = R.id.vehicle_image_fallback;
      AppCompatImageView vehicleImageFallback = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageFallback == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // A root of any other type than ConstraintLayout throws ClassCastException here, after all
      // the lookups have passed.
      return new ItemMotorcycleMyGarageBinding((ConstraintLayout) rootView, completeSetup,
          completeSetupIcon, model, modelYearContainer, photoLayout, tvNoPhoto, vehicleImage,
          vehicleImageFallback, year);
    }
    // getResourceName returns the package:type/entry form of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
