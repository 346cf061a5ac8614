/*
 * Holds typed references to the call screen, whose NestedScrollView root contains a
 * ParticipantsContainerView and a UserView from the app's intercom component package. Both inflate
 * overloads end in bind, which requires both custom views to be present and throws naming the
 * first one missing.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.mvp.intercom_new.component.ParticipantsContainerView;
import com.weldetro.smartset.mvp.intercom_new.component.UserView;

public final class VoipActivityCallBinding implements ViewBinding {
  /**
   * Scrolling root returned by getRoot, typically passed to setContentView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ParticipantsContainerView participantsContainerView;

  @NonNull
  public final UserView userView;

  private VoipActivityCallBinding(@NonNull NestedScrollView rootView,
      @NonNull ParticipantsContainerView participantsContainerView, @NonNull UserView userView) {
    this.rootView = rootView;
    this.participantsContainerView = participantsContainerView;
    this.userView = userView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating these children constructs the two custom view classes, so their constructors run
    // before bind starts.
    View root = inflater.inflate(R.layout.voip_activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipActivityCallBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here with id still set, and the code after the block reports it.
    missingId: {
      id = R.id.participants_container_view;
      // Returns null, not an exception, when nothing below rootView carries this id.
      ParticipantsContainerView participantsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (participantsContainerView == null) {
        break missingId;
      }

      id = R.id.user_view;
      UserView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView, or ClassCastException is thrown.
      return new VoipActivityCallBinding((NestedScrollView) rootView, participantsContainerView,
          userView);
    }
    // For example, a missing user view yields a message ending in id/user_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
