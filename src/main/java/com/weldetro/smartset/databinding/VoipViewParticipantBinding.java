/*
 * Binds the voip_view_participant layout, a FrameLayout holding a LinearLayout container and a
 * name TextView, to typed fields. The inflate overloads build the tree and pass the root to bind.
 * bind looks up both children by id and throws, naming the first one missing.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class VoipViewParticipantBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout viewParticipantContainer;

  @NonNull
  public final TextView viewParticipantName;

  private VoipViewParticipantBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout viewParticipantContainer, @NonNull TextView viewParticipantName) {
    this.rootView = rootView;
    this.viewParticipantContainer = viewParticipantContainer;
    this.viewParticipantName = viewParticipantName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipViewParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipViewParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView below attaches when requested and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.voip_view_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipViewParticipantBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips construction and leaves id on the missing view. view_participant_container is
    // checked before view_participant_name, so when both are absent only the container is
    // reported.
    missingId: {
      id = R.id.view_participant_container;
      LinearLayout viewParticipantContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewParticipantContainer == null) {
        break missingId;
      }

      id = R.id.view_participant_name;
      TextView viewParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (viewParticipantName == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type throws ClassCastException after both
      // lookups succeed.
      return new VoipViewParticipantBinding((FrameLayout) rootView, viewParticipantContainer,
          viewParticipantName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
