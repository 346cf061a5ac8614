/*
 * Binds a row layout whose root is a RelativeLayout, giving callers typed references to a
 * description container, name and description text views and a switch. Both inflate methods end in
 * bind, which looks up every child once, stores each in a final field, and fails fast with the
 * first missing ID. The object keeps no other state.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemVoiceCommandBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout descriptionContainer;

    @NonNull
    public final TextView itemVoiceCommandDescription;

    @NonNull
    public final TextView itemVoiceCommandName;

    @NonNull
    public final SwitchCompat itemVoiceCommandSwitcher;

    /**
     * Private, so instances only come from bind, and only after every view passed in has been
     * checked for null.
     */
    private ItemVoiceCommandBinding(@NonNull RelativeLayout rootView,
                                    @NonNull LinearLayout descriptionContainer,
                                    @NonNull TextView itemVoiceCommandDescription,
                                    @NonNull TextView itemVoiceCommandName,
                                    @NonNull SwitchCompat itemVoiceCommandSwitcher) {
        this.rootView = rootView;
        this.descriptionContainer = descriptionContainer;
        this.itemVoiceCommandDescription = itemVoiceCommandDescription;
        this.itemVoiceCommandName = itemVoiceCommandName;
        this.itemVoiceCommandSwitcher = itemVoiceCommandSwitcher;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVoiceCommandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated unattached and added by hand afterwards, so root is the
     * layout's own top view rather than the parent, which is what bind must receive; when
     * attachToParent is true, parent must not be null because addView is called on it.
     */
    @NonNull
    public static ItemVoiceCommandBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_voice_command, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVoiceCommandBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its ID into id before searching, so breaking out of this labelled block
        // leaves id naming the first view not found; if only the switch is absent, the three
        // earlier lookups pass and id equals R.id.item_voice_command_switcher at the throw.
        missingId: {
            id = R.id.description_container;
            LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (descriptionContainer == null) {
                break missingId;
            }

            id = R.id.item_voice_command_description;
            TextView itemVoiceCommandDescription = ViewBindings.findChildViewById(rootView, id);
            if (itemVoiceCommandDescription == null) {
                break missingId;
            }

            id = R.id.item_voice_command_name;
            TextView itemVoiceCommandName = ViewBindings.findChildViewById(rootView, id);
            if (itemVoiceCommandName == null) {
                break missingId;
            }

            id = R.id.item_voice_command_switcher;
            SwitchCompat itemVoiceCommandSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (itemVoiceCommandSwitcher == null) {
                break missingId;
            }

            // The cast requires the bound view itself to be a RelativeLayout; any other type
            // throws ClassCastException here even when all children exist.
            return new ItemVoiceCommandBinding((RelativeLayout) rootView, descriptionContainer,
                    itemVoiceCommandDescription, itemVoiceCommandName, itemVoiceCommandSwitcher);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
