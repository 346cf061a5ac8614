/*
 * Holds typed references to the eighteen child views of the intercom group main settings layout.
 * inflate builds the tree from that layout and hands its root to bind. bind looks each id up in
 * declaration order and throws for the first view that is absent. When all are present, it casts
 * the root to ConstraintLayout and passes everything to the private constructor. The fields are
 * final and set once, so the holder reflects the tree exactly as it was at bind time.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

/**
 * The constructor is private, so only bind creates instances, and only after every required view
 * has been found.
 */
public final class FragmentIntercomGroupMainSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonClose;

    @NonNull
    public final AppCompatButton buttonEditGroupImage;

    @NonNull
    public final AppCompatButton buttonEditGroupName;

    /**
     * Despite the name, this is an AppCompatImageView, as is buttonPrivateChat. The layout must
     * declare an image view under these ids, or the implicit cast in bind throws
     * ClassCastException.
     */
    @NonNull
    public final AppCompatImageView buttonInviteFriends;

    @NonNull
    public final AppCompatButton buttonLeaveGroup;

    @NonNull
    public final AppCompatImageView buttonPrivateChat;

    @NonNull
    public final AppCompatButton buttonRemoveMembers;

    @NonNull
    public final AppCompatButton buttonSetGroupAsDefault;

    @NonNull
    public final LinearLayout buttonsContainer;

    @NonNull
    public final AppCompatImageView defaultMark;

    /**
     * divider, separator and view are typed as plain View, so only their presence is checked, not
     * their class.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView inviteFriendsTip;

    @NonNull
    public final RelativeLayout privateChatContainer;

    @NonNull
    public final TextView privateChatTip;

    @NonNull
    public final View separator;

    /**
     * The id title is also looked up by the announcement binding; each binding searches only its
     * own tree, so the two lookups never interfere.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titleContainer;

    /**
     * This field holds the child whose id is view. It is not the root; the root is rootView,
     * returned by getRoot.
     */
    @NonNull
    public final View view;

    /**
     * Many parameters share a type (several AppCompatButton, AppCompatImageView, TextView and
     * View), so a reordered call would still compile but bind views to the wrong fields.
     */
    private FragmentIntercomGroupMainSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton buttonClose,
            @NonNull AppCompatButton buttonEditGroupImage,
            @NonNull AppCompatButton buttonEditGroupName,
            @NonNull AppCompatImageView buttonInviteFriends,
            @NonNull AppCompatButton buttonLeaveGroup,
            @NonNull AppCompatImageView buttonPrivateChat,
            @NonNull AppCompatButton buttonRemoveMembers,
            @NonNull AppCompatButton buttonSetGroupAsDefault,
            @NonNull LinearLayout buttonsContainer,
            @NonNull AppCompatImageView defaultMark,
            @NonNull View divider,
            @NonNull TextView inviteFriendsTip,
            @NonNull RelativeLayout privateChatContainer,
            @NonNull TextView privateChatTip,
            @NonNull View separator,
            @NonNull TextView title,
            @NonNull LinearLayout titleContainer,
            @NonNull View view) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.buttonEditGroupImage = buttonEditGroupImage;
        this.buttonEditGroupName = buttonEditGroupName;
        this.buttonInviteFriends = buttonInviteFriends;
        this.buttonLeaveGroup = buttonLeaveGroup;
        this.buttonPrivateChat = buttonPrivateChat;
        this.buttonRemoveMembers = buttonRemoveMembers;
        this.buttonSetGroupAsDefault = buttonSetGroupAsDefault;
        this.buttonsContainer = buttonsContainer;
        this.defaultMark = defaultMark;
        this.divider = divider;
        this.inviteFriendsTip = inviteFriendsTip;
        this.privateChatContainer = privateChatContainer;
        this.privateChatTip = privateChatTip;
        this.separator = separator;
        this.title = title;
        this.titleContainer = titleContainer;
        this.view = view;
    }

    /**
     * Returns the ConstraintLayout given to bind, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntercomGroupMainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_* attributes are not applied against any container, and
        // the view stays unattached.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or addView throws NullPointerException
     * after inflation.
     */
    @NonNull
    public static FragmentIntercomGroupMainSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the layout's own root, using parent only for layout params; true would
        // return parent, which bind would then search and cast instead.
        View root = inflater.inflate(R.layout.fragment_intercom_group_main_settings, parent, false);
        // The view is added by hand after inflation, so bind always gets the layout root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree of this layout, including one inflated elsewhere. Example: if divider and
     * view are both missing, divider is checked first, so the message names divider and the later
     * lookups never run.
     */
    @NonNull
    public static FragmentIntercomGroupMainSettingsBinding bind(@NonNull View rootView) {
        // The first view that is not found breaks out with its id for the error message.
        int id;
        // A break from any check below jumps past the return to the exception code, with id left
        // at the failing value.
        missingId: {
            // Each id is set before its lookup, so it is correct at the moment of any break.
            id = R.id.button_close;
            // A null result means no descendant of rootView has this id; rootView itself is never
            // matched.
            MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
             if (buttonClose == null) {
                break missingId;
            }

            id = R.id.button_edit_group_image;
            AppCompatButton buttonEditGroupImage = ViewBindings.findChildViewById(rootView, id);
             if (buttonEditGroupImage == null) {
                break missingId;
            }

            id = R.id.button_edit_group_name;
            AppCompatButton buttonEditGroupName = ViewBindings.findChildViewById(rootView, id);
             if (buttonEditGroupName == null) {
                break missingId;
            }

            id = R.id.button_invite_friends;
            AppCompatImageView buttonInviteFriends = ViewBindings.findChildViewById(rootView, id);
             if (buttonInviteFriends == null) {
                break missingId;
            }

            id = R.id.button_leave_group;
            AppCompatButton buttonLeaveGroup = ViewBindings.findChildViewById(rootView, id);
             if (buttonLeaveGroup == null) {
                break missingId;
            }

            id = R.id.button_private_chat;
            AppCompatImageView buttonPrivateChat = ViewBindings.findChildViewById(rootView, id);
             if (buttonPrivateChat == null) {
                break missingId;
            }

            id = R.id.button_remove_members;
            AppCompatButton buttonRemoveMembers = ViewBindings.findChildViewById(rootView, id);
             if (buttonRemoveMembers == null) {
                break missingId;
            }

            id = R.id.button_set_group_as_default;
            AppCompatButton buttonSetGroupAsDefault = ViewBindings.findChildViewById(rootView, id);
             if (buttonSetGroupAsDefault == null) {
                break missingId;
            }

            id = R.id.buttons_container;
            LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
             if (buttonsContainer == null) {
                break missingId;
            }

            id = R.id.default_mark;
            AppCompatImageView defaultMark = ViewBindings.findChildViewById(rootView, id);
             if (defaultMark == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
             if (divider == null) {
                break missingId;
            }

            id = R.id.invite_friends_tip;
            TextView inviteFriendsTip = ViewBindings.findChildViewById(rootView, id);
             if (inviteFriendsTip == null) {
                break missingId;
            }

            id = R.id.private_chat_container;
            RelativeLayout privateChatContainer = ViewBindings.findChildViewById(rootView, id);
             if (privateChatContainer == null) {
                break missingId;
            }

            id = R.id.private_chat_tip;
            TextView privateChatTip = ViewBindings.findChildViewById(rootView, id);
             if (privateChatTip == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
             if (separator == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
             if (title == null) {
                break missingId;
            }

            id = R.id.title_container;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
             if (titleContainer == null) {
                break missingId;
            }

            // The last required view; passing this check means all eighteen lookups succeeded.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
             if (view == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, even when every
            // child was found.
            return new FragmentIntercomGroupMainSettingsBinding((ConstraintLayout) rootView,
                    buttonClose, buttonEditGroupImage, buttonEditGroupName, buttonInviteFriends,
                    buttonLeaveGroup, buttonPrivateChat, buttonRemoveMembers, buttonSetGroupAsDefault,
                    buttonsContainer, defaultMark, divider, inviteFriendsTip, privateChatContainer,
                    privateChatTip, separator, title, titleContainer, view);
        }
        // Reached only by a break. getResourceName turns the numeric id into its full resource
        // name; id here always comes from R.id.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see NullPointerException with a message such as "Missing required view with ID:
        // package:id/view", not a more specific exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
