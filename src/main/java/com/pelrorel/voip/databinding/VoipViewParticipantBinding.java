/*
 * Wraps an inflated voip_view_participant layout and keeps direct references to its FrameLayout
 * root, a LinearLayout container and the name TextView. Both inflate overloads end in bind. bind
 * looks each child up by id once and throws if one is absent, so callers read fields instead of
 * searching the tree.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;

public final class VoipViewParticipantBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout viewParticipantContainer;

    @NonNull
    public final TextView viewParticipantName;

    private VoipViewParticipantBinding(@NonNull final FrameLayout rootView, @NonNull final LinearLayout viewParticipantContainer, @NonNull final TextView viewParticipantName) {
        this.rootView = rootView;
        this.viewParticipantContainer = viewParticipantContainer;
        this.viewParticipantName = viewParticipantName;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VoipViewParticipantBinding inflate(@NonNull final LayoutInflater inflater) {
        return VoipViewParticipantBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static VoipViewParticipantBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout parameters.
        // Attaching is done separately by addView, and binding runs on the inflated root either
        // way.
        final var root = inflater.inflate(R.layout.voip_view_participant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return VoipViewParticipantBinding.bind(root);
    }

    @NonNull
    public static VoipViewParticipantBinding bind(@NonNull final View view) {
        // The container is looked up before the name, and id is overwritten before each lookup, so
        // on failure it still holds the id that was not found.
        var id = R.id.view_participant_container;
        final var viewParticipantContainer = ViewBindings.findChildViewById(view, id);
        if (viewParticipantContainer != null) {
            id = R.id.view_participant_name;
            final var viewParticipantName = ViewBindings.findChildViewById(view, id);
            if (viewParticipantName != null) {
                // The casts throw ClassCastException if the root is not a FrameLayout or a child
                // does not match its field type.
                return new VoipViewParticipantBinding((FrameLayout) view, (LinearLayout) viewParticipantContainer, (TextView) viewParticipantName);
            }
        }
        // Example: the container is found but the name is not, so id is view_participant_name and
        // the message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
