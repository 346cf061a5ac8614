/*
 * Binds the views of the fragment_custom_action_record layout, whose LinearLayoutCompat root holds
 * a close button, two text views and three LinearLayoutCompat containers. inflate leads to bind,
 * which checks the six children by ID in a fixed order. bind then either returns a binding holding
 * all of them or throws a NullPointerException naming the first missing ID.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentCustomActionRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton closeButton;

  /**
   * findChildViewById's generic result is cast at assignment, so the layout must declare this ID
   * on a LinearLayoutCompat or subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat deleteContainer;

  @NonNull
  public final TextView recordingDetails;

  @NonNull
  public final TextView recordingName;

  @NonNull
  public final LinearLayoutCompat renameContainer;

  @NonNull
  public final LinearLayoutCompat shareContainer;

  private FragmentCustomActionRecordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton closeButton, @NonNull LinearLayoutCompat deleteContainer,
      @NonNull TextView recordingDetails, @NonNull TextView recordingName,
      @NonNull LinearLayoutCompat renameContainer, @NonNull LinearLayoutCompat shareContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.deleteContainer = deleteContainer;
    this.recordingDetails = recordingDetails;
    this.recordingName = recordingName;
    this.renameContainer = renameContainer;
    this.shareContainer = shareContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomActionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomActionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root, while a non-null parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_custom_action_record, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomActionRecordBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.deleteContainer;
      LinearLayoutCompat deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.recordingDetails;
      TextView recordingDetails = ViewBindings.findChildViewById(rootView, id);
      if (recordingDetails == null) {
        break missingId;
      }

      id = R.id.recordingName;
      TextView recordingName = ViewBindings.findChildViewById(rootView, id);
      if (recordingName == null) {
        break missingId;
      }

      id = R.id.renameContainer;
      LinearLayoutCompat renameContainer = ViewBindings.findChildViewById(rootView, id);
      if (renameContainer == null) {
        break missingId;
      }

      id = R.id.shareContainer;
      LinearLayoutCompat shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new FragmentCustomActionRecordBinding((LinearLayoutCompat) rootView, closeButton,
          deleteContainer, recordingDetails, recordingName, renameContainer, shareContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
