/*
 * Binds a ConstraintLayout-rooted layout with an activation_key text input, a divider, a title
 * text and a toolbar into one object with final, non-null fields. inflate creates the tree, and
 * bind checks the four children in declaration order. bind hands them to the private constructor
 * only when every lookup succeeds; otherwise it throws with the first missing resource name.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivitySettingsManualActivationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText activationKey;

  /**
   * Typed as plain View, so bind accepts any view class at that id and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View edittextDivider;

  @NonNull
  public final TextView titleActivationKey;

  @NonNull
  public final MaterialToolbarView toolbar;

  private ActivitySettingsManualActivationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText activationKey, @NonNull View edittextDivider,
      @NonNull TextView titleActivationKey, @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.activationKey = activationKey;
    this.edittextDivider = edittextDivider;
    this.titleActivationKey = titleActivationKey;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsManualActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to produce layout params from;
    // use the three-argument form when the root goes into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsManualActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards keeps the layout root, not parent, as
    // the view handed to bind. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_settings_manual_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsManualActivationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; the block itself
    // always ends in a return.
    missingId: {
      id = R.id.activation_key;
      TextInputEditText activationKey = ViewBindings.findChildViewById(rootView, id);
      if (activationKey == null) {
        break missingId;
      }

      id = R.id.edittext_divider;
      View edittextDivider = ViewBindings.findChildViewById(rootView, id);
      if (edittextDivider == null) {
        break missingId;
      }

      id = R.id.title_activation_key;
      TextView titleActivationKey = ViewBindings.findChildViewById(rootView, id);
      if (titleActivationKey == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivitySettingsManualActivationBinding((ConstraintLayout) rootView, activationKey,
          edittextDivider, titleActivationKey, toolbar);
    }
    // Lookups stop at the first null, so if activation_key and toolbar are both absent, only
    // activation_key is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
