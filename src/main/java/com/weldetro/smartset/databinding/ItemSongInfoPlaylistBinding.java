/*
 * Gives typed access to the views of the item_song_info_playlist layout, whose root is a
 * SwipeRevealLayout. Both inflate overloads inflate that layout and pass the root to bind. bind
 * finds each required child by id in a fixed order and then calls the private constructor. If any
 * child is absent, bind throws a NullPointerException naming the first absent id, so a returned
 * binding always has every field set.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

public final class ItemSongInfoPlaylistBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final AppCompatImageView itemIntercomGroupLayoutDeleteIcon;

  @NonNull
  public final TextView itemSongInfoArtist;

  @NonNull
  public final LinearLayout itemSongInfoContainer;

  @NonNull
  public final TextView itemSongInfoDuration;

  @NonNull
  public final TextView itemSongInfoName;

  @NonNull
  public final RelativeLayout itemSongInfoRemoveBtn;

  @NonNull
  public final SwipeRevealLayout itemSongInfoSwipeRevealLayout;

  @NonNull
  public final AppCompatImageView itemSongStateIcon;

  /**
   * Private, so every instance comes from bind after all of its null checks have passed.
   */
  private ItemSongInfoPlaylistBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull AppCompatImageView itemIntercomGroupLayoutDeleteIcon,
      @NonNull TextView itemSongInfoArtist, @NonNull LinearLayout itemSongInfoContainer,
      @NonNull TextView itemSongInfoDuration, @NonNull TextView itemSongInfoName,
      @NonNull RelativeLayout itemSongInfoRemoveBtn,
      @NonNull SwipeRevealLayout itemSongInfoSwipeRevealLayout,
      @NonNull AppCompatImageView itemSongStateIcon) {
    this.rootView = rootView;
    this.itemIntercomGroupLayoutDeleteIcon = itemIntercomGroupLayoutDeleteIcon;
    this.itemSongInfoArtist = itemSongInfoArtist;
    this.itemSongInfoContainer = itemSongInfoContainer;
    this.itemSongInfoDuration = itemSongInfoDuration;
    this.itemSongInfoName = itemSongInfoName;
    this.itemSongInfoRemoveBtn = itemSongInfoRemoveBtn;
    this.itemSongInfoSwipeRevealLayout = itemSongInfoSwipeRevealLayout;
    this.itemSongStateIcon = itemSongStateIcon;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongInfoPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are dropped and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongInfoPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent serves only for layout params, and the
    // attaching is done by hand below; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_song_info_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongInfoPlaylistBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // Each step writes id before searching, so a break reports the first absent view in this
    // order. If the artist text is absent, for example, the message names item_song_info_artist
    // and the later lookups never run.
    missingId: {
      id = R.id.item_intercom_group_layout_delete_icon;
      // findChildViewById searches below rootView but not rootView itself, and returns null when
      // rootView is not a ViewGroup.
      AppCompatImageView itemIntercomGroupLayoutDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIntercomGroupLayoutDeleteIcon == null) {
        break missingId;
      }

      id = R.id.item_song_info_artist;
      TextView itemSongInfoArtist = ViewBindings.findChildViewById(rootView, id);
      if (itemSongInfoArtist == null) {
        break missingId;
      }

      id = R.id.item_song_info_container;
      LinearLayout itemSongInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemSongInfoContainer == null) {
        break missingId;
      }

      id = R.id.item_song_info_duration;
      TextView itemSongInfoDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemSongInfoDuration == null) {
        break missingId;
      }

      id = R.id.item_song_info_name;
      TextView itemSongInfoName = ViewBindings.findChildViewById(rootView, id);
      if (itemSongInfoName == null) {
        break missingId;
      }

      id = R.id.item_song_info_remove_btn;
      RelativeLayout itemSongInfoRemoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemSongInfoRemoveBtn == null) {
        break missingId;
      }

      // This field is the root itself, which a child search cannot return, so it is cast instead
      // of looked up. It can't trigger the missing-id path, but a root of another type throws
      // ClassCastException here.
      SwipeRevealLayout itemSongInfoSwipeRevealLayout = (SwipeRevealLayout) rootView;

      id = R.id.item_song_state_icon;
      AppCompatImageView itemSongStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSongStateIcon == null) {
        break missingId;
      }

      return new ItemSongInfoPlaylistBinding((SwipeRevealLayout) rootView,
          itemIntercomGroupLayoutDeleteIcon, itemSongInfoArtist, itemSongInfoContainer,
          itemSongInfoDuration, itemSongInfoName, itemSongInfoRemoveBtn,
          itemSongInfoSwipeRevealLayout, itemSongStateIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
