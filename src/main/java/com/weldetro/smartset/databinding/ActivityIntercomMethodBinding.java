/*
 * Binds the intercom method screen, a CoordinatorLayout root with a background image, three
 * IntercomMethodButton views, a close image, a ConstraintLayout, and title and description texts.
 * bind resolves eight children by id and builds the instance once all are present. The fragment
 * field is not looked up; it is the root itself, so fragment and getRoot return the same object.
 * Both inflate overloads build the tree from activity_intercom_method and pass its root to bind.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.buttons.IntercomMethodButton;

public final class ActivityIntercomMethodBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final IntercomMethodButton bluetoothButton;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView description;

  @NonNull
  public final IntercomMethodButton dmcButton;

  /**
   * This is the same object as rootView, because bind assigns it from the root cast rather than
   * from a lookup.
   */
  @NonNull
  public final CoordinatorLayout fragment;

  @NonNull
  public final TextView title;

  @NonNull
  public final IntercomMethodButton voipButton;

  private ActivityIntercomMethodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView bgImage, @NonNull IntercomMethodButton bluetoothButton,
      @NonNull AppCompatImageView btnClose, @NonNull ConstraintLayout constraintLayout2,
      @NonNull TextView description, @NonNull IntercomMethodButton dmcButton,
      @NonNull CoordinatorLayout fragment, @NonNull TextView title,
      @NonNull IntercomMethodButton voipButton) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.bluetoothButton = bluetoothButton;
    this.btnClose = btnClose;
    this.constraintLayout2 = constraintLayout2;
    this.description = description;
    this.dmcButton = dmcButton;
    this.fragment = fragment;
    this.title = title;
    this.voipButton = voipButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntercomMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add getRoot where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntercomMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root, which bind needs.
    // Attaching happens by hand below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_intercom_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntercomMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in field order. The first missing one leaves its id in id and breaks out,
    // skipping the rest.
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bluetooth_button;
      IntercomMethodButton bluetoothButton = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothButton == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dmc_button;
      IntercomMethodButton dmcButton = ViewBindings.findChildViewById(rootView, id);
      if (dmcButton == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.dmc_button. If the root is not a
      // CoordinatorLayout, this cast throws ClassCastException before title or voip_button are
      // checked.
      CoordinatorLayout fragment = (CoordinatorLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voip_button;
      IntercomMethodButton voipButton = ViewBindings.findChildViewById(rootView, id);
      if (voipButton == null) {
        break missingId;
      }

      // Casting rootView again yields the same object as fragment, which is why both fields refer
      // to one view.
      return new ActivityIntercomMethodBinding((CoordinatorLayout) rootView, bgImage,
          bluetoothButton, btnClose, constraintLayout2, description, dmcButton, fragment, title,
          voipButton);
    }
    // Example: with every view present except voip_button, id equals R.id.voip_button here, and
    // getResourceName turns it into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
