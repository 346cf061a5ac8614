/*
 * Binds the third account-creation layout, rooted in a FrameLayout, to eight typed child views,
 * including a CheckBox, a country input with its TextInputLayout, a MaterialButton and a
 * ProgressBar. Either inflate overload creates the tree and passes it to bind. bind resolves the
 * ids in field order, returns a binding only when all eight exist, and otherwise throws, naming
 * the first id that is absent.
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

public final class FragmentCreateAccountThirdBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the same view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonSignIn;

  @NonNull
  public final MaterialButton buttonSignUp;

  /**
   * Typed as CheckBox, so its checked state can be read directly once bind has succeeded.
   */
  @NonNull
  public final CheckBox checkboxMarketing;

  @NonNull
  public final TextInputEditText editCountry;

  @NonNull
  public final TextInputLayout editCountryContainer;

  /**
   * Spelled layoutSingIn to match the layout_sing_in id used in bind.
   */
  @NonNull
  public final LinearLayout layoutSingIn;

  @NonNull
  public final ProgressBar signUpProgress;

  @NonNull
  public final TextView textPrivacy;

  /**
   * Private: instances come only from bind, after all eight views have been found.
   */
  private FragmentCreateAccountThirdBinding(@NonNull FrameLayout rootView,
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
  public static FragmentCreateAccountThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that attachToParent alone decides whether the root is added; that path
    // calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_account_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountThirdBinding bind(@NonNull View rootView) {
    // Holds the id under test, so a failed lookup leaves the id to report.
    int id;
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
      // A view with this id that is not a CheckBox throws ClassCastException at this assignment,
      // not the missing-view exception.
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

      // Reached only after all eight lookups return views.
      return new FragmentCreateAccountThirdBinding((FrameLayout) rootView, buttonSignIn,
          buttonSignUp, checkboxMarketing, editCountry, editCountryContainer, layoutSingIn,
          signUpProgress, textPrivacy);
    }
    // Example: if sign_up_progress is missing, the first six lookups pass, the seventh breaks, and
    // the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
