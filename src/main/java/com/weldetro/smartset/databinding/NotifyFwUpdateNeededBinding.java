/*
 * Binds the close button and icon of the notify_fw_update_needed layout to typed fields under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind, or callers call bind on a
 * tree they already hold. bind checks both children and builds the instance only when both exist,
 * and otherwise throws with the missing view's name.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class NotifyFwUpdateNeededBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Only bind calls this, after finding both views.
   */
  private NotifyFwUpdateNeededBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyFwUpdateNeededBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyFwUpdateNeededBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a parent, if given, only supplies layout params. Attaching
    // below with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.notify_fw_update_needed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyFwUpdateNeededBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so if close_button is found but icon is not, the message
    // names icon.
    int id;
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another root type throws ClassCastException.
      return new NotifyFwUpdateNeededBinding((ConstraintLayout) rootView, closeButton, icon);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
