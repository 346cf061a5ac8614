/*
 * Binds the fragment_view_intercom_groups layout, holding final references to fourteen views,
 * among them a RecyclerView, an appcompat SearchView, two MaterialButtons and several container
 * layouts. bind looks up each required child in turn and stops at the first absent one.
 * Construction therefore yields either a complete set of references or a NullPointerException
 * naming that ID. inflate builds the layout, attaches it only if asked, and calls bind on the new
 * root.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentViewIntercomGroupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCreateGroup;

  @NonNull
  public final MaterialButton buttonJoinGroup;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatImageButton crossIcon;

  @NonNull
  public final AppCompatImageButton crossIconAssist;

  @NonNull
  public final ConstraintLayout emptyListContainer;

  @NonNull
  public final FrameLayout emptyResultContainer;

  /**
   * The only list widget here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView groups;

  @NonNull
  public final ImageView ivRiding;

  /**
   * This is the androidx.appcompat SearchView, not the platform android.widget one, so code that
   * reads its query or sets listeners must use the appcompat type.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * R.id.title is one integer shared by every layout that uses that name. This works because bind
   * searches only under this root.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  private FragmentViewIntercomGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCreateGroup, @NonNull MaterialButton buttonJoinGroup,
      @NonNull LinearLayout buttonsContainer, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout contentContainer, @NonNull AppCompatImageButton crossIcon,
      @NonNull AppCompatImageButton crossIconAssist, @NonNull ConstraintLayout emptyListContainer,
      @NonNull FrameLayout emptyResultContainer, @NonNull RecyclerView groups,
      @NonNull ImageView ivRiding, @NonNull SearchView searchView, @NonNull TextView title,
      @NonNull ConstraintLayout toolbarContainer) {
    this.rootView = rootView;
    this.buttonCreateGroup = buttonCreateGroup;
    this.buttonJoinGroup = buttonJoinGroup;
    this.buttonsContainer = buttonsContainer;
    this.content = content;
    this.contentContainer = contentContainer;
    this.crossIcon = crossIcon;
    this.crossIconAssist = crossIconAssist;
    this.emptyListContainer = emptyListContainer;
    this.emptyResultContainer = emptyResultContainer;
    this.groups = groups;
    this.ivRiding = ivRiding;
    this.searchView = searchView;
    this.title = title;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewIntercomGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached. With no parent the inflater has nothing to build LayoutParams
    // from, so the root's layout_ attributes take effect only once it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewIntercomGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, even when parent is non-null.
    View root = inflater.inflate(R.layout.fragment_view_intercom_groups, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here, since addView is called on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewIntercomGroupsBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block serving as one exit for all fourteen failures: each null check breaks here,
    // and only the final return leaves it normally.
    missingId: {
      id = R.id.button_create_group;
      MaterialButton buttonCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateGroup == null) {
        break missingId;
      }

      id = R.id.button_join_group;
      MaterialButton buttonJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoinGroup == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.content;
      // The generic call takes its type from this local, so a view that has this ID but another
      // class throws ClassCastException here instead of yielding null.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.cross_icon;
      AppCompatImageButton crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.cross_icon_assist;
      AppCompatImageButton crossIconAssist = ViewBindings.findChildViewById(rootView, id);
      if (crossIconAssist == null) {
        break missingId;
      }

      id = R.id.empty_list_container;
      ConstraintLayout emptyListContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyListContainer == null) {
        break missingId;
      }

      id = R.id.empty_result_container;
      FrameLayout emptyResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyResultContainer == null) {
        break missingId;
      }

      id = R.id.groups;
      RecyclerView groups = ViewBindings.findChildViewById(rootView, id);
      if (groups == null) {
        break missingId;
      }

      id = R.id.iv_riding;
      ImageView ivRiding = ViewBindings.findChildViewById(rootView, id);
      if (ivRiding == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Argument order must follow the constructor exactly. Four parameters besides the root are
      // ConstraintLayout, so swapping two of them would still compile but bind the wrong views.
      return new FragmentViewIntercomGroupsBinding((ConstraintLayout) rootView, buttonCreateGroup,
          buttonJoinGroup, buttonsContainer, content, contentContainer, crossIcon, crossIconAssist,
          emptyListContainer, emptyResultContainer, groups, ivRiding, searchView, title,
          toolbarContainer);
    }
    // If both cross_icon and groups were absent, only cross_icon would be reported, because its
    // check runs earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
