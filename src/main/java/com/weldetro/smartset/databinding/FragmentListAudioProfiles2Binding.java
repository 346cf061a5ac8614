/*
 * Binds the layout fragment_list_audio_profiles2, whose root is a RelativeLayout holding one
 * required RecyclerView. inflate creates the tree and calls bind, which finds the list and throws
 * if it is absent.
 */
package com.weldetro.smartset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetro.smartset.R;

public final class FragmentListAudioProfiles2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The list is always present on a built instance, because bind checks for it before
   * construction.
   */
  @NonNull
  public final RecyclerView listRecycler;

  private FragmentListAudioProfiles2Binding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listRecycler) {
    this.rootView = rootView;
    this.listRecycler = listRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListAudioProfiles2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListAudioProfiles2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root rather than parent.
    View root = inflater.inflate(R.layout.fragment_list_audio_profiles2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListAudioProfiles2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, the block either returns a binding or exits with id set to
    // R.id.list_recycler.
    missingId: {
      id = R.id.list_recycler;
      RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
      if (listRecycler == null) {
        break missingId;
      }

      // This cast requires the layout root to be a RelativeLayout.
      return new FragmentListAudioProfiles2Binding((RelativeLayout) rootView, listRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure message names the missing list ID in resource-name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
