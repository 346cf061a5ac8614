/*
 * Gives typed access to the eight child views of the dialog_notify_mic_mute layout: two buttons,
 * two text views, a ViewPager2 and three LinearLayouts for dots, all under a ConstraintLayout
 * root. Both inflate overloads create the layout and hand its root to bind; bind can also take a
 * root that already exists. bind checks the eight ids in a fixed order and stops at the first one
 * missing, throwing with that id's name, so a returned instance always has every field set. The
 * binding holds only references into the view tree and keeps no other state.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class DialogNotifyMicMuteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonContinue;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView detailsText;

    @NonNull
    public final LinearLayout dotsContainer;

    @NonNull
    public final LinearLayout dotsStep1;

    @NonNull
    public final LinearLayout dotsStep2;

    @NonNull
    public final ViewPager2 pagerView;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so the only way to get an instance is bind, after all eight lookups have succeeded;
     * the fields are final and assigned once here.
     */
    private DialogNotifyMicMuteBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonContinue,
            @NonNull ImageButton closeButton, @NonNull TextView detailsText, @NonNull LinearLayout dotsContainer,
            @NonNull LinearLayout dotsStep1, @NonNull LinearLayout dotsStep2, @NonNull ViewPager2 pagerView,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.closeButton = closeButton;
        this.detailsText = detailsText;
        this.dotsContainer = dotsContainer;
        this.dotsStep1 = dotsStep1;
        this.dotsStep2 = dotsStep2;
        this.pagerView = pagerView;
        this.titleText = titleText;
    }

    /**
     * Returns the root as a ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_ attributes have no parent to build layout params
     * from, and the root is not attached.
     */
    @NonNull
    public static DialogNotifyMicMuteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNotifyMicMuteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent only shapes the layout params during inflation; addView below attaches
        // the root, so attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.dialog_notify_mic_mute, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNotifyMicMuteBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        // The order runs from button_continue to title_text; when more than one view is missing,
        // only the earliest in this order is named.
        missingId: {
            id = R.id.button_continue;
            MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.details_text;
            TextView detailsText = ViewBindings.findChildViewById(rootView, id);
            if (detailsText == null) {
                break missingId;
            }

            // dots_container, dots_step1 and dots_step2 are each looked up from rootView directly,
            // so they are found wherever they sit beneath the root, but each must be a
            // LinearLayout.
            id = R.id.dots_container;
            LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
            if (dotsContainer == null) {
                break missingId;
            }

            id = R.id.dots_step1;
            LinearLayout dotsStep1 = ViewBindings.findChildViewById(rootView, id);
            if (dotsStep1 == null) {
                break missingId;
            }

            id = R.id.dots_step2;
            LinearLayout dotsStep2 = ViewBindings.findChildViewById(rootView, id);
            if (dotsStep2 == null) {
                break missingId;
            }

            // The constant is R.id.pagerView, matching the id exactly as written in the layout;
            // renaming the id there changes this constant, and this lookup must use the new name.
            id = R.id.pagerView;
            // The view must be a ViewPager2; another class with this id throws ClassCastException
            // on assignment.
            ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
            if (pagerView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new DialogNotifyMicMuteBinding((ConstraintLayout) rootView, buttonContinue, closeButton,
                    detailsText, dotsContainer, dotsStep1, dotsStep2, pagerView, titleText);
        }
        // Example: if dots_step2 is missing, id still holds R.id.dots_step2, and the message ends
        // with package:id/dots_step2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
