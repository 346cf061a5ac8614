/*
 * Binds the purchase package guide layout, which shows a quick guide with a video thumbnail, a
 * play button and a ride button. One of the inflate overloads inflates the layout and calls bind.
 * bind looks up six children by ID in order and fills the remaining field from the root itself.
 * The first child not found ends binding with an exception naming it; otherwise every field of the
 * returned holder is non-null and fixed.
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
import com.google.android.material.button.MaterialButton;

public final class FragmentPurchasePackageGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton letsRideButton;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout plansButtonsList;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final TextView quickGuide;

  @NonNull
  public final TextView quickGuideTitle;

  @NonNull
  public final View thumbnailBackgroundView;

  @NonNull
  public final AppCompatImageView youTubeThumbnailView;

  private FragmentPurchasePackageGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton letsRideButton, @NonNull ConstraintLayout plansButtonsList,
      @NonNull AppCompatImageView playButton, @NonNull TextView quickGuide,
      @NonNull TextView quickGuideTitle, @NonNull View thumbnailBackgroundView,
      @NonNull AppCompatImageView youTubeThumbnailView) {
    this.rootView = rootView;
    this.letsRideButton = letsRideButton;
    this.plansButtonsList = plansButtonsList;
    this.playButton = playButton;
    this.quickGuide = quickGuide;
    this.quickGuideTitle = quickGuideTitle;
    this.thumbnailBackgroundView = thumbnailBackgroundView;
    this.youTubeThumbnailView = youTubeThumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchasePackageGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchasePackageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout params; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_purchase_package_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchasePackageGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path; id is assigned before each
    // lookup, so it names the view that was not found.
    missingId: {
      id = R.id.lets_ride_button;
      MaterialButton letsRideButton = ViewBindings.findChildViewById(rootView, id);
      if (letsRideButton == null) {
        break missingId;
      }

      // The root layout itself serves as the plans button list.
      ConstraintLayout plansButtonsList = (ConstraintLayout) rootView;

      // The plans list step does no lookup and cannot fail with a missing view, so this is the
      // next lookup that can break out.
      id = R.id.playButton;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.quick_guide;
      TextView quickGuide = ViewBindings.findChildViewById(rootView, id);
      if (quickGuide == null) {
        break missingId;
      }

      id = R.id.quick_guide_title;
      TextView quickGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (quickGuideTitle == null) {
        break missingId;
      }

      id = R.id.thumbnailBackgroundView;
      View thumbnailBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBackgroundView == null) {
        break missingId;
      }

      id = R.id.youTubeThumbnailView;
      AppCompatImageView youTubeThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (youTubeThumbnailView == null) {
        break missingId;
      }

      // The cast here and the one for plansButtonsList both throw ClassCastException if the root
      // is not a ConstraintLayout; the earlier one runs before playButton is looked up.
      return new FragmentPurchasePackageGuideBinding((ConstraintLayout) rootView, letsRideButton,
          plansButtonsList, playButton, quickGuide, quickGuideTitle, thumbnailBackgroundView,
          youTubeThumbnailView);
    }
    // Resolves id to its full resource name, e.g. a layout lacking youTubeThumbnailView reports
    // id/youTubeThumbnailView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
