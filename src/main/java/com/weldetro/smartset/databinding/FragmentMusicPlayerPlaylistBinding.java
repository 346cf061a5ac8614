/*
 * Binds the fragment_music_player_playlist layout, exposing a RecyclerView for the playlist plus a
 * RelativeLayout with an icon and a text view. inflate creates the tree and passes it to bind,
 * which looks up all four children and fails on the first one missing. Unlike the other bindings
 * here, the root is kept as a plain View, so bind accepts a root of any class without a cast.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentMusicPlayerPlaylistBinding implements ViewBinding {
  /**
   * Declared as View rather than a layout subclass, so getRoot() returns View and callers cannot
   * rely on a particular root container type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final AppCompatImageView fragmentSpeedDialNoResultsNoContactsIcon;

  @NonNull
  public final TextView fragmentSpeedDialNoResultsNoContactsText;

  @NonNull
  public final RecyclerView playlistRv;

  private FragmentMusicPlayerPlaylistBinding(@NonNull View rootView,
      @NonNull RelativeLayout emptyView,
      @NonNull AppCompatImageView fragmentSpeedDialNoResultsNoContactsIcon,
      @NonNull TextView fragmentSpeedDialNoResultsNoContactsText,
      @NonNull RecyclerView playlistRv) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fragmentSpeedDialNoResultsNoContactsIcon = fragmentSpeedDialNoResultsNoContactsIcon;
    this.fragmentSpeedDialNoResultsNoContactsText = fragmentSpeedDialNoResultsNoContactsText;
    this.playlistRv = playlistRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicPlayerPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicPlayerPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand when attachToParent is true; that path needs
    // a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_music_player_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicPlayerPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.empty_view;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Lookup order is empty_view, then this icon, then the text, then playlist_rv; with several
      // views absent, only the earliest in that order is named.
      id = R.id.fragment_speed_dial_no_results_no_contacts_icon;
      AppCompatImageView fragmentSpeedDialNoResultsNoContactsIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeedDialNoResultsNoContactsIcon == null) {
        break missingId;
      }

      id = R.id.fragment_speed_dial_no_results_no_contacts_text;
      TextView fragmentSpeedDialNoResultsNoContactsText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeedDialNoResultsNoContactsText == null) {
        break missingId;
      }

      id = R.id.playlist_rv;
      RecyclerView playlistRv = ViewBindings.findChildViewById(rootView, id);
      if (playlistRv == null) {
        break missingId;
      }

      // rootView is passed on without a cast, so no ClassCastException can arise from the root's
      // class in this binding.
      return new FragmentMusicPlayerPlaylistBinding(rootView, emptyView,
          fragmentSpeedDialNoResultsNoContactsIcon, fragmentSpeedDialNoResultsNoContactsText,
          playlistRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
