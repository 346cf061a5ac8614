/*
 * Binds the fragment_home_update_fw layout, whose root must be a RelativeLayout, to typed fields.
 * inflate passes the inflated root to bind, which checks the required children in a fixed order.
 * bind tolerates a missing description text and builds a nested HomeToolbarBinding from the
 * toolbar view. It then casts the root and calls the private constructor.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentHomeUpdateFwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout descriptionContainer;

  /**
   * Null whenever the inflated layout has no description_text view, so callers must check it
   * before use.
   */
  @Nullable
  public final TextView descriptionText;

  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final FrameLayout deviceIconContainer;

  @NonNull
  public final RelativeLayout imageContainer;

  /**
   * A nested binding rather than a view, so the toolbar's own children are reached through it.
   */
  @NonNull
  public final HomeToolbarBinding toolbar;

  @NonNull
  public final TextView ufwDescription;

  private FragmentHomeUpdateFwBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout descriptionContainer, @Nullable TextView descriptionText,
      @NonNull AppCompatImageView deviceIcon, @NonNull FrameLayout deviceIconContainer,
      @NonNull RelativeLayout imageContainer, @NonNull HomeToolbarBinding toolbar,
      @NonNull TextView ufwDescription) {
    this.rootView = rootView;
    this.descriptionContainer = descriptionContainer;
    this.descriptionText = descriptionText;
    this.deviceIcon = deviceIcon;
    this.deviceIconContainer = deviceIconContainer;
    this.imageContainer = imageContainer;
    this.toolbar = toolbar;
    this.ufwDescription = ufwDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout because bind casts the root to that type.
    return rootView;
  }

  @NonNull
  public static FragmentHomeUpdateFwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeUpdateFwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so bind receives the layout's root. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_home_update_fw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeUpdateFwBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      // Optional: absent in some layout variants.
      TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);

      id = R.id.device_icon;
      AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_icon_container;
      FrameLayout deviceIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconContainer == null) {
        break missingId;
      }

      id = R.id.image_container;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is checked for presence first, and only then are its own children bound by
      // HomeToolbarBinding.bind.
      HomeToolbarBinding binding_toolbar = HomeToolbarBinding.bind(toolbar);

      id = R.id.ufw_description;
      TextView ufwDescription = ViewBindings.findChildViewById(rootView, id);
      if (ufwDescription == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException rather than the
      // missing-view exception.
      return new FragmentHomeUpdateFwBinding((RelativeLayout) rootView, descriptionContainer,
          descriptionText, deviceIcon, deviceIconContainer, imageContainer, binding_toolbar,
          ufwDescription);
    }
    // id holds the last required id set before the break. For example, it is device_icon when the
    // icon lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
