/*
 * Binds a cancel-subscription row, whose LinearLayoutCompat root holds an "active until" text and
 * a cancel text. bind checks the two text views by id and takes the container from the root
 * itself, then builds an immutable holder. The root and cancelContainer are the same object.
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

public final class CancelSubscriptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView activeUntilTitle;

  @NonNull
  public final LinearLayoutCompat cancelContainer;

  @NonNull
  public final TextView cancelSubscription;

  private CancelSubscriptionItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView activeUntilTitle, @NonNull LinearLayoutCompat cancelContainer,
      @NonNull TextView cancelSubscription) {
    this.rootView = rootView;
    this.activeUntilTitle = activeUntilTitle;
    this.cancelContainer = cancelContainer;
    this.cancelSubscription = cancelSubscription;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.cancel_subscription_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelSubscriptionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // active_until_title is checked first, so when both text views are missing the message names
      // it rather than cancel_subscription.
      id = R.id.active_until_title;
      TextView activeUntilTitle = ViewBindings.findChildViewById(rootView, id);
      if (activeUntilTitle == null) {
        break missingId;
      }

      // No lookup is made here: cancelContainer is the root cast again, so it cannot be missing. A
      // root of any other class throws ClassCastException at this line, after active_until_title
      // has already been found.
      LinearLayoutCompat cancelContainer = (LinearLayoutCompat) rootView;

      id = R.id.cancel_subscription;
      TextView cancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cancelSubscription == null) {
        break missingId;
      }

      return new CancelSubscriptionItemBinding((LinearLayoutCompat) rootView, activeUntilTitle,
          cancelContainer, cancelSubscription);
    }
    // Only a break reaches this line, and id then holds the missing child's id, which is turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
