/*
 * Builds a holder of typed references to the views of the active intercom group screen, so callers
 * use fields instead of repeated id lookups. The two inflate methods create the view tree from
 * that layout and pass its root to bind, and bind can also take a root inflated elsewhere. bind
 * looks up thirty child views by id in a fixed order and throws at the first one that is absent.
 * When all are found, it passes them with the root to the private constructor. Each instance holds
 * only final references and shares no state with other instances.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.buttons.MediumButtonWithoutShadow;

/**
 * The constructor is private, so instances come only from bind; once built, every field is a
 * non-null reference that stays fixed for the life of the object.
 */
public final class FragmentIntercomActiveGroupBinding implements ViewBinding {
    /**
     * Root of the bound tree. It is kept private and returned by getRoot, and it is typed
     * RelativeLayout because bind casts the root to that class.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView activeGroupCapacity;

    @NonNull
    public final AppCompatImageView activeGroupIcon;

    @NonNull
    public final LinearLayout activeGroupToolbar;

    @NonNull
    public final TextView addRidersBtn;

    /**
     * Landscape counterpart of addRidersBtn. bind requires both, so every variant of the layout
     * inflated here must contain the portrait and the landscape views alike, or bind throws.
     */
    @NonNull
    public final TextView addRidersBtnLandscape;

    @NonNull
    public final LinearLayout addRidersContainer;

    @NonNull
    public final LinearLayout addRidersLandscapeContainer;

    @NonNull
    public final AppCompatImageView addRidersLockIcon;

    /**
     * The landscape lock icon is required in the same way as the landscape button and container:
     * it must be present even in a portrait layout variant.
     */
    @NonNull
    public final AppCompatImageView addRidersLockIconLandscape;

    @NonNull
    public final LinearLayout bottomButtonsLayout;

    @NonNull
    public final View btnDivider;

    @NonNull
    public final RelativeLayout capacityContainer;

    @NonNull
    public final TextView capacityText;

    @NonNull
    public final AppCompatImageView dmcDeleteBtn;

    @NonNull
    public final FrameLayout editGroup;

    @NonNull
    public final View editTextDivider;

    @NonNull
    public final Button fragmentIntercomCancelButton;

    @NonNull
    public final RelativeLayout fullGroupHintLayout;

    /**
     * groupBridge, groupMute and groupPrivate all use the custom MediumButtonWithoutShadow type.
     * If the view under one of these ids is of another class, the generic lookup's implicit cast
     * in bind fails with ClassCastException, not with the missing-view exception.
     */
    @NonNull
    public final MediumButtonWithoutShadow groupBridge;

    @NonNull
    public final MediumButtonWithoutShadow groupMute;

    @NonNull
    public final EditText groupName;

    @NonNull
    public final LinearLayout groupNameContainer;

    @NonNull
    public final MediumButtonWithoutShadow groupPrivate;

    @NonNull
    public final TextView groupRole;
    @NonNull
    public final View marginListPortrait;

    /**
     * paddingTopLandscape and paddingTopPortrait are both required too, like the other portrait
     * and landscape pairs.
     */
    @NonNull
    public final View paddingTopLandscape;

    @NonNull
    public final View paddingTopPortrait;

    @NonNull
    public final RecyclerView ridersRv;

    @NonNull
    public final LinearLayout roleContainer;

    @NonNull
    public final Button saveButton;

