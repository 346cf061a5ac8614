/*
 * Gives typed access to the five required views of the fragment_try_simulation_crash_detection
 * layout, which is rooted at a ConstraintLayout: two text views, an image view and two Material
 * buttons. inflate builds the layout and passes its root to bind. bind checks the five ids in
 * field order and reaches the private constructor only when all of them are found, so each public
 * field is non-null for the life of the binding. The first id with no match ends binding with a
 * NullPointerException carrying that id's resource name.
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

public final class FragmentTrySimulationCrashDetectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView imageView14;

  /**
   * Held only as a view; no click listener is set by this class, so callers wire both buttons
   * after binding.
   */
  @NonNull
  public final MaterialButton startSimulation;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton tryLater;

  private FragmentTrySimulationCrashDetectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull AppCompatImageView imageView14,
      @NonNull MaterialButton startSimulation, @NonNull TextView title,
      @NonNull MaterialButton tryLater) {
    this.rootView = rootView;
    this.description = description;
    this.imageView14 = imageView14;
    this.startSimulation = startSimulation;
    this.title = title;
    this.tryLater = tryLater;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrySimulationCrashDetectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrySimulationCrashDetectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_try_simulation_crash_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrySimulationCrashDetectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.description;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this id that is not a TextView throws ClassCastException rather than breaking
      // out.
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView14;
      AppCompatImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.start_simulation;
      // If start_simulation is the first missing id, description and imageView14 have already
      // matched, and title and try_later are never looked up.
      MaterialButton startSimulation = ViewBindings.findChildViewById(rootView, id);
      if (startSimulation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.try_later;
      MaterialButton tryLater = ViewBindings.findChildViewById(rootView, id);
      if (tryLater == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups have passed.
      return new FragmentTrySimulationCrashDetectionBinding((ConstraintLayout) rootView,
          description, imageView14, startSimulation, title, tryLater);
    }
    // The name has the form "package:id/entry", for example
    // "com.weldetro.smartset:id/start_simulation".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown only after a break, so exactly one id is reported per failed bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
