/*
 * Inflates or wraps the fragment_music_no_media layout and holds typed references to its five
 * named child views, with a FrameLayout as root. Callers can use inflate, which builds the view
 * tree and hands it to bind. They can also call bind directly on a tree inflated elsewhere. Both
 * paths end in the private constructor, so each public view field is set once and is non-null
 * afterwards.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentMusicNoMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNoPermissionPlayAll;

  @NonNull
  public final TextView btnNoPermissionSelectFiles;

  @NonNull
  public final TextView noPermissionDescription;

  @NonNull
  public final AppCompatImageView noPermissionIcon;

  @NonNull
  public final TextView noPermissionTitle;

  private FragmentMusicNoMediaBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnNoPermissionPlayAll, @NonNull TextView btnNoPermissionSelectFiles,
      @NonNull TextView noPermissionDescription, @NonNull AppCompatImageView noPermissionIcon,
      @NonNull TextView noPermissionTitle) {
    this.rootView = rootView;
    this.btnNoPermissionPlayAll = btnNoPermissionPlayAll;
    this.btnNoPermissionSelectFiles = btnNoPermissionSelectFiles;
    this.noPermissionDescription = noPermissionDescription;
    this.noPermissionIcon = noPermissionIcon;
    this.noPermissionTitle = noPermissionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicNoMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without layout params from a parent, so
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicNoMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; attaching is done by hand below, while passing parent
    // still lets the inflater build layout params for it. When attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_music_no_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicNoMediaBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_no_permission_play_all;
      TextView btnNoPermissionPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnNoPermissionPlayAll == null) {
        break missingId;
      }

      id = R.id.btn_no_permission_select_files;
      TextView btnNoPermissionSelectFiles = ViewBindings.findChildViewById(rootView, id);
      if (btnNoPermissionSelectFiles == null) {
        break missingId;
      }

      id = R.id.no_permission_description;
      TextView noPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionDescription == null) {
        break missingId;
      }

      id = R.id.no_permission_icon;
      AppCompatImageView noPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionIcon == null) {
        break missingId;
      }

      id = R.id.no_permission_title;
      TextView noPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast needs the layout root to be a
      // FrameLayout, otherwise a ClassCastException is thrown here.
      return new FragmentMusicNoMediaBinding((FrameLayout) rootView, btnNoPermissionPlayAll,
          btnNoPermissionSelectFiles, noPermissionDescription, noPermissionIcon, noPermissionTitle);
    }
    // Only the first missing view in lookup order is named: if both the play-all button and the
    // title are absent, the message names btn_no_permission_play_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
