/*
 * Turns the fragment_emergency_contact layout into an object holding typed references to its
 * views. inflate builds the view tree and passes its root to bind, which finds nine child views by
 * ID and hands them, with the root, to the private constructor. Callers that already have an
 * inflated tree call bind directly. Every reference is set once, so a binding stays tied to the
 * one view tree it was built from.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentEmergencyContactBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so binding a tree with another
   * root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView abbreviation;

  @NonNull
  public final TextView addEmergencyContact;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final ConstraintLayout blockContact;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView nameContact;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView numberContact;

  @NonNull
  public final TextView title;

  private FragmentEmergencyContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView abbreviation, @NonNull TextView addEmergencyContact,
      @NonNull AppCompatImageView bgImage, @NonNull ConstraintLayout blockContact,
      @NonNull TextView description, @NonNull TextView nameContact,
      @NonNull MaterialButton nextButton, @NonNull TextView numberContact,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.abbreviation = abbreviation;
    this.addEmergencyContact = addEmergencyContact;
    this.bgImage = bgImage;
    this.blockContact = blockContact;
    this.description = description;
    this.nameContact = nameContact;
    this.nextButton = nextButton;
    this.numberContact = numberContact;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmergencyContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflate would otherwise return parent, not the
    // layout's root. parent still supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_emergency_contact, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmergencyContactBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // A break skips the return below and falls through to the throw, with id still holding the ID
    // whose lookup came back null.
    missingId: {
      id = R.id.abbreviation;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a view with this ID but another class throws ClassCastException rather than
      // breaking out.
      TextView abbreviation = ViewBindings.findChildViewById(rootView, id);
      if (abbreviation == null) {
        break missingId;
      }

      id = R.id.add_emergency_contact;
      TextView addEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (addEmergencyContact == null) {
        break missingId;
      }

      id = R.id.bg_image;
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.block_contact;
      ConstraintLayout blockContact = ViewBindings.findChildViewById(rootView, id);
      if (blockContact == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name_contact;
      TextView nameContact = ViewBindings.findChildViewById(rootView, id);
      if (nameContact == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.number_contact;
      TextView numberContact = ViewBindings.findChildViewById(rootView, id);
      if (numberContact == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentEmergencyContactBinding((ConstraintLayout) rootView, abbreviation,
          addEmergencyContact, bgImage, blockContact, description, nameContact, nextButton,
          numberContact, title);
    }
    // Example: if bg_image is absent, abbreviation and add_emergency_contact are found, the third
    // lookup breaks out with id equal to R.id.bg_image, and the message ends with that ID's
    // resource name, in the form package:id/bg_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
