/*
 * Binds the views of the music quick-access layout into typed final fields, following the same
 * inflate-then-bind path as the FM binding. Both inflate methods end in bind, and bind can also be
 * applied to an existing root. Of the twenty views, eight are required; the other twelve, such as
 * the cover, song text and no-access views, are stored as found and may be null. bind looks the
 * views up in field order, mixing optional and required lookups, and throws on the first required
 * view that is missing.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.CardViewSquare;
import com.weldetro.smartset.custom_view.buttons.MediumButtonMusic;
import com.weldetro.smartset.custom_view.buttons.MusicSwitchButton;

public final class FragmentQuickAccessAudioMusicBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @Nullable
  public final CardViewSquare cvFragmentQuickAccessAudioMusicSongCover;

  @Nullable
  public final TextView fragmentQuickAccessAudioMusicSharingText;

  @Nullable
  public final AppCompatImageView fragmentQuickAccessAudioMusicSongCover;

  @Nullable
  public final AppCompatImageView fragmentQuickAccessAudioMusicSongIcon;

  @NonNull
  public final MediumButtonMusic fragmentQuickAccessMusicNext;

  @Nullable
  public final TextView fragmentQuickAccessMusicNoAccessText;

  @Nullable
  public final LinearLayout fragmentQuickAccessMusicNoAccessView;

  @NonNull
  public final MediumButtonMusic fragmentQuickAccessMusicPlayStop;

  @NonNull
  public final MediumButtonMusic fragmentQuickAccessMusicPrevious;

  @NonNull
  public final MusicSwitchButton fragmentQuickAccessMusicRadioSwitcher;

  @NonNull
  public final MusicSwitchButton fragmentQuickAccessMusicShare;

  @NonNull
  public final MusicSwitchButton fragmentQuickAccessMusicSwitcher;

  @NonNull
  public final LinearLayout fragmentQuickAccessMusicSwitcherContainer;

  @NonNull
  public final TextView fragmentQuickAccessMusicTitle;

  @Nullable
  public final TextView fragmentQuickAccessMusicWithoutIcNoAccessBtn;

  @Nullable
  public final LinearLayout llFullSongInfo;

  @Nullable
  public final LinearLayout songNameContainer;

  @Nullable
  public final TextView tvQuickAccessArtistInfo;

  @Nullable
  public final TextView tvQuickAccessSongInfo;

  @Nullable
  public final TextView tvQuickAccessSongName;

  /**
   * Stores references only and does no lookups or checks, so the non-null guarantee rests on bind
   * being its only caller.
   */
  private FragmentQuickAccessAudioMusicBinding(@NonNull View rootView,
      @Nullable CardViewSquare cvFragmentQuickAccessAudioMusicSongCover,
      @Nullable TextView fragmentQuickAccessAudioMusicSharingText,
      @Nullable AppCompatImageView fragmentQuickAccessAudioMusicSongCover,
      @Nullable AppCompatImageView fragmentQuickAccessAudioMusicSongIcon,
      @NonNull MediumButtonMusic fragmentQuickAccessMusicNext,
      @Nullable TextView fragmentQuickAccessMusicNoAccessText,
      @Nullable LinearLayout fragmentQuickAccessMusicNoAccessView,
      @NonNull MediumButtonMusic fragmentQuickAccessMusicPlayStop,
      @NonNull MediumButtonMusic fragmentQuickAccessMusicPrevious,
      @NonNull MusicSwitchButton fragmentQuickAccessMusicRadioSwitcher,
      @NonNull MusicSwitchButton fragmentQuickAccessMusicShare,
      @NonNull MusicSwitchButton fragmentQuickAccessMusicSwitcher,
      @NonNull LinearLayout fragmentQuickAccessMusicSwitcherContainer,
      @NonNull TextView fragmentQuickAccessMusicTitle,
      @Nullable TextView fragmentQuickAccessMusicWithoutIcNoAccessBtn,
      @Nullable LinearLayout llFullSongInfo, @Nullable LinearLayout songNameContainer,
      @Nullable TextView tvQuickAccessArtistInfo, @Nullable TextView tvQuickAccessSongInfo,
      @Nullable TextView tvQuickAccessSongName) {
    this.rootView = rootView;
    this.cvFragmentQuickAccessAudioMusicSongCover = cvFragmentQuickAccessAudioMusicSongCover;
    this.fragmentQuickAccessAudioMusicSharingText = fragmentQuickAccessAudioMusicSharingText;
    this.fragmentQuickAccessAudioMusicSongCover = fragmentQuickAccessAudioMusicSongCover;
    this.fragmentQuickAccessAudioMusicSongIcon = fragmentQuickAccessAudioMusicSongIcon;
    this.fragmentQuickAccessMusicNext = fragmentQuickAccessMusicNext;
    this.fragmentQuickAccessMusicNoAccessText = fragmentQuickAccessMusicNoAccessText;
    this.fragmentQuickAccessMusicNoAccessView = fragmentQuickAccessMusicNoAccessView;
    this.fragmentQuickAccessMusicPlayStop = fragmentQuickAccessMusicPlayStop;
    this.fragmentQuickAccessMusicPrevious = fragmentQuickAccessMusicPrevious;
    this.fragmentQuickAccessMusicRadioSwitcher = fragmentQuickAccessMusicRadioSwitcher;
    this.fragmentQuickAccessMusicShare = fragmentQuickAccessMusicShare;
    this.fragmentQuickAccessMusicSwitcher = fragmentQuickAccessMusicSwitcher;
    this.fragmentQuickAccessMusicSwitcherContainer = fragmentQuickAccessMusicSwitcherContainer;
    this.fragmentQuickAccessMusicTitle = fragmentQuickAccessMusicTitle;
    this.fragmentQuickAccessMusicWithoutIcNoAccessBtn = fragmentQuickAccessMusicWithoutIcNoAccessBtn;
    this.llFullSongInfo = llFullSongInfo;
    this.songNameContainer = songNameContainer;
    this.tvQuickAccessArtistInfo = tvQuickAccessArtistInfo;
    this.tvQuickAccessSongInfo = tvQuickAccessSongInfo;
    this.tvQuickAccessSongName = tvQuickAccessSongName;
  }

  /**
   * Returns the root handed to bind; after either inflate method this is the inflated layout, even
   * when it was also added to a parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no layout params from a container and stays detached, so the
   * caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentQuickAccessAudioMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickAccessAudioMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root take layout params from
    // parent while staying detached, so bind below always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_quick_access_audio_music, parent, false);
    // Passing true here requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickAccessAudioMusicBinding bind(@NonNull View rootView) {
    // Optional views may be absent in some layout variants; required ones abort with their id.
    int id;
    // A break jumps past the return to the throw below, so a binding is returned only when all
    // eight required views were found. id has no initial value, and the compiler accepts the
    // throw's read of it only because every break follows an assignment.
    missingId: {
      // The four optional views before the next button are looked up unconditionally, and a null
      // result is simply passed on to the constructor.
      CardViewSquare cvFragmentQuickAccessAudioMusicSongCover = ViewBindings.findChildViewById(rootView,
          R.id.cv_fragment_quick_access_audio_music_song_cover);

      TextView fragmentQuickAccessAudioMusicSharingText = ViewBindings.findChildViewById(rootView,
          R.id.fragment_quick_access_audio_music_sharing_text);

      AppCompatImageView fragmentQuickAccessAudioMusicSongCover = ViewBindings.findChildViewById(rootView,
          R.id.fragment_quick_access_audio_music_song_cover);

      AppCompatImageView fragmentQuickAccessAudioMusicSongIcon = ViewBindings.findChildViewById(rootView,
          R.id.fragment_quick_access_audio_music_song_icon);

      // This is the first required check. If both next and play/stop are missing, only next is
      // reported, because the break skips every later lookup, optional ones included.
      id = R.id.fragment_quick_access_music_next;
      MediumButtonMusic fragmentQuickAccessMusicNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicNext == null) {
        break missingId;
      }

      // These two optional lookups sit between required ones but pass their ids straight in, so id
      // still holds the next button's id until play/stop is assigned, and a throw can never name
      // an optional view.
      TextView fragmentQuickAccessMusicNoAccessText = ViewBindings.findChildViewById(rootView,
          R.id.fragment_quick_access_music_no_access_text);

      LinearLayout fragmentQuickAccessMusicNoAccessView = ViewBindings.findChildViewById(rootView,
          R.id.fragment_quick_access_music_no_access_view);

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

      id = R.id.fragment_quick_access_music_share;
      MusicSwitchButton fragmentQuickAccessMusicShare = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicShare == null) {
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

      // Every lookup after the title is optional, so once the title has been found bind can no
      // longer fail and always returns an instance.
      TextView fragmentQuickAccessMusicWithoutIcNoAccessBtn = ViewBindings.findChildViewById(rootView,
          R.id.fragment_quick_access_music_without_ic_no_access_btn);

      LinearLayout llFullSongInfo = ViewBindings.findChildViewById(rootView, R.id.ll_full_song_info);

      LinearLayout songNameContainer = ViewBindings.findChildViewById(rootView, R.id.song_name_container);

      TextView tvQuickAccessArtistInfo = ViewBindings.findChildViewById(rootView,
          R.id.tv_quick_access_artist_info);

      TextView tvQuickAccessSongInfo = ViewBindings.findChildViewById(rootView,
          R.id.tv_quick_access_song_info);

      TextView tvQuickAccessSongName = ViewBindings.findChildViewById(rootView,
          R.id.tv_quick_access_song_name);

      // Arguments must follow the constructor's parameter order exactly. Several neighbours share
      // a type, such as the three MediumButtonMusic views, so swapping two of them would still
      // compile but bind the wrong view to a field.
      return new FragmentQuickAccessAudioMusicBinding(rootView, cvFragmentQuickAccessAudioMusicSongCover,
          fragmentQuickAccessAudioMusicSharingText, fragmentQuickAccessAudioMusicSongCover,
          fragmentQuickAccessAudioMusicSongIcon, fragmentQuickAccessMusicNext,
          fragmentQuickAccessMusicNoAccessText, fragmentQuickAccessMusicNoAccessView,
          fragmentQuickAccessMusicPlayStop, fragmentQuickAccessMusicPrevious,
          fragmentQuickAccessMusicRadioSwitcher, fragmentQuickAccessMusicShare,
          fragmentQuickAccessMusicSwitcher, fragmentQuickAccessMusicSwitcherContainer,
          fragmentQuickAccessMusicTitle, fragmentQuickAccessMusicWithoutIcNoAccessBtn,
          llFullSongInfo, songNameContainer, tvQuickAccessArtistInfo, tvQuickAccessSongInfo,
          tvQuickAccessSongName);
    }
    // getResourceName supplies the full package:type/entry name of the missing required view for
    // the message, which is raised as a NullPointerException rather than a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
