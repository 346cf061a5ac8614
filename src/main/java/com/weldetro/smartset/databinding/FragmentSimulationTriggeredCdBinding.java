/*
 * Binds the fragment_simulation_triggered_cd layout, a ConstraintLayout with a done button, one
 * image and three text views. The inflate overloads create the view tree and call bind. bind
 * resolves the five ids in a fixed order and throws a NullPointerException naming the first absent
 * one, so a returned instance never holds a null field.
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

public final class FragmentSimulationTriggeredCdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final AppCompatImageView imageView16;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView22;

  private FragmentSimulationTriggeredCdBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton doneButton, @NonNull AppCompatImageView imageView16,
      @NonNull TextView textView19, @NonNull TextView textView20, @NonNull TextView textView22) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.imageView16 = imageView16;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView22 = textView22;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimulationTriggeredCdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimulationTriggeredCdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. Attaching is done below and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_simulation_triggered_cd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimulationTriggeredCdBinding bind(@NonNull View rootView) {
    // Records the current lookup's id so the error after the block can name it.
    int id;
    // Every failed lookup breaks out of this block; the block never completes normally because it
    // ends in a return.
    missingId: {
      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.imageView16;
      AppCompatImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if the inflated root is of
      // another class.
      return new FragmentSimulationTriggeredCdBinding((ConstraintLayout) rootView, doneButton,
          imageView16, textView19, textView20, textView22);
    }
    // Example: if textView20 is absent, the checks for done_button, imageView16 and textView19
    // passed, id equals R.id.textView20, and the message reports its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
