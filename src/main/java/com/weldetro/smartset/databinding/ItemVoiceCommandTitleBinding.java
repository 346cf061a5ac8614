/*
 * Binds a layout rooted in a LinearLayout with three text views, exposing each as a non-null
 * public field. Creation always ends in bind, which resolves the three views in a fixed order and
 * throws with the resource name of the first one it cannot find.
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

public final class ItemVoiceCommandTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemVoiceCommandTitleHeader;

    @NonNull
    public final TextView itemVoiceCommandTitleName;

    @NonNull
    public final TextView itemVoiceCommandTitleTitleName;

    private ItemVoiceCommandTitleBinding(@NonNull LinearLayout rootView,
                                         @NonNull TextView itemVoiceCommandTitleHeader,
                                         @NonNull TextView itemVoiceCommandTitleName,
                                         @NonNull TextView itemVoiceCommandTitleTitleName) {
        this.rootView = rootView;
        this.itemVoiceCommandTitleHeader = itemVoiceCommandTitleHeader;
        this.itemVoiceCommandTitleName = itemVoiceCommandTitleName;
        this.itemVoiceCommandTitleTitleName = itemVoiceCommandTitleTitleName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the inflater cannot turn the root view's XML layout_ attributes into
     * layout params, so they are not applied.
     */
    @NonNull
    public static ItemVoiceCommandTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVoiceCommandTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; adding the view separately keeps root
        // pointing at the inflated layout, which bind must receive, and a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_voice_command_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVoiceCommandTitleBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup so that, after a break, it still holds the ID that
        // returned null; if the header lookup fails, for example,
        // R.id.item_voice_command_title_header is reported and the other two lookups are skipped.
        missingId: {
            id = R.id.item_voice_command_title_header;
            TextView itemVoiceCommandTitleHeader = ViewBindings.findChildViewById(rootView, id);
            if (itemVoiceCommandTitleHeader == null) {
                break missingId;
            }

            id = R.id.item_voice_command_title_name;
            TextView itemVoiceCommandTitleName = ViewBindings.findChildViewById(rootView, id);
            if (itemVoiceCommandTitleName == null) {
                break missingId;
            }

            id = R.id.item_voice_command_title_title_name;
            TextView itemVoiceCommandTitleTitleName = ViewBindings.findChildViewById(rootView, id);
            if (itemVoiceCommandTitleTitleName == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; a different root type fails with
            // ClassCastException rather than the missing-view message.
            return new ItemVoiceCommandTitleBinding((LinearLayout) rootView,
                    itemVoiceCommandTitleHeader, itemVoiceCommandTitleName,
                    itemVoiceCommandTitleTitleName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
