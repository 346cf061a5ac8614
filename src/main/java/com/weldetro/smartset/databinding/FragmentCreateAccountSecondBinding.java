/*
 * Binds the fragment_create_account_second layout to typed fields for a sign-up form: sign-in and
 * sign-up controls, a marketing checkbox, a country input inside its TextInputLayout container, a
 * progress bar and a privacy text. The inflate overloads read the layout and pass its root to
 * bind, which looks up eight required children by ID and builds the binding through the private
 * constructor. If any child is missing, no binding is built and a NullPointerException names the
 * first missing ID.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentCreateAccountSecondBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind casts the root to FrameLayout, so a root of any
   * other class fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonSignIn;

  @NonNull
  public final MaterialButton buttonSignUp;

  @NonNull
  public final CheckBox checkboxMarketing;

  @NonNull
  public final TextInputEditText editCountry;

  @NonNull
  public final TextInputLayout editCountryContainer;

  /**
   * The field name follows the layout_sing_in ID exactly, since view binding derives each field
   * name from its view's ID.
   */
  @NonNull
  public final LinearLayout layoutSingIn;

  @NonNull
  public final ProgressBar signUpProgress;

  @NonNull
  public final TextView textPrivacy;

  private FragmentCreateAccountSecondBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonSignIn, @NonNull MaterialButton buttonSignUp,
      @NonNull CheckBox checkboxMarketing, @NonNull TextInputEditText editCountry,
      @NonNull TextInputLayout editCountryContainer, @NonNull LinearLayout layoutSingIn,
      @NonNull ProgressBar signUpProgress, @NonNull TextView textPrivacy) {
    this.rootView = rootView;
    this.buttonSignIn = buttonSignIn;
    this.buttonSignUp = buttonSignUp;
    this.checkboxMarketing = checkboxMarketing;
    this.editCountry = editCountry;
    this.editCountryContainer = editCountryContainer;
    this.layoutSingIn = layoutSingIn;
    this.signUpProgress = signUpProgress;
    this.textPrivacy = textPrivacy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params come from neither a container nor an
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater; the parent, if any, only shapes the root's layout
    // params, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_create_account_second, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountSecondBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // The labeled block lets each failed lookup jump past the return straight to the exception,
    // with id left at the ID that failed.
    missingId: {
      id = R.id.button_sign_in;
      TextView buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.button_sign_up;
      MaterialButton buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      id = R.id.checkbox_marketing;
      CheckBox checkboxMarketing = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMarketing == null) {
        break missingId;
      }

      id = R.id.edit_country;
      TextInputEditText editCountry = ViewBindings.findChildViewById(rootView, id);
      if (editCountry == null) {
        break missingId;
      }

      id = R.id.edit_country_container;
      TextInputLayout editCountryContainer = ViewBindings.findChildViewById(rootView, id);
      if (editCountryContainer == null) {
        break missingId;
      }

      id = R.id.layout_sing_in;
      LinearLayout layoutSingIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingIn == null) {
        break missingId;
      }

      id = R.id.sign_up_progress;
      ProgressBar signUpProgress = ViewBindings.findChildViewById(rootView, id);
      if (signUpProgress == null) {
        break missingId;
      }

      id = R.id.text_privacy;
      TextView textPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacy == null) {
        break missingId;
      }

      // Reached only once all eight lookups returned views; the FrameLayout cast throws
      // ClassCastException for a root of another type.
      return new FragmentCreateAccountSecondBinding((FrameLayout) rootView, buttonSignIn,
          buttonSignUp, checkboxMarketing, editCountry, editCountryContainer, layoutSingIn,
          signUpProgress, textPrivacy);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for
    // example, if every view but sign_up_progress is found, that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
