/*
 * Binds the quick-access FM audio layout, holding typed references to its station and title texts,
 * its next, play/stop and previous buttons, and its two switch buttons. inflate creates the tree
 * and passes the root to bind, which locates each child by ID and builds the instance. Eight views
 * are required and cause an exception when missing, while the info container and the song name
 * container may be null. The root is kept as a plain View, so any root type is accepted.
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

public final class FragmentQuickAccessAudioFmWithoutIcBinding implements ViewBinding {
  /**
   * The root is typed as View, so bind passes it through without a cast, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final View rootView;

  /**
   * This container is optional: bind stores the lookup result without checking it.
   */
  @Nullable
  public final LinearLayout fragmentQuickAccessFmInfoContainer;

  /**
   * This switch is required: bind throws if it is absent, so the field is non-null once built.
   */
  @NonNull
  public final MusicSwitchButton fragmentQuickAccessFmMusicSwitcher;

  /**
   * The next button is a required MediumButtonRadio, so bind rejects layouts that lack it.
   */
  @NonNull
  public final MediumButtonRadio fragmentQuickAccessFmNext;

  @NonNull
  public final MediumButtonRadio fragmentQuickAccessFmPlayStop;

  @NonNull
  public final MediumButtonRadio fragmentQuickAccessFmPrevious;

  @NonNull
  public final TextView fragmentQuickAccessFmStation;

  @NonNull
  public final MusicSwitchButton fragmentQuickAccessFmSwitcher;

  @NonNull
  public final LinearLayout fragmentQuickAccessFmSwitcherContainer;

  @NonNull
  public final TextView fragmentQuickAccessFmTitle;

  @Nullable
  public final LinearLayout songNameContainer;

  private FragmentQuickAccessAudioFmWithoutIcBinding(@NonNull View rootView,
      @Nullable LinearLayout fragmentQuickAccessFmInfoContainer,
      @NonNull MusicSwitchButton fragmentQuickAccessFmMusicSwitcher,
      @NonNull MediumButtonRadio fragmentQuickAccessFmNext,
      @NonNull MediumButtonRadio fragmentQuickAccessFmPlayStop,
      @NonNull MediumButtonRadio fragmentQuickAccessFmPrevious,
      @NonNull TextView fragmentQuickAccessFmStation,
      @NonNull MusicSwitchButton fragmentQuickAccessFmSwitcher,
      @NonNull LinearLayout fragmentQuickAccessFmSwitcherContainer,
      @NonNull TextView fragmentQuickAccessFmTitle, @Nullable LinearLayout songNameContainer) {
    this.rootView = rootView;
    this.fragmentQuickAccessFmInfoContainer = fragmentQuickAccessFmInfoContainer;
    this.fragmentQuickAccessFmMusicSwitcher = fragmentQuickAccessFmMusicSwitcher;
    this.fragmentQuickAccessFmNext = fragmentQuickAccessFmNext;
    this.fragmentQuickAccessFmPlayStop = fragmentQuickAccessFmPlayStop;
    this.fragmentQuickAccessFmPrevious = fragmentQuickAccessFmPrevious;
    this.fragmentQuickAccessFmStation = fragmentQuickAccessFmStation;
    this.fragmentQuickAccessFmSwitcher = fragmentQuickAccessFmSwitcher;
    this.fragmentQuickAccessFmSwitcherContainer = fragmentQuickAccessFmSwitcherContainer;
    this.fragmentQuickAccessFmTitle = fragmentQuickAccessFmTitle;
    this.songNameContainer = songNameContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickAccessAudioFmWithoutIcBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The no-parent overload leaves the tree unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickAccessAudioFmWithoutIcBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root instead of parent. Attaching
    // is then done by hand only when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_quick_access_audio_fm_without_ic, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickAccessAudioFmWithoutIcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id assignment precedes its lookup, so when a required view is null the break leaves id
    // naming it. Example: if the music switcher is found but the next button is missing, id equals
    // R.id.fragment_quick_access_fm_next.
    missingId: {
      // This lookup has no null check, so a layout without the info container still binds, with a
      // null field.
      id = R.id.fragment_quick_access_fm_info_container;
      LinearLayout fragmentQuickAccessFmInfoContainer = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.fragment_quick_access_fm_station;
      TextView fragmentQuickAccessFmStation = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessFmStation == null) {
        break missingId;
      }

      // This second switch button is checked separately from the music switcher above, and both
      // must be present.
      id = R.id.fragment_quick_access_fm_switcher;
      MusicSwitchButton fragmentQuickAccessFmSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuickAccessFmSwitcher == null) {
        break missingId;
      }

      // The switch button's container is required as well, so a layout that has the switch without
      // this container fails to bind.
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

      // The song name container is optional and is passed on as found, null included.
      id = R.id.song_name_container;
      LinearLayout songNameContainer = ViewBindings.findChildViewById(rootView, id);

      // No cast is applied because the constructor takes a plain View root.
      return new FragmentQuickAccessAudioFmWithoutIcBinding(rootView,
          fragmentQuickAccessFmInfoContainer, fragmentQuickAccessFmMusicSwitcher,
          fragmentQuickAccessFmNext, fragmentQuickAccessFmPlayStop, fragmentQuickAccessFmPrevious,
          fragmentQuickAccessFmStation, fragmentQuickAccessFmSwitcher,
          fragmentQuickAccessFmSwitcherContainer, fragmentQuickAccessFmTitle, songNameContainer);
    }
    // This is reached only after a break, with id set to the first missing required view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException whose message carries the resolved
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
