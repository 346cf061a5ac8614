/*
 * Binds the four child views of the intercom announcement layout to typed fields in one step.
 * inflate builds the tree from that layout and passes its root to bind. bind looks up the
 * description, background image, next button and title in that order and throws for the first one
 * missing; otherwise it casts the root to ConstraintLayout and builds the holder.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentIntercomAnnouncementBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final AppCompatImageView ivAnnouncementBg;

    /**
     * Typed MaterialButton; a view of another class under next_button fails with
     * ClassCastException in bind.
     */
    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final TextView title;

    /**
     * Private; bind is its only caller, and it only stores the references.
     */
    private FragmentIntercomAnnouncementBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView description, @NonNull AppCompatImageView ivAnnouncementBg,
            @NonNull MaterialButton nextButton, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.ivAnnouncementBg = ivAnnouncementBg;
        this.nextButton = nextButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntercomAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root's layout_* attributes are not resolved, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntercomAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the layout root as the returned view, so bind gets it rather than parent;
        // with attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_intercom_announcement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntercomAnnouncementBinding bind(@NonNull View rootView) {
        // The first view that is not found breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
             if (description == null) {
                break missingId;
            }

            id = R.id.iv_announcement_bg;
            AppCompatImageView ivAnnouncementBg = ViewBindings.findChildViewById(rootView, id);
             if (ivAnnouncementBg == null) {
                break missingId;
            }

            id = R.id.next_button;
            MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
             if (nextButton == null) {
                break missingId;
            }

            // Checked last, so if description and title are both absent, the message names
            // description.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
             if (title == null) {
                break missingId;
            }

            return new FragmentIntercomAnnouncementBinding((ConstraintLayout) rootView, description,
                    ivAnnouncementBg, nextButton, title);
        }
        // Produces a message such as "Missing required view with ID: package:id/title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
