/*
 * Binds a music source row rooted at a RelativeLayout that holds a check icon, an image, an info
 * frame, a name text and an optional divider. Inflate produces the tree, and bind resolves the
 * children by ID and reuses the root as itemMusicSource. The divider lookup is not checked, so the
 * binding is built with a null divider when the layout lacks it. Any other missing child stops
 * bind with a NullPointerException naming that child's resource.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class ItemMusicSourceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView itemCheckIcon;

  /**
   * May be null, so use it only after a null check.
   */
  @Nullable
  public final View itemDivider;

  /**
   * The same RelativeLayout object as rootView.
   */
  @NonNull
  public final RelativeLayout itemMusicSource;

  @NonNull
  public final AppCompatImageView itemMusicSourceImage;

  @NonNull
  public final FrameLayout itemMusicSourceInfo;

  @NonNull
  public final TextView itemMusicSourceName;

  private ItemMusicSourceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView itemCheckIcon, @Nullable View itemDivider,
      @NonNull RelativeLayout itemMusicSource, @NonNull AppCompatImageView itemMusicSourceImage,
      @NonNull FrameLayout itemMusicSourceInfo, @NonNull TextView itemMusicSourceName) {
    this.rootView = rootView;
    this.itemCheckIcon = itemCheckIcon;
    this.itemDivider = itemDivider;
    this.itemMusicSource = itemMusicSource;
    this.itemMusicSourceImage = itemMusicSourceImage;
    this.itemMusicSourceInfo = itemMusicSourceInfo;
    this.itemMusicSourceName = itemMusicSourceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The branch below does that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_music_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicSourceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // After the divider lookup, id is overwritten by the next lookup before any break, so the
    // divider's ID never appears in the error message.
    missingId: {
      id = R.id.item_check_icon;
      AppCompatImageView itemCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckIcon == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);

      // A cast, not a lookup, since findChildViewById does not match the root. Coming before the
      // later lookups, a root of the wrong type throws ClassCastException before those children
      // are checked.
      RelativeLayout itemMusicSource = (RelativeLayout) rootView;

      id = R.id.item_music_source_image;
      AppCompatImageView itemMusicSourceImage = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicSourceImage == null) {
        break missingId;
      }

      id = R.id.item_music_source_info;
      FrameLayout itemMusicSourceInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicSourceInfo == null) {
        break missingId;
      }

      id = R.id.item_music_source_name;
      TextView itemMusicSourceName = ViewBindings.findChildViewById(rootView, id);
      if (itemMusicSourceName == null) {
        break missingId;
      }

      // The root cast here repeats the earlier one and cannot fail once that one has passed.
      return new ItemMusicSourceBinding((RelativeLayout) rootView, itemCheckIcon, itemDivider,
          itemMusicSource, itemMusicSourceImage, itemMusicSourceInfo, itemMusicSourceName);
    }
    // Reached only by a break, with id holding the required ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
