/*
 * Inflates the setup-completed layout, or wraps an already inflated one, and exposes its root
 * ConstraintLayout plus four child views as typed final fields. Callers use one of the static
 * inflate methods or bind, because the constructor is private. Both inflate paths end in bind,
 * which looks up each required child by id in a fixed order. It returns a fully populated instance
 * or throws, so no field of a returned binding is ever null.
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

import com.airbnb.lottie.LottieAnimationView;
import com.weldetro.smartset.R;

/**
 * A view binding class for the layout/fragment_intercom_group_setup_completed.xml file.
 */
public final class FragmentIntercomGroupSetupCompletedBinding implements ViewBinding {
  /**
   * Kept private so callers reach it only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImage;

  /**
   * Typed as the Lottie animation view, so callers can control the animation without a cast.
   */
  @NonNull
  public final LottieAnimationView successIcon;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  private FragmentIntercomGroupSetupCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundImage, @NonNull LottieAnimationView successIcon,
      @NonNull TextView textView3, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.successIcon = successIcon;
    this.textView3 = textView3;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntercomGroupSetupCompletedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // layout root's width and height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntercomGroupSetupCompletedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent. The
    // parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_intercom_group_setup_completed, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntercomGroupSetupCompletedBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first absent view. For
    // example, if success_icon is absent the exception names success_icon and the two later ids
    // are never tried.
    int id;
    missingId: {
      id = R.id.background_image;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.success_icon;
      LottieAnimationView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentIntercomGroupSetupCompletedBinding((ConstraintLayout) rootView,
          backgroundImage, successIcon, textView3, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
