/*
 * Gives typed access to the two buttons of the pocket guide offline layout. An inflate overload
 * creates the view tree and passes its root to bind. bind requires both the skip and try-again
 * buttons and otherwise throws, naming the first one missing.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentPocketGuideNoInternetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final MaterialButton tryAgainButton;

  private FragmentPocketGuideNoInternetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton skipButton, @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attaching, so the root carries no
   * parent layout params.
   */
  @NonNull
  public static FragmentPocketGuideNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPocketGuideNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attachToRoot false gives the root the parent's layout params
    // without adding it; the manual addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pocket_guide_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPocketGuideNoInternetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if try_again_button is missing but skip_button exists, the
    // error names try_again_button.
    missingId: {
      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new FragmentPocketGuideNoInternetBinding((LinearLayoutCompat) rootView, skipButton,
          tryAgainButton);
    }
    // Only reached by a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
