/*
 * Binds the card layout item_crash_detection_status_manual to typed fields, so callers can reach
 * its image, mask frame, status text, ride button and second text without their own lookups.
 * Either inflate overload creates the view tree and hands its root to bind. bind resolves every
 * child by id, fails on the first one it cannot find, and builds the holder through the private
 * constructor.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * Every public view field is final and set once in the constructor, so a holder never changes
 * which views it points to; binding another root means calling bind again.
 */
public final class ItemCrashDetectionStatusManualBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView imageView11;

  @NonNull
  public final FrameLayout mask;

  /**
   * Refers to the same object as the root, because bind casts rootView itself instead of looking
   * up a child.
   */
  @NonNull
  public final CardView safetyModeManualContainer;

  @NonNull
  public final TextView safetyModeManualStatus;

  @NonNull
  public final MaterialButton startRideManualButton;

  @NonNull
  public final TextView textView13;

  private ItemCrashDetectionStatusManualBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView imageView11, @NonNull FrameLayout mask,
      @NonNull CardView safetyModeManualContainer, @NonNull TextView safetyModeManualStatus,
      @NonNull MaterialButton startRideManualButton, @NonNull TextView textView13) {
    this.rootView = rootView;
    this.imageView11 = imageView11;
    this.mask = mask;
    this.safetyModeManualContainer = safetyModeManualContainer;
    this.safetyModeManualStatus = safetyModeManualStatus;
    this.startRideManualButton = startRideManualButton;
    this.textView13 = textView13;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrashDetectionStatusManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrashDetectionStatusManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the returned view as the
    // layout root rather than the parent, while parent still supplies layout parameters;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_crash_detection_status_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrashDetectionStatusManualBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view that was not found.
    missingId: {
      id = R.id.imageView11;
      AppCompatImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.mask;
      FrameLayout mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      CardView safetyModeManualContainer = (CardView) rootView;

      id = R.id.safety_mode_manual_status;
      TextView safetyModeManualStatus = ViewBindings.findChildViewById(rootView, id);
      if (safetyModeManualStatus == null) {
        break missingId;
      }

      id = R.id.start_ride_manual_button;
      MaterialButton startRideManualButton = ViewBindings.findChildViewById(rootView, id);
      if (startRideManualButton == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      return new ItemCrashDetectionStatusManualBinding((CardView) rootView, imageView11, mask,
          safetyModeManualContainer, safetyModeManualStatus, startRideManualButton, textView13);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
