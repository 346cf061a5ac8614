/*
 * Gives typed access to ten child views of one layout held under a ConstraintLayout root: two
 * MaterialButtons, a ShapeableImageView, a LinearLayoutCompat, three AppCompatImageViews and three
 * AppCompatTextViews. Both inflate overloads produce the tree and hand it to bind, the only caller
 * of the private constructor. bind resolves the children one at a time in field order and returns
 * an instance only after all ten are found. As a result, every public field is non-null for the
 * life of the binding.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentJoinIntercomGroupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton cancel;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final ShapeableImageView groupImage;

    @NonNull
    public final LinearLayoutCompat groupInfoContainer;

    @NonNull
    public final AppCompatImageView imagePlaceholder;

    @NonNull
    public final AppCompatImageView imageView20;

    @NonNull
    public final MaterialButton joinGroup;

    @NonNull
    public final AppCompatTextView membersCount;

    @NonNull
    public final AppCompatImageView skeleton;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Stores references only and performs no lookups or checks of its own; it relies on bind to
     * pass ten children that were already found.
     */
    private FragmentJoinIntercomGroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton cancel, @NonNull AppCompatTextView description,
            @NonNull ShapeableImageView groupImage,
            @NonNull LinearLayoutCompat groupInfoContainer,
            @NonNull AppCompatImageView imagePlaceholder, @NonNull AppCompatImageView imageView20,
            @NonNull MaterialButton joinGroup, @NonNull AppCompatTextView membersCount,
            @NonNull AppCompatImageView skeleton, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.description = description;
        this.groupImage = groupImage;
        this.groupInfoContainer = groupInfoContainer;
        this.imagePlaceholder = imagePlaceholder;
        this.imageView20 = imageView20;
        this.joinGroup = joinGroup;
        this.membersCount = membersCount;
        this.skeleton = skeleton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJoinIntercomGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentJoinIntercomGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root, which bind needs. A
        // non-null parent still shapes the root's layout parameters, and the manual addView below
        // does the attaching.
        View root = inflater.inflate(R.layout.fragment_join_intercom_group, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentJoinIntercomGroupBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.cancel;
            MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            // The first null result ends the block. If description and title are both absent, id
            // is R.id.description at the break and only that name is reported, because the later
            // lookups never run.
            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.group_image;
            ShapeableImageView groupImage = ViewBindings.findChildViewById(rootView, id);
            if (groupImage == null) {
                break missingId;
            }

            id = R.id.group_info_container;
            LinearLayoutCompat groupInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (groupInfoContainer == null) {
                break missingId;
            }

            id = R.id.image_placeholder;
            AppCompatImageView imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (imagePlaceholder == null) {
                break missingId;
            }

            id = R.id.imageView20;
            AppCompatImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
            if (imageView20 == null) {
                break missingId;
            }

            id = R.id.join_group;
            MaterialButton joinGroup = ViewBindings.findChildViewById(rootView, id);
            if (joinGroup == null) {
                break missingId;
            }

            id = R.id.members_count;
            AppCompatTextView membersCount = ViewBindings.findChildViewById(rootView, id);
            if (membersCount == null) {
                break missingId;
            }

            id = R.id.skeleton;
            AppCompatImageView skeleton = ViewBindings.findChildViewById(rootView, id);
            if (skeleton == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null. The cast throws
            // ClassCastException if bind was handed a root that is not a ConstraintLayout.
            return new FragmentJoinIntercomGroupBinding((ConstraintLayout) rootView, cancel,
                    description, groupImage, groupInfoContainer, imagePlaceholder, imageView20,
                    joinGroup, membersCount, skeleton, title);
        }
        // getResourceName turns the numeric id into its package:id/entry form, so an absent
        // imageView20 yields a message ending in id/imageView20.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
