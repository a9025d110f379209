/*
 * Binds the fragment_bottom_images_for_share_dialog layout: a MaterialButton and a RecyclerView
 * below a FrameLayout root. Each inflate overload inflates the layout detached, attaches it to
 * parent only on request, and hands the root to bind. bind checks the ids in a fixed order and
 * throws on the first one it cannot find. Only bind reaches the private constructor, so a caller
 * holding an instance can use both fields without null checks.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class FragmentBottomImagesForShareDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final RecyclerView rvImages;

  private FragmentBottomImagesForShareDialogBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnClose, @NonNull RecyclerView rvImages) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvImages = rvImages;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomImagesForShareDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor measured against any container's layout
    // params, so the caller must add getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomImagesForShareDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_images_for_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomImagesForShareDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      return new FragmentBottomImagesForShareDialogBinding((FrameLayout) rootView, btnClose,
          rvImages);
    }
    // getResourceName turns the failing int id into its package:type/name form for the message.
    // For example, if btnClose is found but rvImages is not, the message ends in id/rvImages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
