/*
 * Binds the fragment_setup_private_chat layout: a ConstraintLayout root with ten required
 * children. One of them, the progress bar, is an included layout exposed through its own
 * VoipViewLoadingBinding rather than as a plain view. inflate creates the view tree and delegates
 * to bind, which resolves each child id in turn, stops at the first one not found and throws with
 * that id's resource name. A binding is therefore either fully populated or not created at all.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentSetupPrivateChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonResetAll;

  @NonNull
  public final MaterialButton buttonSavePrivateChat;

  @NonNull
  public final LinearLayout containerSelectedMembers;

  @NonNull
  public final LinearLayout containerSomeMembersAreSelected;

  @NonNull
  public final AppCompatImageButton crossIcon;

  @NonNull
  public final RecyclerView membersToRemove;

  /**
   * Holds a nested binding object built from the view with id progress_bar, not that view itself.
   */
  @NonNull
  public final VoipViewLoadingBinding progressBar;

  @NonNull
  public final TextView textHowManyMembersAreSelected;

  @NonNull
  public final TextView title;

  /**
   * Typed only as View, so callers needing a specific subclass must cast it themselves.
   */
  @NonNull
  public final View view;

  private FragmentSetupPrivateChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonResetAll, @NonNull MaterialButton buttonSavePrivateChat,
      @NonNull LinearLayout containerSelectedMembers,
      @NonNull LinearLayout containerSomeMembersAreSelected,
      @NonNull AppCompatImageButton crossIcon, @NonNull RecyclerView membersToRemove,
      @NonNull VoipViewLoadingBinding progressBar,
      @NonNull TextView textHowManyMembersAreSelected, @NonNull TextView title,
      @NonNull View view) {
    this.rootView = rootView;
    this.buttonResetAll = buttonResetAll;
    this.buttonSavePrivateChat = buttonSavePrivateChat;
    this.containerSelectedMembers = containerSelectedMembers;
    this.containerSomeMembersAreSelected = containerSomeMembersAreSelected;
    this.crossIcon = crossIcon;
    this.membersToRemove = membersToRemove;
    this.progressBar = progressBar;
    this.textHowManyMembersAreSelected = textHowManyMembersAreSelected;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupPrivateChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupPrivateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent only supplies layout
    // params. Attachment happens in the addView branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setup_private_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupPrivateChatBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, on an early exit, it still holds the id that failed to
    // resolve.
    int id;
    missingId: {
      id = R.id.button_reset_all;
      TextView buttonResetAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetAll == null) {
        break missingId;
      }

      id = R.id.button_save_private_chat;
      MaterialButton buttonSavePrivateChat = ViewBindings.findChildViewById(rootView, id);
      if (buttonSavePrivateChat == null) {
        break missingId;
      }

      id = R.id.container_selected_members;
      LinearLayout containerSelectedMembers = ViewBindings.findChildViewById(rootView, id);
      if (containerSelectedMembers == null) {
        break missingId;
      }

      id = R.id.container_some_members_are_selected;
      LinearLayout containerSomeMembersAreSelected = ViewBindings.findChildViewById(rootView, id);
      if (containerSomeMembersAreSelected == null) {
        break missingId;
      }

      id = R.id.cross_icon;
      AppCompatImageButton crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.members_to_remove;
      RecyclerView membersToRemove = ViewBindings.findChildViewById(rootView, id);
      if (membersToRemove == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Looked up as a plain View because it is the root of an included layout; the typed wrapper
      // is created next.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Wrapping comes after the null check, so the nested bind is given a found view; later
      // lookups run only once it returns.
      VoipViewLoadingBinding binding_progressBar = VoipViewLoadingBinding.bind(progressBar);

      id = R.id.text_how_many_members_are_selected;
      TextView textHowManyMembersAreSelected = ViewBindings.findChildViewById(rootView, id);
      if (textHowManyMembersAreSelected == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only if all ten lookups found a view; casting the root to ConstraintLayout throws
      // ClassCastException when the layout root is of another class.
      return new FragmentSetupPrivateChatBinding((ConstraintLayout) rootView, buttonResetAll,
          buttonSavePrivateChat, containerSelectedMembers, containerSomeMembersAreSelected,
          crossIcon, membersToRemove, binding_progressBar, textHowManyMembersAreSelected, title,
          view);
    }
    // Runs only after a break. For example, if cross_icon is absent, id was last set to
    // R.id.cross_icon and the message ends with that resource's name, since the lookups before it
    // already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
