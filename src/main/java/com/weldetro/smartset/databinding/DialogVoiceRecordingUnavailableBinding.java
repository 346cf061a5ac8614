/*
 * Holds typed references to the dialog_voice_recording_unavailable layout, whose root is a
 * LinearLayoutCompat. Both inflate overloads end in bind, which finds a button and two text views
 * by id and throws on the first one that is absent.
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

public final class DialogVoiceRecordingUnavailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnGotIt;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private DialogVoiceRecordingUnavailableBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnGotIt, @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceRecordingUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceRecordingUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; attaching is done
    // below.
    View root = inflater.inflate(R.layout.dialog_voice_recording_unavailable, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceRecordingUnavailableBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup exits this labeled block to the throw, with id still naming the view that was
    // not found.
    missingId: {
      id = R.id.btn_got_it;
      MaterialButton btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, otherwise this cast throws ClassCastException.
      return new DialogVoiceRecordingUnavailableBinding((LinearLayoutCompat) rootView, btnGotIt,
          description, title);
    }
    // The message carries the package:type/entry name of the missing id from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
