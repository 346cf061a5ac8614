/*
 * Binds the voip_view_user screen: 25 child views (switches, edit texts, buttons, text views, a
 * seek bar and a StatefulButton), each exposed as a final field. Unlike the participant and
 * stateful-button bindings, there is no standalone inflate. inflate requires a parent, inflates
 * the layout straight into it, and then binds the parent itself, so getRoot returns that parent
 * rather than a view created from the layout. bind walks the ids one by one in a fixed order,
 * stops at the first one it cannot find, and throws naming it. Only when all 25 are found does it
 * build the binding. The constructor receives the views in that same order.
 */
package com.pelrorel.voip.databinding;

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

import com.pelrorel.voip.R;
import com.weldetro.smartset.mvp.intercom_new.component.StatefulButton;

public final class VoipViewUserBinding implements ViewBinding {

    /**
     * Typed as plain View because it is whatever bind was given. After inflate this is the
     * caller's parent, which may be any ViewGroup subclass.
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

    /**
     * Typed as StatefulButton, so the view carrying view_user_action_button must be that class or
     * the cast in bind fails.
     */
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
     * Parameters follow the exact order in which bind resolves the ids. Keeping the two in step
     * matters because several neighbours share a type, such as the seven Switch parameters before
     * publicModeUrlOverride. A swap there would compile and silently bind the wrong widgets.
     */
    private VoipViewUserBinding(@NonNull final View rootView, @NonNull final Switch audioFocusSwitch, @NonNull final Switch autoGainControlSwitch, @NonNull final Switch echoCancellationSwitch, @NonNull final Switch highpassFilterSwitch, @NonNull final Switch mute, @NonNull final Switch noiseSupressionSwitch, @NonNull final Switch publicModeSwitch, @NonNull final EditText publicModeUrlOverride, @NonNull final Button room1, @NonNull final Button room2, @NonNull final Button room3, @NonNull final Button room4, @NonNull final TextView roomName, @NonNull final SeekBar seekbarVolume, @NonNull final Button switchRoom, @NonNull final TextView textView, @NonNull final TextView textView1, @NonNull final TextView textView2, @NonNull final Switch typingNoiseDetectionSwitch, @NonNull final StatefulButton viewUserActionButton, @NonNull final TextView viewUserCallDuration, @NonNull final EditText viewUserRoomNameEditText, @NonNull final TextView viewUserStatus, @NonNull final EditText viewUserUserNameEditText, @NonNull final TextView volumeText) {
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

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VoipViewUserBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        // Checked explicitly because this layout is only ever inflated into a parent. A null
        // parent fails here with the message parent rather than later inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent because parent is non-null, so the inflated
        // views become part of parent's hierarchy right away.
        inflater.inflate(R.layout.voip_view_user, parent);
        // Binds parent, not the inflater's return value, so the id searches run under parent. Any
        // other child of parent with one of these ids could therefore be found by these lookups as
        // well.
        return VoipViewUserBinding.bind(parent);
    }

