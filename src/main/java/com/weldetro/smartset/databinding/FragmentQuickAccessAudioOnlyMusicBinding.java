/*
 * Binds the views of the fragment_quick_access_audio_only_music layout to final typed fields so
 * code can use them without further lookups. Either inflate overload creates the view tree from
 * that layout and hands its root to bind; bind may also be called directly on an existing root.
 * bind resolves every id once, in a fixed order. Nine lookups may come back null and are kept as
 * null fields, while a null from any of the eight required ones aborts construction with a
 * NullPointerException carrying that view's resource name.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.buttons.MediumButtonMusic;

public final class FragmentQuickAccessAudioOnlyMusicBinding implements ViewBinding {
  /**
   * The root passed to bind and returned by getRoot; all other fields were found under it.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final CardView activityQuickAccessBigAlbumArtContainer;

  /**
   * Required, yet typed as plain View, so a widget of any class with this id passes; callers
   * needing more than View methods must cast.
   */
  @NonNull
  public final View activityQuickAccessFreecom1WithoutFmInfo;

  @Nullable
  public final RelativeLayout activityQuickAccessFreecom1WithoutFmInfoLayout;

  /**
   * The five cover, singer, song icon, song info and song name fields are all optional, so any of
   * them may be null and each use needs a check.
   */
  @Nullable
  public final AppCompatImageView fragmentQuickAccessAudioOnlyMusicMusicCover;

  @Nullable
  public final TextView fragmentQuickAccessAudioOnlyMusicSinger;

  @Nullable
  public final AppCompatImageView fragmentQuickAccessAudioOnlyMusicSongIcon;

  @Nullable
  public final TextView fragmentQuickAccessAudioOnlyMusicSongInfo;

  @Nullable
  public final TextView fragmentQuickAccessAudioOnlyMusicSongName;

  @NonNull
  public final MediumButtonMusic fragmentQuickAccessMusicNext;

  @NonNull
  public final TextView fragmentQuickAccessMusicNoAccessBtn;

  /**
   * Optional although bind looks it up between two required views; its absence never stops the
   * binding.
   */
  @Nullable
  public final CardView fragmentQuickAccessMusicNoAccessLogo;

  @NonNull
  public final TextView fragmentQuickAccessMusicNoAccessText;

  /**
   * Required, unlike fragmentQuickAccessMusicOnlyView below, which shares the RelativeLayout type
   * but may be null.
   */
  @NonNull
  public final RelativeLayout fragmentQuickAccessMusicNoAccessView;

  @Nullable
  public final RelativeLayout fragmentQuickAccessMusicOnlyView;

  @NonNull
  public final MediumButtonMusic fragmentQuickAccessMusicPlayStop;

  @NonNull
  public final MediumButtonMusic fragmentQuickAccessMusicPrevious;

  @NonNull
  public final TextView fragmentQuickAccessMusicTitle;

  /**
   * Only assigns fields; every non-null promise rests on the checks bind made before calling it.
   */
  private FragmentQuickAccessAudioOnlyMusicBinding(@NonNull View rootView,
      @Nullable CardView activityQuickAccessBigAlbumArtContainer,
      @NonNull View activityQuickAccessFreecom1WithoutFmInfo,
      @Nullable RelativeLayout activityQuickAccessFreecom1WithoutFmInfoLayout,
      @Nullable AppCompatImageView fragmentQuickAccessAudioOnlyMusicMusicCover,
      @Nullable TextView fragmentQuickAccessAudioOnlyMusicSinger,
      @Nullable AppCompatImageView fragmentQuickAccessAudioOnlyMusicSongIcon,
      @Nullable TextView fragmentQuickAccessAudioOnlyMusicSongInfo,
      @Nullable TextView fragmentQuickAccessAudioOnlyMusicSongName,
      @NonNull MediumButtonMusic fragmentQuickAccessMusicNext,
      @NonNull TextView fragmentQuickAccessMusicNoAccessBtn,
      @Nullable CardView fragmentQuickAccessMusicNoAccessLogo,
      @NonNull TextView fragmentQuickAccessMusicNoAccessText,
      @NonNull RelativeLayout fragmentQuickAccessMusicNoAccessView,
      @Nullable RelativeLayout fragmentQuickAccessMusicOnlyView,
      @NonNull MediumButtonMusic fragmentQuickAccessMusicPlayStop,
      @NonNull MediumButtonMusic fragmentQuickAccessMusicPrevious,
      @NonNull TextView fragmentQuickAccessMusicTitle) {
    this.rootView = rootView;
    this.activityQuickAccessBigAlbumArtContainer = activityQuickAccessBigAlbumArtContainer;
    this.activityQuickAccessFreecom1WithoutFmInfo = activityQuickAccessFreecom1WithoutFmInfo;
    this.activityQuickAccessFreecom1WithoutFmInfoLayout = activityQuickAccessFreecom1WithoutFmInfoLayout;
    this.fragmentQuickAccessAudioOnlyMusicMusicCover = fragmentQuickAccessAudioOnlyMusicMusicCover;
    this.fragmentQuickAccessAudioOnlyMusicSinger = fragmentQuickAccessAudioOnlyMusicSinger;
    this.fragmentQuickAccessAudioOnlyMusicSongIcon = fragmentQuickAccessAudioOnlyMusicSongIcon;
    this.fragmentQuickAccessAudioOnlyMusicSongInfo = fragmentQuickAccessAudioOnlyMusicSongInfo;
    this.fragmentQuickAccessAudioOnlyMusicSongName = fragmentQuickAccessAudioOnlyMusicSongName;
    this.fragmentQuickAccessMusicNext = fragmentQuickAccessMusicNext;
    this.fragmentQuickAccessMusicNoAccessBtn = fragmentQuickAccessMusicNoAccessBtn;
    this.fragmentQuickAccessMusicNoAccessLogo = fragmentQuickAccessMusicNoAccessLogo;
    this.fragmentQuickAccessMusicNoAccessText = fragmentQuickAccessMusicNoAccessText;
    this.fragmentQuickAccessMusicNoAccessView = fragmentQuickAccessMusicNoAccessView;
    this.fragmentQuickAccessMusicOnlyView = fragmentQuickAccessMusicOnlyView;
    this.fragmentQuickAccessMusicPlayStop = fragmentQuickAccessMusicPlayStop;
    this.fragmentQuickAccessMusicPrevious = fragmentQuickAccessMusicPrevious;
    this.fragmentQuickAccessMusicTitle = fragmentQuickAccessMusicTitle;
  }

  /**
   * Always the same root object for the life of this binding.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are not resolved against any container, and the
   * view is left unattached.
   */
  @NonNull
  public static FragmentQuickAccessAudioOnlyMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickAccessAudioOnlyMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root instead of the parent, which bind
    // needs, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_quick_access_audio_only_music, parent, false);
    // addView is called on the parent only when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached by this point, so if bind throws, the parent keeps the view.
    return bind(root);
  }

  /**
   * Example: a root lacking R.id.fragment_quick_access_music_no_access_view throws a
   * NullPointerException whose message ends with that id's entry name.
   */
  @NonNull
  public static FragmentQuickAccessAudioOnlyMusicBinding bind(@NonNull View rootView) {
    // Tracks the most recent id looked up, so after a break it identifies the missing view for the
    // message.
    int id;
    // A break from any required check jumps past the return to the exception code after this
    // block.
    missingId: {
      // Optional in some layout variants, so no null check
      id = R.id.activity_quick_access_big_album_art_container;
      CardView activityQuickAccessBigAlbumArtContainer = ViewBindings.findChildViewById(rootView, id);

      // Required check pattern: set id, look up, break on null, so id always matches the view that
      // failed.
      id = R.id.activity_quick_access_freecom_1_without_fm_info;
      View activityQuickAccessFreecom1WithoutFmInfo = ViewBindings.findChildViewById(rootView, id);
      if (activityQuickAccessFreecom1WithoutFmInfo == null) {
        break missingId;
      }

      // Optional lookups also change id, but the next required lookup reassigns it before
      // checking, so the reported name is never an optional view's.
      id = R.id.activity_quick_access_freecom_1_without_fm_info_layout;
      RelativeLayout activityQuickAccessFreecom1WithoutFmInfoLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_quick_access_audio_only_music_music_cover;
      AppCompatImageView fragmentQuickAccessAudioOnlyMusicMusicCover = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_quick_access_audio_only_music_singer;
      TextView fragmentQuickAccessAudioOnlyMusicSinger = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_quick_access_audio_only_music_song_icon;
      AppCompatImageView fragmentQuickAccessAudioOnlyMusicSongIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_quick_access_audio_only_music_song_info;
      TextView fragmentQuickAccessAudioOnlyMusicSongInfo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_quick_access_audio_only_music_song_name;
      TextView fragmentQuickAccessAudioOnlyMusicSongName = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_quick_access_music_next;
      MediumButtonMusic fragmentQuickAccessMusicNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicNext == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_music_no_access_btn;
      TextView fragmentQuickAccessMusicNoAccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicNoAccessBtn == null) {
        break missingId;
      }

      // Its lookup moves id to the logo, but the next statement sets id again, so a missing
      // no_access_text is still reported correctly.
      id = R.id.fragment_quick_access_music_no_access_logo;
      CardView fragmentQuickAccessMusicNoAccessLogo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_quick_access_music_no_access_text;
      TextView fragmentQuickAccessMusicNoAccessText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicNoAccessText == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_music_no_access_view;
      RelativeLayout fragmentQuickAccessMusicNoAccessView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicNoAccessView == null) {
        break missingId;
      }

      // Found or not, this value goes straight to the constructor.
      id = R.id.fragment_quick_access_music_only_view;
      RelativeLayout fragmentQuickAccessMusicOnlyView = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.fragment_quick_access_music_title;
      TextView fragmentQuickAccessMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessMusicTitle == null) {
        break missingId;
      }

      // Reached only after all eight required lookups succeeded. Arguments must keep the
      // constructor's parameter order, because several share a type, such as the RelativeLayout
      // pair, and a swap would still compile.
      return new FragmentQuickAccessAudioOnlyMusicBinding(rootView,
          activityQuickAccessBigAlbumArtContainer, activityQuickAccessFreecom1WithoutFmInfo,
          activityQuickAccessFreecom1WithoutFmInfoLayout, fragmentQuickAccessAudioOnlyMusicMusicCover,
          fragmentQuickAccessAudioOnlyMusicSinger, fragmentQuickAccessAudioOnlyMusicSongIcon,
          fragmentQuickAccessAudioOnlyMusicSongInfo, fragmentQuickAccessAudioOnlyMusicSongName,
          fragmentQuickAccessMusicNext, fragmentQuickAccessMusicNoAccessBtn,
          fragmentQuickAccessMusicNoAccessLogo, fragmentQuickAccessMusicNoAccessText,
          fragmentQuickAccessMusicNoAccessView, fragmentQuickAccessMusicOnlyView,
          fragmentQuickAccessMusicPlayStop, fragmentQuickAccessMusicPrevious,
          fragmentQuickAccessMusicTitle);
    }
    // getResourceName yields the full package:type/entry name of the id left by the failing
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and passed through both inflate overloads unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
