/*
 * Wraps the inflated incoming-call screen layout and holds its ConstraintLayout root and eight
 * child views: two image buttons, two images and four text views. Either inflate overload creates
 * the view tree and hands it to bind. Bind looks up each child by ID in a fixed order and builds
 * the binding only once all of them are present. A missing child stops binding with a
 * NullPointerException naming that resource, so callers never receive a partly filled binding.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A view binding class for the ViewBinding library.
 */
public final class ActivityVoipIncomingCallBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so the view passed in must
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonCancel;

  @NonNull
  public final ImageButton buttonJoin;

  /**
   * Typed as ShapeableImageView, so the assignment in bind throws ClassCastException if the
   * group_image element is a plain ImageView.
   */
  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final AppCompatImageView imagePlaceholder;

  @NonNull
  public final TextView labelCancelCall;

  @NonNull
  public final TextView labelJoinCall;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView titleCaller;

  private ActivityVoipIncomingCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonCancel, @NonNull ImageButton buttonJoin,
      @NonNull ShapeableImageView groupImage, @NonNull AppCompatImageView imagePlaceholder,
      @NonNull TextView labelCancelCall, @NonNull TextView labelJoinCall, @NonNull TextView subtitle,
      @NonNull TextView titleCaller) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonJoin = buttonJoin;
    this.groupImage = groupImage;
    this.imagePlaceholder = imagePlaceholder;
    this.labelCancelCall = labelCancelCall;
    this.labelJoinCall = labelJoinCall;
    this.subtitle = subtitle;
    this.titleCaller = titleCaller;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoipIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree whose root has no parent-derived LayoutParams until the caller
    // attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoipIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the root's layout_ attributes
    // resolve against the parent, while still returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_voip_incoming_call, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoipIncomingCallBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each step sets id first and then breaks out on null, so the code after the block knows which
    // ID failed. Example: if label_join_call is absent, the first five lookups succeed, the sixth
    // breaks with id equal to R.id.label_join_call, and subtitle and title_caller are never
    // searched.
    missingId: {
      id = R.id.button_cancel;
      ImageButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_join;
      ImageButton buttonJoin = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoin == null) {
        break missingId;
      }

      id = R.id.group_image;
      ShapeableImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.image_placeholder;
      AppCompatImageView imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.label_cancel_call;
      TextView labelCancelCall = ViewBindings.findChildViewById(rootView, id);
      if (labelCancelCall == null) {
        break missingId;
      }

      id = R.id.label_join_call;
      TextView labelJoinCall = ViewBindings.findChildViewById(rootView, id);
      if (labelJoinCall == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title_caller;
      TextView titleCaller = ViewBindings.findChildViewById(rootView, id);
      if (titleCaller == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ActivityVoipIncomingCallBinding((ConstraintLayout) rootView, buttonCancel,
          buttonJoin, groupImage, imagePlaceholder, labelCancelCall, labelJoinCall, subtitle,
          titleCaller);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
