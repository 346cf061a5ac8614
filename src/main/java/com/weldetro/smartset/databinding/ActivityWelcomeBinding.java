/*
 * Wraps the inflated welcome screen layout and holds its CoordinatorLayout root and ten children:
 * sign-in and sign-up Material buttons, two plain buttons, two dividers, two images, a progress
 * FrameLayout and a text view. The inflate overloads build the tree and pass it to bind. Bind
 * finds each child by ID in field order and throws on the first one that is absent. Only a fully
 * resolved set of views reaches the private constructor, so every public field is non-null after
 * construction.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * A view binding class for the ViewBinding library.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonSignIn;

  @NonNull
  public final MaterialButton buttonSignUp;

  /**
   * Declared as a plain Button, while the sign-in and sign-up fields are MaterialButton; any
   * Button subclass in the layout satisfies this type.
   */
  @NonNull
  public final Button buttonSigninGoogle;

  @NonNull
  public final Button buttonSkip;

  /**
   * Both dividers are bound as bare View, so any view type carrying these IDs passes the lookup.
   */
  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final AppCompatImageView ivMarketingAgreementLetter;

  /**
   * Bound as a FrameLayout, not a ProgressBar, so the progress_bar element in this layout must be
   * a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final TextView textviewContinueWith;

  @NonNull
  public final AppCompatImageView welcomeImage;

  private ActivityWelcomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonSignIn, @NonNull MaterialButton buttonSignUp,
      @NonNull Button buttonSigninGoogle, @NonNull Button buttonSkip, @NonNull View dividerLeft,
      @NonNull View dividerRight, @NonNull AppCompatImageView ivMarketingAgreementLetter,
      @NonNull FrameLayout progressBar, @NonNull TextView textviewContinueWith,
      @NonNull AppCompatImageView welcomeImage) {
    this.rootView = rootView;
    this.buttonSignIn = buttonSignIn;
    this.buttonSignUp = buttonSignUp;
    this.buttonSigninGoogle = buttonSigninGoogle;
    this.buttonSkip = buttonSkip;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.ivMarketingAgreementLetter = ivMarketingAgreementLetter;
    this.progressBar = progressBar;
    this.textviewContinueWith = textviewContinueWith;
    this.welcomeImage = welcomeImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree; with no parent, the root's layout_ attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // Attaching after inflation keeps the returned view as the layout root; a true flag with a
    // null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // There are ten lookups, each recording its ID before searching. Example: if divider_right is
    // missing, button_sign_in through divider_left pass, the sixth lookup breaks with id set to
    // R.id.divider_right, and the remaining four views are not searched.
    missingId: {
      id = R.id.button_sign_in;
      MaterialButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.button_sign_up;
      MaterialButton buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      id = R.id.button_signin_google;
      Button buttonSigninGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buttonSigninGoogle == null) {
        break missingId;
      }

      id = R.id.button_skip;
      Button buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.divider_left;
      View dividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.divider_right;
      View dividerRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.iv_marketing_agreement_letter;
      AppCompatImageView ivMarketingAgreementLetter = ViewBindings.findChildViewById(rootView, id);
      if (ivMarketingAgreementLetter == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textview_continue_with;
      TextView textviewContinueWith = ViewBindings.findChildViewById(rootView, id);
      if (textviewContinueWith == null) {
        break missingId;
      }

      id = R.id.welcome_image;
      AppCompatImageView welcomeImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeImage == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((CoordinatorLayout) rootView, buttonSignIn, buttonSignUp,
          buttonSigninGoogle, buttonSkip, dividerLeft, dividerRight, ivMarketingAgreementLetter,
          progressBar, textviewContinueWith, welcomeImage);
    }
    // Converts the failing numeric ID into its resource name, so the message ends with a form such
    // as id/divider_right after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
