/*
 * Binds the fragment_view_group layout: a ConstraintLayout root with three banner views, a
 * FrameLayout and two included layouts. inflate builds the layout and passes its root to bind.
 * bind resolves the four plain views and wraps each include in its own binding, so a view missing
 * inside either include also stops construction. The result is a set of final references for the
 * screen to show, hide or fill; this class does not choose which include is visible.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.InfoBanner;

public final class FragmentViewGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InfoBanner bannerNoInternet;

  @NonNull
  public final LinearLayout bannerPrivateChatOngoingCall;

  @NonNull
  public final InfoBanner bannerWeakSignal;

  @NonNull
  public final FrameLayout bannersBar;

  /**
   * Binding object for an included layout, created in bind from the view found under
   * R.id.group_content.
   */
  @NonNull
  public final VoipLayoutGroupContentBinding groupContent;

  @NonNull
  public final VoipLayoutGroupYouHaveNoFriendsContentBinding groupYouHaveNoFriendsContent;

  private FragmentViewGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfoBanner bannerNoInternet, @NonNull LinearLayout bannerPrivateChatOngoingCall,
      @NonNull InfoBanner bannerWeakSignal, @NonNull FrameLayout bannersBar,
      @NonNull VoipLayoutGroupContentBinding groupContent,
      @NonNull VoipLayoutGroupYouHaveNoFriendsContentBinding groupYouHaveNoFriendsContent) {
    this.rootView = rootView;
    this.bannerNoInternet = bannerNoInternet;
    this.bannerPrivateChatOngoingCall = bannerPrivateChatOngoingCall;
    this.bannerWeakSignal = bannerWeakSignal;
    this.bannersBar = bannersBar;
    this.groupContent = groupContent;
    this.groupYouHaveNoFriendsContent = groupYouHaveNoFriendsContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; with true the inflater
    // would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_view_group, parent, false);
    if (attachToParent) {
      // Callers that pass true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewGroupBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still set to that lookup's ID; the
    // block can only be left normally through its final return.
    missingId: {
      id = R.id.banner_no_internet;
      InfoBanner bannerNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (bannerNoInternet == null) {
        break missingId;
      }

      id = R.id.banner_private_chat_ongoing_call;
      LinearLayout bannerPrivateChatOngoingCall = ViewBindings.findChildViewById(rootView, id);
      if (bannerPrivateChatOngoingCall == null) {
        break missingId;
      }

      id = R.id.banner_weak_signal;
      InfoBanner bannerWeakSignal = ViewBindings.findChildViewById(rootView, id);
      if (bannerWeakSignal == null) {
        break missingId;
      }

      id = R.id.banners_bar;
      FrameLayout bannersBar = ViewBindings.findChildViewById(rootView, id);
      if (bannersBar == null) {
        break missingId;
      }

      id = R.id.group_content;
      View groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }
      // The include is bound right after its null check, so a missing child inside group_content
      // throws from VoipLayoutGroupContentBinding.bind before group_you_have_no_friends_content is
      // looked up.
      VoipLayoutGroupContentBinding binding_groupContent = VoipLayoutGroupContentBinding.bind(groupContent);

      id = R.id.group_you_have_no_friends_content;
      View groupYouHaveNoFriendsContent = ViewBindings.findChildViewById(rootView, id);
      if (groupYouHaveNoFriendsContent == null) {
        break missingId;
      }
      VoipLayoutGroupYouHaveNoFriendsContentBinding binding_groupYouHaveNoFriendsContent = VoipLayoutGroupYouHaveNoFriendsContentBinding.bind(groupYouHaveNoFriendsContent);

      // The cast requires the root given to bind to be a ConstraintLayout, matching getRoot's
      // return type.
      return new FragmentViewGroupBinding((ConstraintLayout) rootView, bannerNoInternet,
          bannerPrivateChatOngoingCall, bannerWeakSignal, bannersBar, binding_groupContent,
          binding_groupYouHaveNoFriendsContent);
    }
    // getResourceName turns the failed integer ID back into its package-qualified resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
