/*
 * Binds the layout_onboarding_popup layout, a FrameLayout root that holds a close button image, a
 * card view and a message text. The root is also exposed as popupContainer. Both inflate overloads
 * pass the new root to bind, which finds the three children by id in order and throws a
 * NullPointerException naming the first one missing. The popup container is taken from the root
 * itself and needs no lookup.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class LayoutOnboardingPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The close control is declared as an AppCompatImageView, not a button class, so the layout's
   * element must be an image view or one of its subclasses.
   */
  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final CardView cardViewContainer;

  @NonNull
  public final TextView message;

  /**
   * Refers to the same object as rootView, which bind passes in twice.
   */
  @NonNull
  public final FrameLayout popupContainer;

  private LayoutOnboardingPopupBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView buttonClose, @NonNull CardView cardViewContainer,
      @NonNull TextView message, @NonNull FrameLayout popupContainer) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.cardViewContainer = cardViewContainer;
    this.message = message;
    this.popupContainer = popupContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the popup root, which bind expects.
    View root = inflater.inflate(R.layout.layout_onboarding_popup, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardingPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Success returns from inside this block. Breaking out leads only to the exception below.
    missingId: {
      id = R.id.button_close;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.card_view_container;
      CardView cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // This runs after all three lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here rather than the missing-view exception.
      FrameLayout popupContainer = (FrameLayout) rootView;

      return new LayoutOnboardingPopupBinding((FrameLayout) rootView, buttonClose,
          cardViewContainer, message, popupContainer);
    }
    // id is the id of whichever lookup returned null. Its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
