/*
 * Holds typed references to the leave-group warning dialog: cancel and submit buttons plus
 * subtitle and title texts under a ConstraintLayout root. inflate builds the layout and calls
 * bind, which checks the four children in order and throws naming the first missing one, so a
 * returned binding is complete.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class VoipAlertLeaveGroupWarningBinding implements ViewBinding {
  /**
   * Root returned by getRoot, usually set as the content of the dialog.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private VoipAlertLeaveGroupWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonSubmit, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipAlertLeaveGroupWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipAlertLeaveGroupWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView, and only when requested; that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.voip_alert_leave_group_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipAlertLeaveGroupWarningBinding bind(@NonNull View rootView) {
    int id;
    // Breaks leave this block with id set to the failed lookup; the return inside runs only when
    // all four are found.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_submit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // The subtitle is checked before the title, so if both are missing only subtitle appears in
      // the message.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new VoipAlertLeaveGroupWarningBinding((ConstraintLayout) rootView, buttonCancel,
          buttonSubmit, subtitle, title);
    }
    // Resolves the failed id to a name such as package:id/button_submit for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
