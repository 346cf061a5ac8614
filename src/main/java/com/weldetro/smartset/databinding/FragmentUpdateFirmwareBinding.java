/*
 * Gives typed access to the fragment_update_firmware layout: a ConstraintLayout root with eight
 * required child views. These are two LinearLayout containers, an image view, two text views, a
 * RecyclerView and two Material buttons. inflate builds the layout and passes its root to bind,
 * which checks the ids in field order and calls the private constructor only once all are found.
 * The fragment field is not looked up; it is the root itself, the same object getRoot returns. If
 * any child id has no match, bind throws a NullPointerException naming that id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentUpdateFirmwareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomButtonsContainer;

  @NonNull
  public final AppCompatImageView deviceTypeImage;

  /**
   * The same object as rootView, assigned in bind without a lookup, so it can never be the missing
   * view.
   */
  @NonNull
  public final ConstraintLayout fragment;

  @NonNull
  public final TextView newFirmwareVersionTitle;

  /**
   * Only the view is held; this class sets no adapter or layout manager, so the list stays empty
   * until a caller supplies them.
   */
  @NonNull
  public final RecyclerView releaseNotesRecyclerView;

  /**
   * No listener is set here; both buttons are wired by whoever holds the binding.
   */
  @NonNull
  public final MaterialButton remindMeLaterButton;

  @NonNull
  public final LinearLayout topDescriptionContainer;

  @NonNull
  public final MaterialButton updateFirmwareButton;

  @NonNull
  public final TextView updatingTitle;

  private FragmentUpdateFirmwareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomButtonsContainer, @NonNull AppCompatImageView deviceTypeImage,
      @NonNull ConstraintLayout fragment, @NonNull TextView newFirmwareVersionTitle,
      @NonNull RecyclerView releaseNotesRecyclerView,
      @NonNull MaterialButton remindMeLaterButton,
      @NonNull LinearLayout topDescriptionContainer,
      @NonNull MaterialButton updateFirmwareButton, @NonNull TextView updatingTitle) {
    this.rootView = rootView;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.deviceTypeImage = deviceTypeImage;
    this.fragment = fragment;
    this.newFirmwareVersionTitle = newFirmwareVersionTitle;
    this.releaseNotesRecyclerView = releaseNotesRecyclerView;
    this.remindMeLaterButton = remindMeLaterButton;
    this.topDescriptionContainer = topDescriptionContainer;
    this.updateFirmwareButton = updateFirmwareButton;
    this.updatingTitle = updatingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must attach getRoot() and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than the parent;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_update_firmware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateFirmwareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so only the first missing id is reported, for example
    // "com.weldetro.smartset:id/device_type_image".
    missingId: {
      id = R.id.bottom_buttons_container;
      LinearLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.device_type_image;
      AppCompatImageView deviceTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeImage == null) {
        break missingId;
      }

      // The root is taken directly, so id is not changed here. A non-ConstraintLayout root throws
      // ClassCastException at this point, before the remaining six lookups run.
      ConstraintLayout fragment = (ConstraintLayout) rootView;

      id = R.id.new_firmware_version_title;
      TextView newFirmwareVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (newFirmwareVersionTitle == null) {
        break missingId;
      }

      id = R.id.release_notes_recycler_view;
      // The generic lookup is cast on assignment; a view with this id that is not a RecyclerView
      // throws ClassCastException instead of breaking out.
      RecyclerView releaseNotesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotesRecyclerView == null) {
        break missingId;
      }

      id = R.id.remind_me_later_button;
      MaterialButton remindMeLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (remindMeLaterButton == null) {
        break missingId;
      }

      id = R.id.top_description_container;
      LinearLayout topDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (topDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.update_firmware_button;
      MaterialButton updateFirmwareButton = ViewBindings.findChildViewById(rootView, id);
      if (updateFirmwareButton == null) {
        break missingId;
      }

      id = R.id.updating_title;
      TextView updatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (updatingTitle == null) {
        break missingId;
      }

      // The root is cast a second time; both casts yield the same object, so rootView and fragment
      // are equal.
      return new FragmentUpdateFirmwareBinding((ConstraintLayout) rootView,
          bottomButtonsContainer, deviceTypeImage, fragment, newFirmwareVersionTitle,
          releaseNotesRecyclerView, remindMeLaterButton, topDescriptionContainer,
          updateFirmwareButton, updatingTitle);
    }
    // For example, if only update_firmware_button is missing, the six earlier lookups pass, id
    // holds R.id.update_firmware_button, and updating_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
