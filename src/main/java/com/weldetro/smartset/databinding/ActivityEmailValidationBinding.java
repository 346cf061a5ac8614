/*
 * Gives typed, final references to eleven views of the email-validation screen, so callers look
 * each one up only once. Both inflate overloads build the view tree and end in bind; callers that
 * already have the view tree can call bind directly. bind resolves each child by id in field order
 * and builds the object only when every one is found. The root is held privately and returned by
 * getRoot.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.weldetro.smartset.R;

public final class ActivityEmailValidationBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root it receives to this type, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView buttonResendEmail;

  @NonNull
  public final TextView buttonSendAgain;

  @NonNull
  public final TextView buttonSignUpIn;

  @NonNull
  public final LinearLayout containerBackTo;

  @NonNull
  public final LinearLayout containerCenter;

  @NonNull
  public final LinearLayout containerSendAgain;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView didntReceiveText;

  @NonNull
  public final TextView textSent;

  @NonNull
  public final TextView timer;

  private ActivityEmailValidationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull TextView buttonResendEmail,
      @NonNull TextView buttonSendAgain, @NonNull TextView buttonSignUpIn,
      @NonNull LinearLayout containerBackTo, @NonNull LinearLayout containerCenter,
      @NonNull LinearLayout containerSendAgain, @NonNull TextView descriptionText,
      @NonNull TextView didntReceiveText, @NonNull TextView textSent, @NonNull TextView timer) {
    this.rootView = rootView;
    this.animation = animation;
    this.buttonResendEmail = buttonResendEmail;
    this.buttonSendAgain = buttonSendAgain;
    this.buttonSignUpIn = buttonSignUpIn;
    this.containerBackTo = containerBackTo;
    this.containerCenter = containerCenter;
    this.containerSendAgain = containerSendAgain;
    this.descriptionText = descriptionText;
    this.didntReceiveText = didntReceiveText;
    this.textSent = textSent;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout's width and height params resolve against it.
    // Attachment is left false here so the inflater returns the layout's own root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_email_validation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailValidationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block has a single success exit, the return inside it. Any null lookup breaks
    // out with id still holding the failed view's id, and the remaining lookups are skipped.
    missingId: {
      // Example: if animation and button_resend_email are found but button_send_again is missing,
      // the break leaves id at R.id.button_send_again, and only that name appears in the
      // exception.
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.button_resend_email;
      TextView buttonResendEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonResendEmail == null) {
        break missingId;
      }

      id = R.id.button_send_again;
      TextView buttonSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendAgain == null) {
        break missingId;
      }

      id = R.id.button_sign_up_in;
      TextView buttonSignUpIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUpIn == null) {
        break missingId;
      }

      id = R.id.container_back_to;
      LinearLayout containerBackTo = ViewBindings.findChildViewById(rootView, id);
      if (containerBackTo == null) {
        break missingId;
      }

      id = R.id.container_center;
      LinearLayout containerCenter = ViewBindings.findChildViewById(rootView, id);
      if (containerCenter == null) {
        break missingId;
      }

      id = R.id.container_send_again;
      LinearLayout containerSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (containerSendAgain == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.didnt_receive_text;
      TextView didntReceiveText = ViewBindings.findChildViewById(rootView, id);
      if (didntReceiveText == null) {
        break missingId;
      }

      id = R.id.text_sent;
      TextView textSent = ViewBindings.findChildViewById(rootView, id);
      if (textSent == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed, so a root of the wrong type surfaces
      // as a ClassCastException, not as a missing-view error.
      return new ActivityEmailValidationBinding((ConstraintLayout) rootView, animation,
          buttonResendEmail, buttonSendAgain, buttonSignUpIn, containerBackTo, containerCenter,
          containerSendAgain, descriptionText, didntReceiveText, textSent, timer);
    }
    // getResourceName turns the numeric id into its full resource name, and it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
