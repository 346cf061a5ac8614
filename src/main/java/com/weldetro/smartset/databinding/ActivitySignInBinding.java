/*
 * Turns a ConstraintLayout-rooted sign-in layout into one object holding eight required children.
 * These are two buttons, an email edit text and its TextInputLayout, an icon, a ScrollView, a
 * ProgressBar and an included toolbar. inflate creates the tree, and bind looks up each id in
 * declaration order and wraps the toolbar include in its own binding. bind constructs the result
 * only when nothing is missing; otherwise it throws, naming the first absent id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivitySignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSignIn;

  /**
   * Typed as TextView, not MaterialButton, so bind accepts any TextView at button_sign_up and
   * callers get only TextView methods.
   */
  @NonNull
  public final TextView buttonSignUp;

  @NonNull
  public final TextInputEditText editEmail;

  /**
   * Bound separately from editEmail: input text is read from editEmail, while hint and error
   * display belong to this TextInputLayout.
   */
  @NonNull
  public final TextInputLayout editEmailContainer;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final ScrollView inputContainer;

  /**
   * Only the view is bound here; its visibility is left as the layout sets it.
   */
  @NonNull
  public final ProgressBar progressLoading;

  /**
   * Holds the include's binding rather than a toolbar view, so the include's inner views are
   * reached through it.
   */
  @NonNull
  public final FlatToolbarBinding toolbar;

  private ActivitySignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSignIn, @NonNull TextView buttonSignUp,
      @NonNull TextInputEditText editEmail, @NonNull TextInputLayout editEmailContainer,
      @NonNull AppCompatImageView imageIcon, @NonNull ScrollView inputContainer,
      @NonNull ProgressBar progressLoading, @NonNull FlatToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonSignIn = buttonSignIn;
    this.buttonSignUp = buttonSignUp;
    this.editEmail = editEmail;
    this.editEmailContainer = editEmailContainer;
    this.imageIcon = imageIcon;
    this.inputContainer = inputContainer;
    this.progressLoading = progressLoading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout root, not parent, as the view passed to bind. Adding
    // it manually then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    // Each null lookup breaks out to the throw; all eight checks must pass before the constructor
    // runs.
    missingId: {
      id = R.id.button_sign_in;
      MaterialButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.button_sign_up;
      TextView buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_email_container;
      TextInputLayout editEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (editEmailContainer == null) {
        break missingId;
      }

      id = R.id.image_icon;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.input_container;
      ScrollView inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as plain View because it is only passed on to FlatToolbarBinding.bind, whose
      // binding is stored instead.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      FlatToolbarBinding binding_toolbar = FlatToolbarBinding.bind(toolbar);

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ActivitySignInBinding((ConstraintLayout) rootView, buttonSignIn, buttonSignUp,
          editEmail, editEmailContainer, imageIcon, inputContainer, progressLoading,
          binding_toolbar);
    }
    // Checks run in field order, so if both edit_email and toolbar are missing, only edit_email is
    // reported, with a name of the form package:id/edit_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
