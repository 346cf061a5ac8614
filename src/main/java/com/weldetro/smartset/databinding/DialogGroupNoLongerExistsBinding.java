/*
 * Wraps the group-no-longer-exists dialog layout. inflate builds the view tree, and bind pulls out
 * the got-it button, description and title by id into final public fields. If any of the three is
 * absent, bind throws a NullPointerException carrying that view's resource name instead of
 * returning.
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

/**
 * Uses the same ids as the group-is-full binding, but is tied to its own layout,
 * dialog_group_no_longer_exists.
 */
public final class DialogGroupNoLongerExistsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final com.google.android.material.button.MaterialButton buttonGotIt;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private DialogGroupNoLongerExistsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull com.google.android.material.button.MaterialButton buttonGotIt,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonGotIt = buttonGotIt;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static DialogGroupNoLongerExistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupNoLongerExistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_group_no_longer_exists, parent, false);
    // Adding the view here rather than in inflate keeps root pointing at the layout itself; a true
    // flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupNoLongerExistsBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: if title is missing, the first two lookups succeed, id is left at R.id.title, and
    // the break sends control to the throw with that name.
    missingId: {
      id = R.id.button_got_it;
      MaterialButton buttonGotIt = ViewBindings.findChildViewById(rootView, id);
      if (buttonGotIt == null) {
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

      // Reached only when all three lookups found a view; rootView must be a LinearLayoutCompat
      // for the cast.
      return new DialogGroupNoLongerExistsBinding((LinearLayoutCompat) rootView, buttonGotIt,
          description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
