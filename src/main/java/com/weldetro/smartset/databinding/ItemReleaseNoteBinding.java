/*
 * Wraps the item_release_note layout around its LinearLayout root. inflate builds the tree and
 * passes its root to bind. bind requires a release_note_description TextView under the root and
 * throws a NullPointerException naming the id if it is absent. itemVolumeLevelsRoot is not looked
 * up: it is the root itself, so it is the same object as rootView.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemReleaseNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemVolumeLevelsRoot;

  @NonNull
  public final TextView releaseNoteDescription;

  private ItemReleaseNoteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemVolumeLevelsRoot, @NonNull TextView releaseNoteDescription) {
    this.rootView = rootView;
    this.itemVolumeLevelsRoot = itemVolumeLevelsRoot;
    this.releaseNoteDescription = releaseNoteDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns LinearLayout so callers avoid a cast.
    return rootView;
  }

  @NonNull
  public static ItemReleaseNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root carries no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReleaseNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false; the flag below adds the view, and then parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_release_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReleaseNoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // A cast of the root, not a lookup, so it never reaches the missing-view path; a root of
      // another type throws ClassCastException.
      LinearLayout itemVolumeLevelsRoot = (LinearLayout) rootView;

      id = R.id.release_note_description;
      TextView releaseNoteDescription = ViewBindings.findChildViewById(rootView, id);
      if (releaseNoteDescription == null) {
        break missingId;
      }

      return new ItemReleaseNoteBinding((LinearLayout) rootView, itemVolumeLevelsRoot,
          releaseNoteDescription);
    }
    // Only reached when release_note_description was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
