/*
 * Turns the dialog_active_call layout into a holder of six typed child views under a
 * RelativeLayout top view. inflate builds the tree and passes its top view to bind, which finds
 * each child by id, casts the top view, and throws a NullPointerException naming the first id it
 * cannot find. Because one child has the id root_view, the public field rootView is that inner
 * LinearLayout. The top view is kept in rootLayout and returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class DialogActiveCallBinding implements ViewBinding {
  /**
   * The layout's top view; getRoot returns this, not the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout activeCallDialogEndButton;

  @NonNull
  public final TextView dialogActiveCallContactInfo;

  @NonNull
  public final AppCompatImageView dialogActiveCallPhoneIcon;

  @NonNull
  public final TextView dialogActiveCallPhoneText;

  @NonNull
  public final FrameLayout fragment;

  /**
   * The LinearLayout with id root_view, a child of the top view; getRoot is the way to reach the
   * RelativeLayout itself.
   */
  @NonNull
  public final LinearLayout rootView;

  private DialogActiveCallBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout activeCallDialogEndButton,
      @NonNull TextView dialogActiveCallContactInfo,
      @NonNull AppCompatImageView dialogActiveCallPhoneIcon,
      @NonNull TextView dialogActiveCallPhoneText, @NonNull FrameLayout fragment,
      @NonNull LinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.activeCallDialogEndButton = activeCallDialogEndButton;
    this.dialogActiveCallContactInfo = dialogActiveCallContactInfo;
    this.dialogActiveCallPhoneIcon = dialogActiveCallPhoneIcon;
    this.dialogActiveCallPhoneText = dialogActiveCallPhoneText;
    this.fragment = fragment;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogActiveCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it; otherwise parent
   * only supplies layout params.
   */
  @NonNull
  public static DialogActiveCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_active_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActiveCallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.active_call_dialog_end_button;
      LinearLayout activeCallDialogEndButton = ViewBindings.findChildViewById(rootView, id);
      if (activeCallDialogEndButton == null) {
        break missingId;
      }

      id = R.id.dialog_active_call_contact_info;
      TextView dialogActiveCallContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (dialogActiveCallContactInfo == null) {
        break missingId;
      }

      id = R.id.dialog_active_call_phone_icon;
      AppCompatImageView dialogActiveCallPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogActiveCallPhoneIcon == null) {
        break missingId;
      }

      id = R.id.dialog_active_call_phone_text;
      TextView dialogActiveCallPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (dialogActiveCallPhoneText == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      // The lookup result is held in rootView2 because the parameter rootView, the top view
      // searched here, is still needed for the lookup, the cast and the error message.
      id = R.id.root_view;
      LinearLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      // The top view is cast only after all six children are found, so a missing child is reported
      // before a non-RelativeLayout root raises ClassCastException.
      return new DialogActiveCallBinding((RelativeLayout) rootView, activeCallDialogEndButton,
          dialogActiveCallContactInfo, dialogActiveCallPhoneIcon, dialogActiveCallPhoneText,
          fragment, rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
