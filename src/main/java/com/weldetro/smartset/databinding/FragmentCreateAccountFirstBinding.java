/*
 * Binds the first account-creation layout, rooted in a FrameLayout, to ten typed child views:
 * three TextInputEditText fields, each with a TextInputLayout container, a MaterialButton, a
 * ProgressBar, a TextView and a LinearLayout. inflate creates the tree and passes it to bind. bind
 * checks each id in field order and either returns a fully populated binding or throws for the
 * first id it cannot resolve. Since every field is final and checked, a caller holding a binding
 * can use each view without a null check.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentCreateAccountFirstBinding implements ViewBinding {
  /**
   * Outermost view of the layout; bind casts it to FrameLayout, so a layout with any other top
   * element fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final TextView buttonSignIn;

  /**
   * Each edit field is bound separately from its TextInputLayout container; the two are distinct
   * objects found by their own ids.
   */
  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputLayout editEmailContainer;

  @NonNull
  public final TextInputEditText editFirstName;

  @NonNull
  public final TextInputLayout editFirstNameContainer;

  @NonNull
  public final TextInputEditText editLastName;

  @NonNull
  public final TextInputLayout editLastNameContainer;

  /**
   * Name kept as layoutSingIn because it matches the layout_sing_in id that bind looks up.
   */
  @NonNull
  public final LinearLayout layoutSingIn;

  /**
   * Private, so no binding exists without bind having resolved all ten views first.
   */
  private FragmentCreateAccountFirstBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull ProgressBar buttonProgress,
      @NonNull TextView buttonSignIn, @NonNull TextInputEditText editEmail,
      @NonNull TextInputLayout editEmailContainer, @NonNull TextInputEditText editFirstName,
      @NonNull TextInputLayout editFirstNameContainer, @NonNull TextInputEditText editLastName,
      @NonNull TextInputLayout editLastNameContainer, @NonNull LinearLayout layoutSingIn) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonProgress = buttonProgress;
    this.buttonSignIn = buttonSignIn;
    this.editEmail = editEmail;
    this.editEmailContainer = editEmailContainer;
    this.editFirstName = editFirstName;
    this.editFirstNameContainer = editFirstNameContainer;
    this.editLastName = editLastName;
    this.editLastNameContainer = editLastNameContainer;
    this.layoutSingIn = layoutSingIn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attachment; the returned root still needs to
    // be added to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent, if given, still supplies layout params
    // for the root, and addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_account_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountFirstBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.button_continue;
      // The lookup's generic return is cast on assignment; a view with this id but of another
      // class throws ClassCastException instead of reaching the missing-id message.
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_progress;
      ProgressBar buttonProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgress == null) {
        break missingId;
      }

      id = R.id.button_sign_in;
      TextView buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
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

      id = R.id.edit_first_name;
      TextInputEditText editFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editFirstName == null) {
        break missingId;
      }

      id = R.id.edit_first_name_container;
      TextInputLayout editFirstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFirstNameContainer == null) {
        break missingId;
      }

      id = R.id.edit_last_name;
      TextInputEditText editLastName = ViewBindings.findChildViewById(rootView, id);
      if (editLastName == null) {
        break missingId;
      }

      id = R.id.edit_last_name_container;
      TextInputLayout editLastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (editLastNameContainer == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, control reaches the constructor and the block never breaks.
      id = R.id.layout_sing_in;
      LinearLayout layoutSingIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingIn == null) {
        break missingId;
      }

      return new FragmentCreateAccountFirstBinding((FrameLayout) rootView, buttonContinue,
          buttonProgress, buttonSignIn, editEmail, editEmailContainer, editFirstName,
          editFirstNameContainer, editLastName, editLastNameContainer, layoutSingIn);
    }
    // Example: a layout lacking edit_first_name passes the first five lookups, breaks with id =
    // R.id.edit_first_name, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
