/*
 * Binds the fragment_speed_dial layout, whose RelativeLayout root is exposed both by getRoot and
 * by the public rootView field, alongside fifteen required children and one optional container.
 * The inflate overloads build the tree and pass it to bind. bind checks the required ids one by
 * one in a fixed order and throws a NullPointerException naming the first one not found. Only
 * after all of them pass does it fetch the optional container, which may be null, and build the
 * instance, so every field except speedDialBottomButtonsContainer is non-null.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentSpeedDialBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same RelativeLayout for this field and for rootView, so the two
   * fields refer to one object.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RecyclerView contactsRecyclerView;

  @NonNull
  public final AppCompatImageView dialIcon;

  @NonNull
  public final LinearLayout fragmentSpeedDialBottomButtonsLayout;

  @NonNull
  public final LinearLayout fragmentSpeedDialNoPermissionLayout;

  @NonNull
  public final AppCompatImageView fragmentSpeedDialNoResultsNoContactsIcon;

  @NonNull
  public final RelativeLayout fragmentSpeedDialNoResultsNoContactsLayout;

  @NonNull
  public final TextView fragmentSpeedDialNoResultsNoContactsText;

  /**
   * Declared as plain View, so callers must cast if they need a subtype.
   */
  @NonNull
  public final View fragmentSpeedDialRedialBtn;

  @NonNull
  public final View fragmentSpeedDialTopNameMatchesDivider;

  @NonNull
  public final TextView fragmentSpeedDialTopNameMatchesText;

  @NonNull
  public final View fragmentSpeedDialVoiceDialBtn;

  @NonNull
  public final TextView grantPermissionLink;

  @NonNull
  public final RelativeLayout keypadBtn;

  @NonNull
  public final AppCompatImageView noContactsIcon;

  @NonNull
  public final TextView noContactsPermissionError;

  /**
   * Public alias of the root: the same object getRoot returns, not a child found by id.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The only field allowed to be null: bind looks it up without a check, so callers must test it
   * before use.
   */
  @Nullable
  public final FrameLayout speedDialBottomButtonsContainer;

  /**
   * Only bind calls this private constructor, after its checks, which is how the non-null
   * annotations on the required fields hold.
   */
  private FragmentSpeedDialBinding(@NonNull RelativeLayout root,
      @NonNull RecyclerView contactsRecyclerView, @NonNull AppCompatImageView dialIcon,
      @NonNull LinearLayout fragmentSpeedDialBottomButtonsLayout,
      @NonNull LinearLayout fragmentSpeedDialNoPermissionLayout,
      @NonNull AppCompatImageView fragmentSpeedDialNoResultsNoContactsIcon,
      @NonNull RelativeLayout fragmentSpeedDialNoResultsNoContactsLayout,
      @NonNull TextView fragmentSpeedDialNoResultsNoContactsText,
      @NonNull View fragmentSpeedDialRedialBtn,
      @NonNull View fragmentSpeedDialTopNameMatchesDivider,
      @NonNull TextView fragmentSpeedDialTopNameMatchesText,
      @NonNull View fragmentSpeedDialVoiceDialBtn, @NonNull TextView grantPermissionLink,
      @NonNull RelativeLayout keypadBtn, @NonNull AppCompatImageView noContactsIcon,
      @NonNull TextView noContactsPermissionError, @NonNull RelativeLayout rootView,
      @Nullable FrameLayout speedDialBottomButtonsContainer) {
    this.root = root;
    this.contactsRecyclerView = contactsRecyclerView;
    this.dialIcon = dialIcon;
    this.fragmentSpeedDialBottomButtonsLayout = fragmentSpeedDialBottomButtonsLayout;
    this.fragmentSpeedDialNoPermissionLayout = fragmentSpeedDialNoPermissionLayout;
    this.fragmentSpeedDialNoResultsNoContactsIcon = fragmentSpeedDialNoResultsNoContactsIcon;
    this.fragmentSpeedDialNoResultsNoContactsLayout = fragmentSpeedDialNoResultsNoContactsLayout;
    this.fragmentSpeedDialNoResultsNoContactsText = fragmentSpeedDialNoResultsNoContactsText;
    this.fragmentSpeedDialRedialBtn = fragmentSpeedDialRedialBtn;
    this.fragmentSpeedDialTopNameMatchesDivider = fragmentSpeedDialTopNameMatchesDivider;
    this.fragmentSpeedDialTopNameMatchesText = fragmentSpeedDialTopNameMatchesText;
    this.fragmentSpeedDialVoiceDialBtn = fragmentSpeedDialVoiceDialBtn;
    this.grantPermissionLink = grantPermissionLink;
    this.keypadBtn = keypadBtn;
    this.noContactsIcon = noContactsIcon;
    this.noContactsPermissionError = noContactsPermissionError;
    this.rootView = rootView;
    this.speedDialBottomButtonsContainer = speedDialBottomButtonsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSpeedDialBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container; the
    // caller attaches the view later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root get parent-compatible layout params without
    // being added. When attachToParent is true, the branch below adds it and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_speed_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedDialBinding bind(@NonNull View rootView) {
    // Set before each required lookup, so after an early break it holds the id that was missing.
    int id;
    // A break anywhere in this block jumps to the throw after it; normal completion ends in the
    // return instead.
    missingId: {
      // Lookups run in this order, so when several views are absent only the earliest in the
      // sequence is reported.
      id = R.id.contacts_recycler_view;
      RecyclerView contactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactsRecyclerView == null) {
        break missingId;
      }

      id = R.id.dial_icon;
      AppCompatImageView dialIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialIcon == null) {
        break missingId;
      }

      id = R.id.fragment_speed_dial_bottom_buttons_layout;
      LinearLayout fragmentSpeedDialBottomButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeedDialBottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.fragment_speed_dial_no_permission_layout;
      LinearLayout fragmentSpeedDialNoPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeedDialNoPermissionLayout == null) {
        break missingId;
      }

      id = R.id.fragment_speed_dial_no_results_no_contacts_icon;
      AppCompatImageView fragmentSpeedDialNoResultsNoContactsIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeedDialNoResultsNoContactsIcon == null) {
        break missingId;
      }

      id = R.id.fragment_speed_dial_no_results_no_contacts_layout;
      RelativeLayout fragmentSpeedDialNoResultsNoContactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeedDialNoResultsNoContactsLayout == null) {
        break missingId;
      }

      id = R.id.fragment_speed_dial_no_results_no_contacts_text;
      TextView fragmentSpeedDialNoResultsNoContactsText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeedDialNoResultsNoContactsText == null) {
        break missingId;
      }

      id = R.id.fragment_speed_dial_redial_btn;
      // Typed as View, so any view class with this id is accepted.
      View fragmentSpeedDialRedialBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeedDialRedialBtn == null) {
        break missingId;
      }

      id = R.id.fragment_speed_dial_top_name_matches_divider;
      View fragmentSpeedDialTopNameMatchesDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeedDialTopNameMatchesDivider == null) {
        break missingId;
      }

      id = R.id.fragment_speed_dial_top_name_matches_text;
      TextView fragmentSpeedDialTopNameMatchesText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeedDialTopNameMatchesText == null) {
        break missingId;
      }

      id = R.id.fragment_speed_dial_voice_dial_btn;
      View fragmentSpeedDialVoiceDialBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeedDialVoiceDialBtn == null) {
        break missingId;
      }

      id = R.id.grant_permission_link;
      TextView grantPermissionLink = ViewBindings.findChildViewById(rootView, id);
      if (grantPermissionLink == null) {
        break missingId;
      }

      // keypadBtn is looked up as a RelativeLayout, so a view with this id of another type would
      // make this assignment throw ClassCastException.
      id = R.id.keypad_btn;
      RelativeLayout keypadBtn = ViewBindings.findChildViewById(rootView, id);
      if (keypadBtn == null) {
        break missingId;
      }

      id = R.id.no_contacts_icon;
      AppCompatImageView noContactsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noContactsIcon == null) {
        break missingId;
      }

      id = R.id.no_contacts_permission_error;
      TextView noContactsPermissionError = ViewBindings.findChildViewById(rootView, id);
      if (noContactsPermissionError == null) {
        break missingId;
      }

      // The cast comes after every required check, so a missing child is reported before a root of
      // the wrong type would fail here with ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      // Optional view: not present in every layout variant, may be null
      FrameLayout speedDialBottomButtonsContainer = ViewBindings.findChildViewById(rootView,
          R.id.speed_dial_bottom_buttons_container);

      // Passes the cast root twice, once as the private root and, through the local root, as the
      // public rootView, with the possibly null container last.
      return new FragmentSpeedDialBinding((RelativeLayout) rootView, contactsRecyclerView, dialIcon,
          fragmentSpeedDialBottomButtonsLayout, fragmentSpeedDialNoPermissionLayout,
          fragmentSpeedDialNoResultsNoContactsIcon, fragmentSpeedDialNoResultsNoContactsLayout,
          fragmentSpeedDialNoResultsNoContactsText, fragmentSpeedDialRedialBtn,
          fragmentSpeedDialTopNameMatchesDivider, fragmentSpeedDialTopNameMatchesText,
          fragmentSpeedDialVoiceDialBtn, grantPermissionLink, keypadBtn, noContactsIcon,
          noContactsPermissionError, root, speedDialBottomButtonsContainer);
    }
    // The optional lookup never changes id, so this message only ever names one of the fifteen
    // required views; for example, a missing keypad_btn leaves id at R.id.keypad_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
