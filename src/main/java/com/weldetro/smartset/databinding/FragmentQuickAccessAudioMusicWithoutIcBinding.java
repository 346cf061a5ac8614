/*
 * Holds typed references to the views of the fragment_quick_access_audio_music_without_ic layout,
 * so callers reach them as fields instead of calling findViewById again. Both inflate overloads
 * build the view tree from that layout and pass its root to bind. bind can also be called directly
 * on a root that is already inflated. bind looks up each view by id once. It accepts null for the
 * fields marked @Nullable and stops with a NullPointerException naming the first required view it
 * cannot find. Every field is final and set only in the private constructor, so a different view
 * tree needs a new binding.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.buttons.MediumButtonMusic;
import com.weldetro.smartset.custom_view.buttons.MusicSwitchButton;

public final class FragmentQuickAccessAudioMusicWithoutIcBinding implements ViewBinding {
  /**
   * The view given to bind, which getRoot returns unchanged; every other field is a view found
   * under it.
   */
  @NonNull
  private final View rootView;

  /**
   * Nullable fields like this one stay null when the inflated layout has no view with the matching
   * id, so every use needs a null check.
   */
  @Nullable
  public final CardView activityQuickAccessBigAlbumArtContainer;

  /**
   * Required: bind throws before construction if this view is absent, so it is never null once a
   * binding exists.
   */
  @NonNull
  public final LinearLayout activityQuickAccessMusicInfo;

  @Nullable
  public final RelativeLayout activityQuickAccessMusicInfoContainer;

  @Nullable
  public final AppCompatImageView fragmentQuickAccessAudioMusicWithoutIcCover;

  @Nullable
  public final TextView fragmentQuickAccessAudioMusicWithoutIcSinger;

  @Nullable
  public final AppCompatImageView fragmentQuickAccessAudioMusicWithoutIcSongIcon;

  @Nullable
  public final TextView fragmentQuickAccessAudioMusicWithoutIcSongInfo;

  @Nullable
  public final TextView fragmentQuickAccessAudioMusicWithoutIcSongName;

  /**
   * One of three MediumButtonMusic fields; bind requires all three.
   */
  @NonNull
  public final MediumButtonMusic fragmentQuickAccessMusicNext;

  @NonNull
  public final TextView fragmentQuickAccessMusicNoAccessText;

  @NonNull
  public final MediumButtonMusic fragmentQuickAccessMusicPlayStop;

  @NonNull
  public final MediumButtonMusic fragmentQuickAccessMusicPrevious;

  /**
   * Both MusicSwitchButton fields are required, and bind stops at the first of them it cannot
   * find.
   */
  @NonNull
  public final MusicSwitchButton fragmentQuickAccessMusicRadioSwitcher;

  @NonNull
  public final MusicSwitchButton fragmentQuickAccessMusicSwitcher;

  @NonNull
  public final LinearLayout fragmentQuickAccessMusicSwitcherContainer;

  @NonNull
  public final TextView fragmentQuickAccessMusicTitle;

  @NonNull
  public final TextView fragmentQuickAccessMusicWithoutIcNoAccessBtn;

  /**
   * Typed as plain View, so a widget of any class with this id satisfies the lookup; callers must
   * cast it to use anything beyond View methods.
   */
  @NonNull
  public final View fragmentQuickAccessMusicWithoutIcNoAccessView;

  /**
   * Only stores references and does no lookups or checks, so the non-null guarantees come entirely
   * from bind.
   */
  private FragmentQuickAccessAudioMusicWithoutIcBinding(@NonNull View rootView,
      @Nullable CardView activityQuickAccessBigAlbumArtContainer,
      @NonNull LinearLayout activityQuickAccessMusicInfo,
      @Nullable RelativeLayout activityQuickAccessMusicInfoContainer,
      @Nullable AppCompatImageView fragmentQuickAccessAudioMusicWithoutIcCover,
      @Nullable TextView fragmentQuickAccessAudioMusicWithoutIcSinger,
      @Nullable AppCompatImageView fragmentQuickAccessAudioMusicWithoutIcSongIcon,
      @Nullable TextView fragmentQuickAccessAudioMusicWithoutIcSongInfo,
      @Nullable TextView fragmentQuickAccessAudioMusicWithoutIcSongName,
      @NonNull MediumButtonMusic fragmentQuickAccessMusicNext,
      @NonNull TextView fragmentQuickAccessMusicNoAccessText,
      @NonNull MediumButtonMusic fragmentQuickAccessMusicPlayStop,
      @NonNull MediumButtonMusic fragmentQuickAccessMusicPrevious,
      @NonNull MusicSwitchButton fragmentQuickAccessMusicRadioSwitcher,
      @NonNull MusicSwitchButton fragmentQuickAccessMusicSwitcher,
      @NonNull LinearLayout fragmentQuickAccessMusicSwitcherContainer,
      @NonNull TextView fragmentQuickAccessMusicTitle,
      @NonNull TextView fragmentQuickAccessMusicWithoutIcNoAccessBtn,
      @NonNull View fragmentQuickAccessMusicWithoutIcNoAccessView) {
    this.rootView = rootView;
    this.activityQuickAccessBigAlbumArtContainer = activityQuickAccessBigAlbumArtContainer;
    this.activityQuickAccessMusicInfo = activityQuickAccessMusicInfo;
    this.activityQuickAccessMusicInfoContainer = activityQuickAccessMusicInfoContainer;
    this.fragmentQuickAccessAudioMusicWithoutIcCover = fragmentQuickAccessAudioMusicWithoutIcCover;
    this.fragmentQuickAccessAudioMusicWithoutIcSinger = fragmentQuickAccessAudioMusicWithoutIcSinger;
    this.fragmentQuickAccessAudioMusicWithoutIcSongIcon = fragmentQuickAccessAudioMusicWithoutIcSongIcon;
    this.fragmentQuickAccessAudioMusicWithoutIcSongInfo = fragmentQuickAccessAudioMusicWithoutIcSongInfo;
    this.fragmentQuickAccessAudioMusicWithoutIcSongName = fragmentQuickAccessAudioMusicWithoutIcSongName;
    this.fragmentQuickAccessMusicNext = fragmentQuickAccessMusicNext;
    this.fragmentQuickAccessMusicNoAccessText = fragmentQuickAccessMusicNoAccessText;
    this.fragmentQuickAccessMusicPlayStop = fragmentQuickAccessMusicPlayStop;
    this.fragmentQuickAccessMusicPrevious = fragmentQuickAccessMusicPrevious;
    this.fragmentQuickAccessMusicRadioSwitcher = fragmentQuickAccessMusicRadioSwitcher;
    this.fragmentQuickAccessMusicSwitcher = fragmentQuickAccessMusicSwitcher;
    this.fragmentQuickAccessMusicSwitcherContainer = fragmentQuickAccessMusicSwitcherContainer;
    this.fragmentQuickAccessMusicTitle = fragmentQuickAccessMusicTitle;
    this.fragmentQuickAccessMusicWithoutIcNoAccessBtn = fragmentQuickAccessMusicWithoutIcNoAccessBtn;
    this.fragmentQuickAccessMusicWithoutIcNoAccessView = fragmentQuickAccessMusicWithoutIcNoAccessView;
  }

  /**
   * Returns the root passed to bind, not a view looked up again.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static FragmentQuickAccessAudioMusicWithoutIcBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickAccessAudioMusicWithoutIcBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params and the call returns
    // the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_quick_access_audio_music_without_ic, parent, false);
    // The parent is used for addView only when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so a missing required view throws after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Example: passing a root whose subtree lacks R.id.fragment_quick_access_music_title ends in a
   * NullPointerException whose message names that id.
   */
  @NonNull
  public static FragmentQuickAccessAudioMusicWithoutIcBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup; after a break it still names the view that was missing,
    // and the message below reads it from here.
    int id;
    // Any break leaves this labeled block early and skips the constructor call, falling through to
    // the exception.
    missingId: {
      // Optional in some layout variants, so no null check
      id = R.id.activity_quick_access_big_album_art_container;
      CardView activityQuickAccessBigAlbumArtContainer = ViewBindings.findChildViewById(rootView, id);

      // Each required lookup follows the same steps in order: assign id, look up, break on null.
      // This keeps id current at the moment of a break.
      id = R.id.activity_quick_access_music_info;
      LinearLayout activityQuickAccessMusicInfo = ViewBindings.findChildViewById(rootView, id);
      if (activityQuickAccessMusicInfo == null) {
        break missingId;
      }

      // Optional lookups also overwrite id, but the next required lookup assigns it again before
      // its own check, so they never change which name is reported.
      id = R.id.activity_quick_access_music_info_container;
      RelativeLayout activityQuickAccessMusicInfoContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_quick_access_audio_music_without_ic_cover;
      AppCompatImageView fragmentQuickAccessAudioMusicWithoutIcCover = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_quick_access_audio_music_without_ic_singer;
      TextView fragmentQuickAccessAudioMusicWithoutIcSinger = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_quick_access_audio_music_without_ic_song_icon;
      AppCompatImageView fragmentQuickAccessAudioMusicWithoutIcSongIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_quick_access_audio_music_without_ic_song_info;
      TextView fragmentQuickAccessAudioMusicWithoutIcSongInfo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_quick_access_audio_music_without_ic_song_name;
      TextView fragmentQuickAccessAudioMusicWithoutIcSongName = ViewBindings.findChildViewById(rootView, id);

      // Lookups run in a fixed order and stop at the first missing required view; if both next and
      // title were absent, only next would be reported.
      id = R.id.fragment_quick_access_music_next;
      MediumButtonMusic fragmentQuickAccessMusicNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicNext == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_music_no_access_text;
      TextView fragmentQuickAccessMusicNoAccessText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicNoAccessText == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_music_play_stop;
      MediumButtonMusic fragmentQuickAccessMusicPlayStop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicPlayStop == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_music_previous;
      MediumButtonMusic fragmentQuickAccessMusicPrevious = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicPrevious == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_music_radio_switcher;
      MusicSwitchButton fragmentQuickAccessMusicRadioSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicRadioSwitcher == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_music_switcher;
      MusicSwitchButton fragmentQuickAccessMusicSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicSwitcher == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_music_switcher_container;
      LinearLayout fragmentQuickAccessMusicSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_music_title;
      TextView fragmentQuickAccessMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicTitle == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_music_without_ic_no_access_btn;
      TextView fragmentQuickAccessMusicWithoutIcNoAccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicWithoutIcNoAccessBtn == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_music_without_ic_no_access_view;
      View fragmentQuickAccessMusicWithoutIcNoAccessView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicWithoutIcNoAccessView == null) {
        break missingId;
      }

      // Reached only when all eleven required lookups returned views; the seven optional ones are
      // passed along as found, null or not. Argument order must match the constructor's
      // parameters, since several share a type and a swap would still compile.
      return new FragmentQuickAccessAudioMusicWithoutIcBinding(rootView,
          activityQuickAccessBigAlbumArtContainer, activityQuickAccessMusicInfo,
          activityQuickAccessMusicInfoContainer, fragmentQuickAccessAudioMusicWithoutIcCover,
          fragmentQuickAccessAudioMusicWithoutIcSinger,
          fragmentQuickAccessAudioMusicWithoutIcSongIcon,
          fragmentQuickAccessAudioMusicWithoutIcSongInfo,
          fragmentQuickAccessAudioMusicWithoutIcSongName, fragmentQuickAccessMusicNext,
          fragmentQuickAccessMusicNoAccessText, fragmentQuickAccessMusicPlayStop,
          fragmentQuickAccessMusicPrevious, fragmentQuickAccessMusicRadioSwitcher,
          fragmentQuickAccessMusicSwitcher, fragmentQuickAccessMusicSwitcherContainer,
          fragmentQuickAccessMusicTitle, fragmentQuickAccessMusicWithoutIcNoAccessBtn,
          fragmentQuickAccessMusicWithoutIcNoAccessView);
    }
    // getResourceName returns the full package:type/entry name, for example one ending in
    // id/fragment_quick_access_music_play_stop when that button was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Neither inflate overload catches this, so their callers see it too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
