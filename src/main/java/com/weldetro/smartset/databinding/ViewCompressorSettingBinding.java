/*
 * Binds the view_compressor_setting layout, a LinearLayoutCompat with a FloatSeekBar, a divider
 * view and title and value TextViews, to typed fields. The inflate overloads feed the unattached
 * root into bind, which resolves the four children in declaration order and returns the holder
 * only after every lookup succeeds. Any absent child ends the search and raises a
 * NullPointerException naming its resource.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.FloatSeekBar;

public final class ViewCompressorSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FloatSeekBar seekbar;

  /**
   * Declared as plain View, so any view class carrying the titleDivider id binds without a cast
   * failure.
   */
  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ViewCompressorSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FloatSeekBar seekbar, @NonNull View titleDivider, @NonNull TextView tvTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.seekbar = seekbar;
    this.titleDivider = titleDivider;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompressorSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompressorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching is explicit below. The inflated
    // root is therefore returned, and parent must exist when attachToParent is true.
    View root = inflater.inflate(R.layout.view_compressor_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompressorSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the seekbar is found but, say, tvTitle is missing, id is R.id.tvTitle at the break and
      // the message names that entry.
      id = R.id.seekbar;
      FloatSeekBar seekbar;
      seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider;
      titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle;
      tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue;
      tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ViewCompressorSettingBinding((LinearLayoutCompat) rootView, seekbar, 
              titleDivider, tvTitle, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
