/*
 * Binds the free trial layout. inflate builds the view tree, and bind looks up the close icon, the
 * description text and the try-now button under the root, failing if any of them is missing. The
 * three views and the root are then kept as final fields for the screen to use.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.weldetro.smartset.R;

/**
 * Holds typed references to the views of the free_trial_screen layout.
 */
public final class FreeTrialScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeFreeTrial;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton tryNow;

  private FreeTrialScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeFreeTrial, @NonNull TextView description,
      @NonNull MaterialButton tryNow) {
    this.rootView = rootView;
    this.closeFreeTrial = closeFreeTrial;
    this.description = description;
    this.tryNow = tryNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeTrialScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeTrialScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the splash binding: the parent only supplies layout params at inflation, and
    // attaching happens afterwards.
    View root = inflater.inflate(R.layout.free_trial_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeTrialScreenBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so after a break it names the view that was not
    // found.
    int id;
    // The labeled block lets each failed lookup jump to the single error path below instead of
    // repeating the throw.
    missingId: {
      id = R.id.close_free_trial;
      ImageView closeFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (closeFreeTrial == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.try_now;
      MaterialButton tryNow = ViewBindings.findChildViewById(rootView, id);
      if (tryNow == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast assumes the root is a
      // ConstraintLayout.
      return new FreeTrialScreenBinding((ConstraintLayout) rootView, closeFreeTrial, description,
          tryNow);
    }
    // Example: if try_now is absent, id is still R.id.try_now and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
