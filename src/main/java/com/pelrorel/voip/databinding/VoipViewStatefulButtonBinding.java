/*
 * Binds the voip_view_stateful_button layout: a FrameLayout root holding an ImageView icon and a
 * ProgressBar. The short inflate overload delegates with no parent. The full overload inflates,
 * optionally attaches, then hands the root to bind. bind resolves both children by id in a fixed
 * order and throws naming the first one it cannot find, so a returned binding always has both
 * fields set.
 */
package com.pelrorel.voip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorel.voip.R;

public final class VoipViewStatefulButtonBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView viewStatefulButtonIcon;

    @NonNull
    public final ProgressBar viewStatefulButtonProgress;

    private VoipViewStatefulButtonBinding(@NonNull final FrameLayout rootView, @NonNull final ImageView viewStatefulButtonIcon, @NonNull final ProgressBar viewStatefulButtonProgress) {
        this.rootView = rootView;
        this.viewStatefulButtonIcon = viewStatefulButtonIcon;
        this.viewStatefulButtonProgress = viewStatefulButtonProgress;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VoipViewStatefulButtonBinding inflate(@NonNull final LayoutInflater inflater) {
        return VoipViewStatefulButtonBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static VoipViewStatefulButtonBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout parameters from
        // parent without adding the view. The addView below performs the attach only when asked.
        final var root = inflater.inflate(R.layout.voip_view_stateful_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return VoipViewStatefulButtonBinding.bind(root);
    }

    @NonNull
    public static VoipViewStatefulButtonBinding bind(@NonNull final View view) {
        // The icon is resolved first and the progress bar second, so a layout lacking both reports
        // the icon's id.
        var id = R.id.view_stateful_button_icon;
        final var viewStatefulButtonIcon = ViewBindings.findChildViewById(view, id);
        if (viewStatefulButtonIcon != null) {
            id = R.id.view_stateful_button_progress;
            final var viewStatefulButtonProgress = ViewBindings.findChildViewById(view, id);
            if (viewStatefulButtonProgress != null) {
                // The root cast requires the layout's top view to be a FrameLayout, and the child
                // casts require an ImageView and a ProgressBar, or ClassCastException is thrown.
                return new VoipViewStatefulButtonBinding((FrameLayout) view, (ImageView) viewStatefulButtonIcon, (ProgressBar) viewStatefulButtonProgress);
            }
        }
        // id holds whichever lookup failed last. Example: icon present, progress missing, so the
        // message names view_stateful_button_progress via getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