    @NonNull
    public static VoipViewUserBinding bind(@NonNull final View view) {
        // Each lookup reassigns id before searching, so the single throw at the end can report
        // whichever id was being sought when the chain stopped.
        var id = R.id.audio_focus_switch;
        final var audioFocusSwitch = ViewBindings.findChildViewById(view, id);
        if (audioFocusSwitch != null) {
            id = R.id.auto_gain_control_switch;
            final var autoGainControlSwitch = ViewBindings.findChildViewById(view, id);
            if (autoGainControlSwitch != null) {
                id = R.id.echo_cancellation_switch;
                final var echoCancellationSwitch = ViewBindings.findChildViewById(view, id);
                if (echoCancellationSwitch != null) {
                    id = R.id.highpass_filter_switch;
                    final var highpassFilterSwitch = ViewBindings.findChildViewById(view, id);
                    if (highpassFilterSwitch != null) {
                        // mute is a Switch like the other toggles. Only the id differs, so a
                        // lookup here that returns the wrong widget would go unnoticed until the
                        // cast.
                        id = R.id.mute;
                        final var mute = ViewBindings.findChildViewById(view, id);
                        if (mute != null) {
                            id = R.id.noise_supression_switch;
                            final var noiseSupressionSwitch = ViewBindings.findChildViewById(view, id);
                            if (noiseSupressionSwitch != null) {
                                // publicModeSwitch and publicModeUrlOverride are separate ids. A
                                // layout that keeps the switch but drops the EditText still fails
                                // at public_mode_url_override.
                                id = R.id.public_mode_switch;
                                final var publicModeSwitch = ViewBindings.findChildViewById(view, id);
                                if (publicModeSwitch != null) {
                                    id = R.id.public_mode_url_override;
                                    final var publicModeUrlOverride = ViewBindings.findChildViewById(view, id);
                                    if (publicModeUrlOverride != null) {
                                        // The four room buttons are required individually.
                                        // Removing room_3 from the layout makes bind throw even
                                        // though room_1, room_2 and room_4 exist.
                                        id = R.id.room_1;
                                        final var room1 = ViewBindings.findChildViewById(view, id);
                                        if (room1 != null) {
                                            id = R.id.room_2;
                                            final var room2 = ViewBindings.findChildViewById(view, id);
                                            if (room2 != null) {
                                                id = R.id.room_3;
                                                final var room3 = ViewBindings.findChildViewById(view, id);
                                                if (room3 != null) {
                                                    id = R.id.room_4;
                                                    final var room4 = ViewBindings.findChildViewById(view, id);
                                                    if (room4 != null) {
                                                        id = R.id.room_name;
                                                        final var roomName = ViewBindings.findChildViewById(view, id);
                                                        if (roomName != null) {
                                                            id = R.id.seekbar_volume;
                                                            final var seekbarVolume = ViewBindings.findChildViewById(view, id);
                                                            if (seekbarVolume != null) {
                                                                id = R.id.switch_room;
                                                                final var switchRoom = ViewBindings.findChildViewById(view, id);
                                                                if (switchRoom != null) {
                                                                    // textView, textView1 and textView2 are distinct
                                                                    // ids, each required and each cast to TextView.
                                                                    id = R.id.textView;
                                                                    final var textView = ViewBindings.findChildViewById(view, id);
                                                                    if (textView != null) {
                                                                        id = R.id.textView1;
                                                                        final var textView1 = ViewBindings.findChildViewById(view, id);
                                                                        if (textView1 != null) {
                                                                            id = R.id.textView2;
                                                                            final var textView2 = ViewBindings.findChildViewById(view, id);
                                                                            if (textView2 != null) {
                                                                                id = R.id.typing_noise_detection_switch;
                                                                                final var typingNoiseDetectionSwitch = ViewBindings.findChildViewById(view, id);
                                                                                if (typingNoiseDetectionSwitch != null) {
                                                                                    // This is the only lookup cast to a type outside the
                                                                                    // Android widget set. Any view under this id that is
                                                                                    // not a StatefulButton raises ClassCastException at
                                                                                    // construction rather than the missing-view
                                                                                    // exception.
                                                                                    id = R.id.view_user_action_button;
                                                                                    final var viewUserActionButton = ViewBindings.findChildViewById(view, id);
                                                                                    if (viewUserActionButton != null) {
                                                                                        id = R.id.view_user_call_duration;
                                                                                        final var viewUserCallDuration = ViewBindings.findChildViewById(view, id);
                                                                                        if (viewUserCallDuration != null) {
                                                                                            id = R.id.view_user_room_name_edit_text;
                                                                                            final var viewUserRoomNameEditText = ViewBindings.findChildViewById(view, id);
                                                                                            if (viewUserRoomNameEditText != null) {
                                                                                                id = R.id.view_user_status;
                                                                                                final var viewUserStatus = ViewBindings.findChildViewById(view, id);
                                                                                                if (viewUserStatus != null) {
                                                                                                    id = R.id.view_user_user_name_edit_text;
                                                                                                    final var viewUserUserNameEditText = ViewBindings.findChildViewById(view, id);
                                                                                                    if (viewUserUserNameEditText != null) {
                                                                                                        // volume_text is the last id in the chain, so it is
                                                                                                        // reported only when all 24 earlier lookups
                                                                                                        // succeeded.
                                                                                                        id = R.id.volume_text;
                                                                                                        final var volumeText = ViewBindings.findChildViewById(view, id);
                                                                                                        if (volumeText != null) {
                                                                                                            // Reached only when every lookup returned non-null,
                                                                                                            // which is what lets each field be declared NonNull.
                                                                                                            // Each cast still depends on the layout declaring
                                                                                                            // the matching widget type.
                                                                                                            return new VoipViewUserBinding(view, (Switch) audioFocusSwitch, (Switch) autoGainControlSwitch, (Switch) echoCancellationSwitch, (Switch) highpassFilterSwitch, (Switch) mute, (Switch) noiseSupressionSwitch, (Switch) publicModeSwitch, (EditText) publicModeUrlOverride, (Button) room1, (Button) room2, (Button) room3, (Button) room4, (TextView) roomName, (SeekBar) seekbarVolume, (Button) switchRoom, (TextView) textView, (TextView) textView1, (TextView) textView2, (Switch) typingNoiseDetectionSwitch, (StatefulButton) viewUserActionButton, (TextView) viewUserCallDuration, (EditText) viewUserRoomNameEditText, (TextView) viewUserStatus, (EditText) viewUserUserNameEditText, (TextView) volumeText);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed branch falls through to this one statement. Example: all ids through room_2
        // are found but room_3 is absent, so id is R.id.room_3. getResourceName then yields a name
        // of the form package:id/room_3, which is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
