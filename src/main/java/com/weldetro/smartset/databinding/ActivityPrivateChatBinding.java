/*
 * Wraps the activity_private_chat layout: a LinearLayout root with a FrameLayout and a
 * MaterialToolbarView. inflate builds the tree and passes the root to bind. bind looks up both
 * children in order and throws a NullPointerException naming the first one not found, so both
 * fields are non-null in any returned binding.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;

public final class ActivityPrivateChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activitySetPrivateChatFragment;

  /**
   * Typed as the app's MaterialToolbarView. In this layout, the toolbar id must resolve to that
   * class.
   */
  @NonNull
  public final MaterialToolbarView toolbar;

  private ActivityPrivateChatBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activitySetPrivateChatFragment,
      @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.activitySetPrivateChatFragment = activitySetPrivateChatFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_private_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateChatBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the labelled block with id still set, so one throw site serves
    // both children.
    missingId: {
      id = R.id.activity_set_private_chat_fragment;
      FrameLayout activitySetPrivateChatFragment = ViewBindings.findChildViewById(rootView, id);
      if (activitySetPrivateChatFragment == null) {
        break missingId;
      }

      // The same id maps to other view types in other layouts of this package. Here anything other
      // than a MaterialToolbarView fails with ClassCastException.
      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityPrivateChatBinding((LinearLayout) rootView,
          activitySetPrivateChatFragment, toolbar);
    }
    // For a missing toolbar, the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
