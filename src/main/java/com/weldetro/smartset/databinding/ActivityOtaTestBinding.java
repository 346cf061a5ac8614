/*
 * Binds the over-the-air test layout: a LinearLayout root with two text views, two buttons and a
 * custom toolbar, all looked up by id. Either inflate overload builds the tree and passes its root
 * to bind. bind fetches five ids in order and either returns a complete binding or throws naming
 * the first id not found.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.toolbar.MaterialToolbarView;
import com.google.android.material.button.MaterialButton;

public final class ActivityOtaTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView connectionState;

  @NonNull
  public final AppCompatTextView filePath;

  @NonNull
  public final MaterialButton pickFile;

  @NonNull
  public final MaterialButton startUpgrade;

  /**
   * A custom toolbar type. The id must belong to this class or a subclass, or the typed lookup in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialToolbarView toolbar;

  /**
   * Private, so only bind constructs instances, after all five views have been found.
   */
  private ActivityOtaTestBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView connectionState, @NonNull AppCompatTextView filePath,
      @NonNull MaterialButton pickFile, @NonNull MaterialButton startUpgrade,
      @NonNull MaterialToolbarView toolbar) {
    this.rootView = rootView;
    this.connectionState = connectionState;
    this.filePath = filePath;
    this.pickFile = pickFile;
    this.startUpgrade = startUpgrade;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root; attaching happens explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_ota_test, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is connectionState, filePath, pickFile, startUpgrade, toolbar. With pickFile
   * and toolbar both missing, for example, the error names pickFile.
   */
  @NonNull
  public static ActivityOtaTestBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.connectionState;
      AppCompatTextView connectionState = ViewBindings.findChildViewById(rootView, id);
      if (connectionState == null) {
        break missingId;
      }

      id = R.id.filePath;
      AppCompatTextView filePath = ViewBindings.findChildViewById(rootView, id);
      if (filePath == null) {
        break missingId;
      }

      id = R.id.pickFile;
      MaterialButton pickFile = ViewBindings.findChildViewById(rootView, id);
      if (pickFile == null) {
        break missingId;
      }

      id = R.id.startUpgrade;
      MaterialButton startUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (startUpgrade == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root to be a LinearLayout.
      return new ActivityOtaTestBinding((LinearLayout) rootView, connectionState, filePath,
          pickFile, startUpgrade, toolbar);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
