/*
 * Holds typed references to the 25 views of the voip_view_user layout: switches, four room
 * buttons, a room button, edit texts, a seek bar, labels and a StatefulButton. inflate inflates
 * the layout into a required parent and binds from that parent. bind can also run on a view whose
 * subtree already holds the layout. bind checks the ids one at a time in field order and stops at
 * the first absent one, so a binding exists only when all 25 views were found.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.mvp.intercom_new.component.StatefulButton;

/**
 * The root is a plain View and bind makes no cast. inflate passes the caller's parent as the root,
 * so its class is not fixed by the layout.
 */
public final class VoipViewUserBinding implements ViewBinding {
  /**
   * For a binding made by inflate this is the caller's parent, not a view from the layout, so
   * getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Switch audioFocusSwitch;

  @NonNull
  public final Switch autoGainControlSwitch;

  @NonNull
  public final Switch echoCancellationSwitch;

  @NonNull
  public final Switch highpassFilterSwitch;

  @NonNull
  public final Switch mute;

  @NonNull
  public final Switch noiseSupressionSwitch;

  @NonNull
  public final Switch publicModeSwitch;

  @NonNull
  public final EditText publicModeUrlOverride;

  @NonNull
  public final Button room1;

  @NonNull
  public final Button room2;

  @NonNull
  public final Button room3;

  @NonNull
  public final Button room4;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final Button switchRoom;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Switch typingNoiseDetectionSwitch;

  @NonNull
  public final StatefulButton viewUserActionButton;

  @NonNull
  public final TextView viewUserCallDuration;

  @NonNull
  public final EditText viewUserRoomNameEditText;

  @NonNull
  public final TextView viewUserStatus;

  @NonNull
  public final EditText viewUserUserNameEditText;

  @NonNull
  public final TextView volumeText;

  /**
   * Private, so instances come only from bind, after each argument has been checked non-null.
   */
  private VoipViewUserBinding(@NonNull View rootView, @NonNull Switch audioFocusSwitch,
      @NonNull Switch autoGainControlSwitch, @NonNull Switch echoCancellationSwitch,
      @NonNull Switch highpassFilterSwitch, @NonNull Switch mute,
      @NonNull Switch noiseSupressionSwitch, @NonNull Switch publicModeSwitch,
      @NonNull EditText publicModeUrlOverride, @NonNull Button room1, @NonNull Button room2,
      @NonNull Button room3, @NonNull Button room4, @NonNull TextView roomName,
      @NonNull SeekBar seekbarVolume, @NonNull Button switchRoom, @NonNull TextView textView,
      @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull Switch typingNoiseDetectionSwitch, @NonNull StatefulButton viewUserActionButton,
      @NonNull TextView viewUserCallDuration, @NonNull EditText viewUserRoomNameEditText,
      @NonNull TextView viewUserStatus, @NonNull EditText viewUserUserNameEditText,
      @NonNull TextView volumeText) {
    this.rootView = rootView;
    this.audioFocusSwitch = audioFocusSwitch;
    this.autoGainControlSwitch = autoGainControlSwitch;
    this.echoCancellationSwitch = echoCancellationSwitch;
    this.highpassFilterSwitch = highpassFilterSwitch;
    this.mute = mute;
    this.noiseSupressionSwitch = noiseSupressionSwitch;
    this.publicModeSwitch = publicModeSwitch;
    this.publicModeUrlOverride = publicModeUrlOverride;
    this.room1 = room1;
    this.room2 = room2;
    this.room3 = room3;
    this.room4 = room4;
    this.roomName = roomName;
    this.seekbarVolume = seekbarVolume;
    this.switchRoom = switchRoom;
    this.textView = textView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.typingNoiseDetectionSwitch = typingNoiseDetectionSwitch;
    this.viewUserActionButton = viewUserActionButton;
    this.viewUserCallDuration = viewUserCallDuration;
    this.viewUserRoomNameEditText = viewUserRoomNameEditText;
    this.viewUserStatus = viewUserStatus;
    this.viewUserUserNameEditText = viewUserUserNameEditText;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the stateful-button binding, there is no overload with an attach flag: the layout is
   * always attached to parent.
   */
  @NonNull
  public static VoipViewUserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time. So a null parent is rejected here with
    // a NullPointerException whose message is "parent", before the inflater gets it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent. Its
    // result is not needed, and bind searches parent itself.
    inflater.inflate(R.layout.voip_view_user, parent);
    return bind(parent);
  }