    /**
     * Only bind calls this, and it just stores its arguments. Many parameters share a type
     * (several TextView, LinearLayout and View), so swapping two of them in a call still compiles
     * but wires views to the wrong fields.
     */
    private FragmentIntercomActiveGroupBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView activeGroupCapacity, @NonNull AppCompatImageView activeGroupIcon,
            @NonNull LinearLayout activeGroupToolbar, @NonNull TextView addRidersBtn,
            @NonNull TextView addRidersBtnLandscape, @NonNull LinearLayout addRidersContainer,
            @NonNull LinearLayout addRidersLandscapeContainer,
            @NonNull AppCompatImageView addRidersLockIcon,
            @NonNull AppCompatImageView addRidersLockIconLandscape,
            @NonNull LinearLayout bottomButtonsLayout, @NonNull View btnDivider,
            @NonNull RelativeLayout capacityContainer, @NonNull TextView capacityText,
            @NonNull AppCompatImageView dmcDeleteBtn, @NonNull FrameLayout editGroup,
            @NonNull View editTextDivider, @NonNull Button fragmentIntercomCancelButton,
            @NonNull RelativeLayout fullGroupHintLayout,
            @NonNull MediumButtonWithoutShadow groupBridge,
            @NonNull MediumButtonWithoutShadow groupMute, @NonNull EditText groupName,
            @NonNull LinearLayout groupNameContainer,
            @NonNull MediumButtonWithoutShadow groupPrivate, @NonNull TextView groupRole,
            @NonNull View marginListPortrait, @NonNull View paddingTopLandscape,
            @NonNull View paddingTopPortrait, @NonNull RecyclerView ridersRv,
            @NonNull LinearLayout roleContainer, @NonNull Button saveButton) {
        this.rootView = rootView;
        this.activeGroupCapacity = activeGroupCapacity;
        this.activeGroupIcon = activeGroupIcon;
        this.activeGroupToolbar = activeGroupToolbar;
        this.addRidersBtn = addRidersBtn;
        this.addRidersBtnLandscape = addRidersBtnLandscape;
        this.addRidersContainer = addRidersContainer;
        this.addRidersLandscapeContainer = addRidersLandscapeContainer;
        this.addRidersLockIcon = addRidersLockIcon;
        this.addRidersLockIconLandscape = addRidersLockIconLandscape;
        this.bottomButtonsLayout = bottomButtonsLayout;
        this.btnDivider = btnDivider;
        this.capacityContainer = capacityContainer;
        this.capacityText = capacityText;
        this.dmcDeleteBtn = dmcDeleteBtn;
        this.editGroup = editGroup;
        this.editTextDivider = editTextDivider;
        this.fragmentIntercomCancelButton = fragmentIntercomCancelButton;
        this.fullGroupHintLayout = fullGroupHintLayout;
        this.groupBridge = groupBridge;
        this.groupMute = groupMute;
        this.groupName = groupName;
        this.groupNameContainer = groupNameContainer;
        this.groupPrivate = groupPrivate;
        this.groupRole = groupRole;
        this.marginListPortrait = marginListPortrait;
        this.paddingTopLandscape = paddingTopLandscape;
        this.paddingTopPortrait = paddingTopPortrait;
        this.ridersRv = ridersRv;
        this.roleContainer = roleContainer;
        this.saveButton = saveButton;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, so callers get the layout class
     * without a cast; it returns the same object bind received.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the layout_* attributes on the XML root are not resolved against any
     * container, and the view is left unattached.
     */
    @NonNull
    public static FragmentIntercomActiveGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws
     * NullPointerException after the layout has already been inflated.
     */
    @NonNull
    public static FragmentIntercomActiveGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout's own root and use parent only to build its
        // layout params. With true it would return parent itself, and bind would then receive
        // parent instead of the layout root.
        View root = inflater.inflate(R.layout.fragment_intercom_active_group, parent, false);
        // Attaching by hand after inflation keeps the layout root as the view handed to bind,
        // whether or not the view is attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a tree from either inflate or from any other source of this layout. Lookups run only
     * below rootView, so the root is never one of the thirty matches. Example: if both group_name
     * and save_button are missing, the group_name check runs first, so the message names
     * group_name and save_button is never searched.
     */
    @NonNull
    public static FragmentIntercomActiveGroupBinding bind(@NonNull View rootView) {
        // The first view that is not found breaks out with its id for the error message.
        int id;
        // Every lookup sits inside this labeled block, so any break skips the constructor call and
        // falls through to the code that builds the exception.
        missingId: {
            // id is assigned before each lookup, so on a break it holds exactly the id that was
            // not found; moving an assignment after its lookup would report the previous id
            // instead.
            id = R.id.active_group_capacity;
            // findChildViewById returns null when no descendant carries this id, and also when
            // rootView has no children to search. The null check turns that case into a break
            // instead of a later null dereference.
            TextView activeGroupCapacity = ViewBindings.findChildViewById(rootView, id);
             if (activeGroupCapacity == null) {
                break missingId;
            }

            id = R.id.active_group_icon;
            AppCompatImageView activeGroupIcon = ViewBindings.findChildViewById(rootView, id);
             if (activeGroupIcon == null) {
                break missingId;
            }

            id = R.id.active_group_toolbar;
            LinearLayout activeGroupToolbar = ViewBindings.findChildViewById(rootView, id);
             if (activeGroupToolbar == null) {
                break missingId;
            }

            id = R.id.add_riders_btn;
            TextView addRidersBtn = ViewBindings.findChildViewById(rootView, id);
             if (addRidersBtn == null) {
                break missingId;
            }

            id = R.id.add_riders_btn_landscape;
            TextView addRidersBtnLandscape = ViewBindings.findChildViewById(rootView, id);
             if (addRidersBtnLandscape == null) {
                break missingId;
            }

            id = R.id.add_riders_container;
            LinearLayout addRidersContainer = ViewBindings.findChildViewById(rootView, id);
             if (addRidersContainer == null) {
                break missingId;
            }

            id = R.id.add_riders_landscape_container;
            LinearLayout addRidersLandscapeContainer = ViewBindings.findChildViewById(rootView, id);
             if (addRidersLandscapeContainer == null) {
                break missingId;
            }

            id = R.id.add_riders_lock_icon;
            AppCompatImageView addRidersLockIcon = ViewBindings.findChildViewById(rootView, id);
             if (addRidersLockIcon == null) {
                break missingId;
            }

            id = R.id.add_riders_lock_icon_landscape;
            AppCompatImageView addRidersLockIconLandscape = ViewBindings.findChildViewById(rootView, id);
             if (addRidersLockIconLandscape == null) {
                break missingId;
            }

            id = R.id.bottom_buttons_layout;
            LinearLayout bottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
             if (bottomButtonsLayout == null) {
                break missingId;
            }

            id = R.id.btn_divider;
            // Typed as plain View, so any view class under btn_divider passes; only its presence
            // is checked.
            View btnDivider = ViewBindings.findChildViewById(rootView, id);
             if (btnDivider == null) {
                break missingId;
            }

            id = R.id.capacity_container;
            RelativeLayout capacityContainer = ViewBindings.findChildViewById(rootView, id);
             if (capacityContainer == null) {
                break missingId;
            }

            id = R.id.capacity_text;
            TextView capacityText = ViewBindings.findChildViewById(rootView, id);
             if (capacityText == null) {
                break missingId;
            }

            id = R.id.dmc_delete_btn;
            AppCompatImageView dmcDeleteBtn = ViewBindings.findChildViewById(rootView, id);
             if (dmcDeleteBtn == null) {
                break missingId;
            }

            id = R.id.edit_group;
            FrameLayout editGroup = ViewBindings.findChildViewById(rootView, id);
             if (editGroup == null) {
                break missingId;
            }

            id = R.id.edit_text_divider;
            View editTextDivider = ViewBindings.findChildViewById(rootView, id);
             if (editTextDivider == null) {
                break missingId;
            }

            id = R.id.fragment_intercom_cancel_button;
            Button fragmentIntercomCancelButton = ViewBindings.findChildViewById(rootView, id);
             if (fragmentIntercomCancelButton == null) {
                break missingId;
            }

            id = R.id.full_group_hint_layout;
            RelativeLayout fullGroupHintLayout = ViewBindings.findChildViewById(rootView, id);
             if (fullGroupHintLayout == null) {
                break missingId;
            }

            id = R.id.group_bridge;
            MediumButtonWithoutShadow groupBridge = ViewBindings.findChildViewById(rootView, id);
             if (groupBridge == null) {
                break missingId;
            }

            id = R.id.group_mute;
            MediumButtonWithoutShadow groupMute = ViewBindings.findChildViewById(rootView, id);
             if (groupMute == null) {
                break missingId;
            }

            id = R.id.group_name;
            EditText groupName = ViewBindings.findChildViewById(rootView, id);
             if (groupName == null) {
                break missingId;
            }

            id = R.id.group_name_container;
            LinearLayout groupNameContainer = ViewBindings.findChildViewById(rootView, id);
             if (groupNameContainer == null) {
                break missingId;
            }

            id = R.id.group_private;
            MediumButtonWithoutShadow groupPrivate = ViewBindings.findChildViewById(rootView, id);
             if (groupPrivate == null) {
                break missingId;
            }

            id = R.id.group_role;
            TextView groupRole = ViewBindings.findChildViewById(rootView, id);
             if (groupRole == null) {
                break missingId;
            }

            id = R.id.margin_list_portrait;
            View marginListPortrait = ViewBindings.findChildViewById(rootView, id);
             if (marginListPortrait == null) {
                break missingId;
            }

            id = R.id.padding_top_landscape;
            View paddingTopLandscape = ViewBindings.findChildViewById(rootView, id);
             if (paddingTopLandscape == null) {
                break missingId;
            }

            id = R.id.padding_top_portrait;
            View paddingTopPortrait = ViewBindings.findChildViewById(rootView, id);
             if (paddingTopPortrait == null) {
                break missingId;
            }

            id = R.id.riders_rv;
            RecyclerView ridersRv = ViewBindings.findChildViewById(rootView, id);
             if (ridersRv == null) {
                break missingId;
            }

            id = R.id.role_container;
            LinearLayout roleContainer = ViewBindings.findChildViewById(rootView, id);
             if (roleContainer == null) {
                break missingId;
            }

            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
             if (saveButton == null) {
                break missingId;
            }

            // Even when all thirty children are found, this cast throws ClassCastException if the
            // root passed to bind is not a RelativeLayout.
            return new FragmentIntercomActiveGroupBinding((RelativeLayout) rootView,
                    activeGroupCapacity, activeGroupIcon, activeGroupToolbar, addRidersBtn,
                    addRidersBtnLandscape, addRidersContainer, addRidersLandscapeContainer,
                    addRidersLockIcon, addRidersLockIconLandscape, bottomButtonsLayout, btnDivider,
                    capacityContainer, capacityText, dmcDeleteBtn, editGroup, editTextDivider,
                    fragmentIntercomCancelButton, fullGroupHintLayout, groupBridge, groupMute,
                    groupName, groupNameContainer, groupPrivate, groupRole, marginListPortrait,
                    paddingTopLandscape, paddingTopPortrait, ridersRv, roleContainer, saveButton);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name for the message; id here always comes from R.id.
        String missingId = rootView.getResources().getResourceName(id);
        // The message takes the form "Missing required view with ID: package:id/riders_rv".
        // Callers that want to handle a mismatched layout must catch NullPointerException, even
        // though nothing was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
