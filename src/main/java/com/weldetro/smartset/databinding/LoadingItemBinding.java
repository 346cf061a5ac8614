/*
 * Binds the loading_item layout, whose root is a lone ProgressBar that is also exposed as
 * progress. The inflate overloads pass the new root to bind, which checks the root against null
 * and casts it. No children are looked up.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldetro.smartset.R;

public final class LoadingItemBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  /**
   * The same object as rootView, because the layout has no child views.
   */
  @NonNull
  public final ProgressBar progress;

  private LoadingItemBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the ProgressBar itself is returned and can be cast in bind.
    View root = inflater.inflate(R.layout.loading_item, parent, false);
    // A non-null parent is required here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingItemBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this check is the only guard against null. Without it, casting
    // null would succeed and the binding would hold null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ProgressBar, or this cast throws ClassCastException.
    ProgressBar progress = (ProgressBar) rootView;

    return new LoadingItemBinding((ProgressBar) rootView, progress);
  }
}
