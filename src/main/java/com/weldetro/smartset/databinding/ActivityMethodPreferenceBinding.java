/*
 * Gives typed access to eight views of the activity_method_preference layout under a
 * CoordinatorLayout root: an AppCompatImageView, two RecyclerViews, two TextViews, two
 * LinearLayoutCompat containers and a FrameLayout. Both inflate overloads hand the layout root to
 * bind. bind looks each view up by id in a fixed order and either returns a holder with all fields
 * set or throws a NullPointerException naming the first absent id.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ActivityMethodPreferenceBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final RecyclerView conditionNotesRecyclerView;

    @NonNull
    public final LinearLayoutCompat methodPreferenceRecyclerViewContainer;

    @NonNull
    public final RecyclerView modeRecyclerView;

    @NonNull
    public final FrameLayout progressLoading;

    @NonNull
    public final TextView saveButton;

    @NonNull
    public final TextView serviceModeTitle;

    @NonNull
    public final LinearLayoutCompat toolbar;

    /**
     * Private; bind is the only caller, and it passes views it has already checked for null.
     */
    private ActivityMethodPreferenceBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatImageView backButton, @NonNull RecyclerView conditionNotesRecyclerView,
            @NonNull LinearLayoutCompat methodPreferenceRecyclerViewContainer, @NonNull RecyclerView modeRecyclerView,
            @NonNull FrameLayout progressLoading, @NonNull TextView saveButton, @NonNull TextView serviceModeTitle,
            @NonNull LinearLayoutCompat toolbar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.conditionNotesRecyclerView = conditionNotesRecyclerView;
        this.methodPreferenceRecyclerViewContainer = methodPreferenceRecyclerViewContainer;
        this.modeRecyclerView = modeRecyclerView;
        this.progressLoading = progressLoading;
        this.saveButton = saveButton;
        this.serviceModeTitle = serviceModeTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMethodPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMethodPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the return value as the layout root rather than the parent, so bind
        // gets the right view. A given parent only supplies layout params, and attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_method_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMethodPreferenceBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. After a break it still holds the id that came back
        // null, which the error path turns into a readable name.
        int id;
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.condition_notes_recycler_view;
            RecyclerView conditionNotesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (conditionNotesRecyclerView == null) {
                break missingId;
            }

            id = R.id.method_preference_recycler_view_container;
            LinearLayoutCompat methodPreferenceRecyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (methodPreferenceRecyclerViewContainer == null) {
                break missingId;
            }

            id = R.id.mode_recycler_view;
            RecyclerView modeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (modeRecyclerView == null) {
                break missingId;
            }

            id = R.id.progress_loading;
            FrameLayout progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.save_button;
            TextView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.service_mode_title;
            TextView serviceModeTitle = ViewBindings.findChildViewById(rootView, id);
            if (serviceModeTitle == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // In this layout the toolbar id is typed as LinearLayoutCompat. findChildViewById
            // returns its generic type, so a view of another class under that id throws
            // ClassCastException at this assignment rather than yielding null.
            LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast requires a CoordinatorLayout, and the holder keeps nothing beyond
            // these references.
            return new ActivityMethodPreferenceBinding((CoordinatorLayout) rootView, backButton,
                    conditionNotesRecyclerView, methodPreferenceRecyclerViewContainer, modeRecyclerView,
                    progressLoading, saveButton, serviceModeTitle, toolbar);
        }
        // For example, a layout lacking save_button ends here with the message "Missing required
        // view with ID: <package>:id/save_button".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