  @NonNull
  public static VoipViewUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in field order, and only the first missing one is reported. For example,
      // with room_2 and volume_text both absent, the exception names room_2 and says nothing about
      // volume_text.
      id = R.id.audio_focus_switch;
      // findChildViewById is generic, so the assignment casts whatever view carries this id. A
      // view of another class there throws ClassCastException instead of breaking out with the id.
      // Only descendants of rootView are searched, never rootView itself.
      Switch audioFocusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (audioFocusSwitch == null) {
        break missingId;
      }

      id = R.id.auto_gain_control_switch;
      Switch autoGainControlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoGainControlSwitch == null) {
        break missingId;
      }

      id = R.id.echo_cancellation_switch;
      Switch echoCancellationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (echoCancellationSwitch == null) {
        break missingId;
      }

      id = R.id.highpass_filter_switch;
      Switch highpassFilterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (highpassFilterSwitch == null) {
        break missingId;
      }

      id = R.id.mute;
      Switch mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.noise_supression_switch;
      Switch noiseSupressionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (noiseSupressionSwitch == null) {
        break missingId;
      }

      id = R.id.public_mode_switch;
      Switch publicModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (publicModeSwitch == null) {
        break missingId;
      }

      id = R.id.public_mode_url_override;
      EditText publicModeUrlOverride = ViewBindings.findChildViewById(rootView, id);
      if (publicModeUrlOverride == null) {
        break missingId;
      }

      id = R.id.room_1;
      Button room1 = ViewBindings.findChildViewById(rootView, id);
      if (room1 == null) {
        break missingId;
      }

      id = R.id.room_2;
      Button room2 = ViewBindings.findChildViewById(rootView, id);
      if (room2 == null) {
        break missingId;
      }

      id = R.id.room_3;
      Button room3 = ViewBindings.findChildViewById(rootView, id);
      if (room3 == null) {
        break missingId;
      }

      id = R.id.room_4;
      Button room4 = ViewBindings.findChildViewById(rootView, id);
      if (room4 == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.switch_room;
      Button switchRoom = ViewBindings.findChildViewById(rootView, id);
      if (switchRoom == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.typing_noise_detection_switch;
      Switch typingNoiseDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (typingNoiseDetectionSwitch == null) {
        break missingId;
      }

      // The StatefulButton is looked up like the platform widgets. Only the button itself is
      // bound, not the views inside it.
      id = R.id.view_user_action_button;
      StatefulButton viewUserActionButton = ViewBindings.findChildViewById(rootView, id);
      if (viewUserActionButton == null) {
        break missingId;
      }

      id = R.id.view_user_call_duration;
      TextView viewUserCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (viewUserCallDuration == null) {
        break missingId;
      }

      id = R.id.view_user_room_name_edit_text;
      EditText viewUserRoomNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (viewUserRoomNameEditText == null) {
        break missingId;
      }

      id = R.id.view_user_status;
      TextView viewUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewUserStatus == null) {
        break missingId;
      }

      id = R.id.view_user_user_name_edit_text;
      EditText viewUserUserNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (viewUserUserNameEditText == null) {
        break missingId;
      }

      id = R.id.volume_text;
      TextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. Arguments must follow the constructor's
      // parameter order, because neighbours share types (room1 to room4 are all Button, textView
      // to textView2 all TextView) and a swap would still compile.
      return new VoipViewUserBinding(rootView, audioFocusSwitch, autoGainControlSwitch, echoCancellationSwitch, highpassFilterSwitch, mute, noiseSupressionSwitch, publicModeSwitch, publicModeUrlOverride, room1, room2, room3, room4, roomName, seekbarVolume, switchRoom, textView, textView1, textView2, typingNoiseDetectionSwitch, viewUserActionButton, viewUserCallDuration, viewUserRoomNameEditText, viewUserStatus, viewUserUserNameEditText, volumeText);
    }
    // The name has the package:type/entry form, for example "com.weldetro.smartset:id/mute" for the
    // mute switch.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and nothing here catches it. So a layout lacking any of the ids
    // fails when bind runs, not later on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
