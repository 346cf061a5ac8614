/*
 * Binds the fragment_music_player layout, a ConstraintLayout holding track text, a cover image, a
 * seek bar, three MediumButtonMusic controls and a sharing button with its icons. inflate builds
 * the tree and delegates to bind, which resolves each child by id and passes them to the private
 * constructor. Sixteen views are resolved, and fifteen are required, so bind throws when any of
 * those is absent. The cover container may be missing and is then stored as null, so code reading
 * fragmentMusicPlayerCoverContainer must check it; the other fields are non-null once an instance
 * exists.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.CardViewSquare;
import com.weldetro.smartset.custom_view.buttons.MediumButtonMusic;

public final class FragmentMusicPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentMusicPlayerArtist;

  @NonNull
  public final AppCompatImageView fragmentMusicPlayerCover;

  /**
   * The only nullable field: bind stores whatever its lookup returns without checking, so this is
   * null whenever the inflated tree has no fragment_music_player_cover_container child.
   */
  @Nullable
  public final CardViewSquare fragmentMusicPlayerCoverContainer;

  @NonNull
  public final TextView fragmentMusicPlayerCurrentSongPos;

  @NonNull
  public final LinearLayout fragmentMusicPlayerMusicInfoLayout;

  @NonNull
  public final MediumButtonMusic fragmentMusicPlayerNextBtn;

  @NonNull
  public final MediumButtonMusic fragmentMusicPlayerPlayPause;

  @NonNull
  public final MediumButtonMusic fragmentMusicPlayerPreviousBtn;

  @NonNull
  public final SeekBar fragmentMusicPlayerSeekbar;

  @NonNull
  public final TextView fragmentMusicPlayerSongLength;

  @NonNull
  public final TextView fragmentMusicPlayerTitle;

  @NonNull
  public final LinearLayout musicPlayerButtonsContainer;

  /**
   * Typed as a plain View, so only View-level members such as click listeners and visibility are
   * reachable without a cast.
   */
  @NonNull
  public final View sharingButton;

  @NonNull
  public final CardView sharingButtonContainer;

  @NonNull
  public final AppCompatImageView sharingIcon;

  @NonNull
  public final AppCompatImageView sharingIconLock;

  /**
   * Takes the views already resolved by bind and assigns them unchanged; it performs no checks, so
   * the non-null guarantee of the fields rests entirely on bind.
   */
  private FragmentMusicPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentMusicPlayerArtist,
      @NonNull AppCompatImageView fragmentMusicPlayerCover,
      @Nullable CardViewSquare fragmentMusicPlayerCoverContainer,
      @NonNull TextView fragmentMusicPlayerCurrentSongPos,
      @NonNull LinearLayout fragmentMusicPlayerMusicInfoLayout,
      @NonNull MediumButtonMusic fragmentMusicPlayerNextBtn,
      @NonNull MediumButtonMusic fragmentMusicPlayerPlayPause,
      @NonNull MediumButtonMusic fragmentMusicPlayerPreviousBtn,
      @NonNull SeekBar fragmentMusicPlayerSeekbar, @NonNull TextView fragmentMusicPlayerSongLength,
      @NonNull TextView fragmentMusicPlayerTitle, @NonNull LinearLayout musicPlayerButtonsContainer,
      @NonNull View sharingButton, @NonNull CardView sharingButtonContainer,
      @NonNull AppCompatImageView sharingIcon, @NonNull AppCompatImageView sharingIconLock) {
    this.rootView = rootView;
    this.fragmentMusicPlayerArtist = fragmentMusicPlayerArtist;
    this.fragmentMusicPlayerCover = fragmentMusicPlayerCover;
    this.fragmentMusicPlayerCoverContainer = fragmentMusicPlayerCoverContainer;
    this.fragmentMusicPlayerCurrentSongPos = fragmentMusicPlayerCurrentSongPos;
    this.fragmentMusicPlayerMusicInfoLayout = fragmentMusicPlayerMusicInfoLayout;
    this.fragmentMusicPlayerNextBtn = fragmentMusicPlayerNextBtn;
    this.fragmentMusicPlayerPlayPause = fragmentMusicPlayerPlayPause;
    this.fragmentMusicPlayerPreviousBtn = fragmentMusicPlayerPreviousBtn;
    this.fragmentMusicPlayerSeekbar = fragmentMusicPlayerSeekbar;
    this.fragmentMusicPlayerSongLength = fragmentMusicPlayerSongLength;
    this.fragmentMusicPlayerTitle = fragmentMusicPlayerTitle;
    this.musicPlayerButtonsContainer = musicPlayerButtonsContainer;
    this.sharingButton = sharingButton;
    this.sharingButtonContainer = sharingButtonContainer;
    this.sharingIcon = sharingIcon;
    this.sharingIconLock = sharingIconLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root stays detached and gets no parent-derived layout
    // params, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand, which still lets parent supply layout
    // params. With attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_music_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing required child is reported only after the root has
    // already been attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMusicPlayerBinding bind(@NonNull View rootView) {
    // Each required lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters, which is alphabetical by id; the
      // first missing required id is the one reported.
      id = R.id.fragment_music_player_artist;
      TextView fragmentMusicPlayerArtist = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMusicPlayerArtist == null) {
        break missingId;
      }

      id = R.id.fragment_music_player_cover;
      AppCompatImageView fragmentMusicPlayerCover = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMusicPlayerCover == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      CardViewSquare fragmentMusicPlayerCoverContainer = ViewBindings.findChildViewById(rootView,
          R.id.fragment_music_player_cover_container);

      // The cover container lookup above neither sets id nor breaks, so its absence never reaches
      // the exception. id moves straight from fragment_music_player_cover to this id.
      id = R.id.fragment_music_player_current_song_pos;
      TextView fragmentMusicPlayerCurrentSongPos = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMusicPlayerCurrentSongPos == null) {
        break missingId;
      }

      id = R.id.fragment_music_player_music_info_layout;
      LinearLayout fragmentMusicPlayerMusicInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMusicPlayerMusicInfoLayout == null) {
        break missingId;
      }

      id = R.id.fragment_music_player_next_btn;
      MediumButtonMusic fragmentMusicPlayerNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMusicPlayerNextBtn == null) {
        break missingId;
      }

      id = R.id.fragment_music_player_play_pause;
      MediumButtonMusic fragmentMusicPlayerPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMusicPlayerPlayPause == null) {
        break missingId;
      }

      id = R.id.fragment_music_player_previous_btn;
      MediumButtonMusic fragmentMusicPlayerPreviousBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMusicPlayerPreviousBtn == null) {
        break missingId;
      }

      id = R.id.fragment_music_player_seekbar;
      SeekBar fragmentMusicPlayerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMusicPlayerSeekbar == null) {
        break missingId;
      }

      id = R.id.fragment_music_player_song_length;
      TextView fragmentMusicPlayerSongLength = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMusicPlayerSongLength == null) {
        break missingId;
      }

      id = R.id.fragment_music_player_title;
      TextView fragmentMusicPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMusicPlayerTitle == null) {
        break missingId;
      }

      id = R.id.music_player_buttons_container;
      LinearLayout musicPlayerButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerButtonsContainer == null) {
        break missingId;
      }

      id = R.id.sharing_button;
      // With View as the target type, a widget of any class carrying this id satisfies the lookup.
      // For the typed lookups around it, a widget of another class fails with a ClassCastException
      // at the assignment rather than with the missing-view message.
      View sharingButton = ViewBindings.findChildViewById(rootView, id);
      if (sharingButton == null) {
        break missingId;
      }

      id = R.id.sharing_button_container;
      CardView sharingButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharingButtonContainer == null) {
        break missingId;
      }

      id = R.id.sharing_icon;
      AppCompatImageView sharingIcon = ViewBindings.findChildViewById(rootView, id);
      if (sharingIcon == null) {
        break missingId;
      }

      id = R.id.sharing_icon_lock;
      AppCompatImageView sharingIconLock = ViewBindings.findChildViewById(rootView, id);
      if (sharingIconLock == null) {
        break missingId;
      }

      // Reached only once all fifteen required lookups have passed; the cast needs the layout root
      // to be a ConstraintLayout, and a different root class throws ClassCastException here.
      return new FragmentMusicPlayerBinding((ConstraintLayout) rootView, fragmentMusicPlayerArtist,
          fragmentMusicPlayerCover, fragmentMusicPlayerCoverContainer,
          fragmentMusicPlayerCurrentSongPos, fragmentMusicPlayerMusicInfoLayout,
          fragmentMusicPlayerNextBtn, fragmentMusicPlayerPlayPause, fragmentMusicPlayerPreviousBtn,
          fragmentMusicPlayerSeekbar, fragmentMusicPlayerSongLength, fragmentMusicPlayerTitle,
          musicPlayerButtonsContainer, sharingButton, sharingButtonContainer, sharingIcon,
          sharingIconLock);
    }
    // id still holds the value from the lookup that failed; getResourceName turns it into the full
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
