/*
 * Binds the views of the FM quick-access layout into typed final fields, so callers can reach them
 * without their own lookups. Both inflate methods end in bind, and bind can also be called on a
 * root that was already inflated. bind checks each required view and throws on the first one that
 * is missing. Optional views are stored as found and may be null. An instance holds only the root
 * and references to views inside that root's hierarchy, and has no other state.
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
import com.weldetro.smartset.custom_view.buttons.MediumButtonRadio;
import com.weldetro.smartset.custom_view.buttons.MusicSwitchButton;

public final class FragmentQuickAccessAudioFmBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @Nullable
  public final LinearLayout fragmentQuickAccessFmInfoContainer;

  @NonNull
  public final MusicSwitchButton fragmentQuickAccessFmMusicSwitcher;

  @NonNull
  public final MediumButtonRadio fragmentQuickAccessFmNext;

  @NonNull
  public final MediumButtonRadio fragmentQuickAccessFmPlayStop;

  @NonNull
  public final MediumButtonRadio fragmentQuickAccessFmPrevious;

  @NonNull
  public final MusicSwitchButton fragmentQuickAccessFmShare;

  @NonNull
  public final TextView fragmentQuickAccessFmStation;

  @NonNull
  public final MusicSwitchButton fragmentQuickAccessFmSwitcher;

  @NonNull
  public final LinearLayout fragmentQuickAccessFmSwitcherContainer;

  @NonNull
  public final TextView fragmentQuickAccessFmTitle;

  @Nullable
  public final LinearLayout linearLayout3;

  @Nullable
  public final LinearLayout songNameContainer;

  private FragmentQuickAccessAudioFmBinding(@NonNull View rootView,
      @Nullable LinearLayout fragmentQuickAccessFmInfoContainer,
      @NonNull MusicSwitchButton fragmentQuickAccessFmMusicSwitcher,
      @NonNull MediumButtonRadio fragmentQuickAccessFmNext,
      @NonNull MediumButtonRadio fragmentQuickAccessFmPlayStop,
      @NonNull MediumButtonRadio fragmentQuickAccessFmPrevious,
      @NonNull MusicSwitchButton fragmentQuickAccessFmShare,
      @NonNull TextView fragmentQuickAccessFmStation,
      @NonNull MusicSwitchButton fragmentQuickAccessFmSwitcher,
      @NonNull LinearLayout fragmentQuickAccessFmSwitcherContainer,
      @NonNull TextView fragmentQuickAccessFmTitle, @Nullable LinearLayout linearLayout3,
      @Nullable LinearLayout songNameContainer) {
    this.rootView = rootView;
    this.fragmentQuickAccessFmInfoContainer = fragmentQuickAccessFmInfoContainer;
    this.fragmentQuickAccessFmMusicSwitcher = fragmentQuickAccessFmMusicSwitcher;
    this.fragmentQuickAccessFmNext = fragmentQuickAccessFmNext;
    this.fragmentQuickAccessFmPlayStop = fragmentQuickAccessFmPlayStop;
    this.fragmentQuickAccessFmPrevious = fragmentQuickAccessFmPrevious;
    this.fragmentQuickAccessFmShare = fragmentQuickAccessFmShare;
    this.fragmentQuickAccessFmStation = fragmentQuickAccessFmStation;
    this.fragmentQuickAccessFmSwitcher = fragmentQuickAccessFmSwitcher;
    this.fragmentQuickAccessFmSwitcherContainer = fragmentQuickAccessFmSwitcherContainer;
    this.fragmentQuickAccessFmTitle = fragmentQuickAccessFmTitle;
    this.linearLayout3 = linearLayout3;
    this.songNameContainer = songNameContainer;
  }

  /**
   * Returns the root given to bind, which after either inflate method is the inflated layout
   * itself and never the parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With a null parent, no layout params are generated for the root and nothing is attached, so
   * the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentQuickAccessAudioFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickAccessAudioFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build the root's layout params from it, while
    // attachToRoot stays false so the inflated root, not the parent, comes back; attaching is then
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_quick_access_audio_fm, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickAccessAudioFmBinding bind(@NonNull View rootView) {
    // Optional views may be absent in some layout variants; required ones abort with their id.
    int id;
    // Any failed required lookup breaks out of this block, which skips the return and lands on the
    // throw below. At that point id still holds the id of the view that failed, since id is set
    // just before each required lookup and never by the optional ones.
    missingId: {
      LinearLayout fragmentQuickAccessFmInfoContainer = ViewBindings.findChildViewById(rootView,
          R.id.fragment_quick_access_fm_info_container);

      // id has no initial value, and the compiler accepts the read below only because every break
      // follows an assignment to it. Required views are checked in this order and checking stops
      // at the first miss, so if both the music switcher and the title are missing, only the music
      // switcher is reported.
      id = R.id.fragment_quick_access_fm_music_switcher;
      MusicSwitchButton fragmentQuickAccessFmMusicSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessFmMusicSwitcher == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_fm_next;
      MediumButtonRadio fragmentQuickAccessFmNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessFmNext == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_fm_play_stop;
      MediumButtonRadio fragmentQuickAccessFmPlayStop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessFmPlayStop == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_fm_previous;
      MediumButtonRadio fragmentQuickAccessFmPrevious = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessFmPrevious == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_fm_share;
      MusicSwitchButton fragmentQuickAccessFmShare = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessFmShare == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_fm_station;
      TextView fragmentQuickAccessFmStation = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessFmStation == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_fm_switcher;
      MusicSwitchButton fragmentQuickAccessFmSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessFmSwitcher == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_fm_switcher_container;
      LinearLayout fragmentQuickAccessFmSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessFmSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.fragment_quick_access_fm_title;
      TextView fragmentQuickAccessFmTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessFmTitle == null) {
        break missingId;
      }

      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, R.id.linearLayout3);

      LinearLayout songNameContainer = ViewBindings.findChildViewById(rootView, R.id.song_name_container);

      return new FragmentQuickAccessAudioFmBinding(rootView, fragmentQuickAccessFmInfoContainer,
          fragmentQuickAccessFmMusicSwitcher, fragmentQuickAccessFmNext, fragmentQuickAccessFmPlayStop,
          fragmentQuickAccessFmPrevious, fragmentQuickAccessFmShare, fragmentQuickAccessFmStation,
          fragmentQuickAccessFmSwitcher, fragmentQuickAccessFmSwitcherContainer,
          fragmentQuickAccessFmTitle, linearLayout3, songNameContainer);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // view. The local variable can share its name with the block label because Java keeps labels
    // in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
