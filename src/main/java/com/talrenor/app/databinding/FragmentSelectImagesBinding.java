/*
 * Binds the views of the select-images layout (two buttons, a selected-image view, a progress bar
 * and an image list inside a frame) to typed final fields. Either inflate overload inflates the
 * layout and passes its root to bind. bind checks six children by id in a fixed order and either
 * constructs the binding or throws, naming the first child it could not find. The root must be a
 * LinearLayout, and getRoot returns it.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

public final class FragmentSelectImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCropImage;

  @NonNull
  public final MaterialButton btnDeleteImage;

  @NonNull
  public final FrameLayout flImages;

  @NonNull
  public final AppCompatImageView ivSelectedImage;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final RecyclerView rvImages;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees each argument is
   * non-null.
   */
  private FragmentSelectImagesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCropImage, @NonNull MaterialButton btnDeleteImage,
      @NonNull FrameLayout flImages, @NonNull AppCompatImageView ivSelectedImage,
      @NonNull ContentLoadingProgressBar progress, @NonNull RecyclerView rvImages) {
    this.rootView = rootView;
    this.btnCropImage = btnCropImage;
    this.btnDeleteImage = btnDeleteImage;
    this.flImages = flImages;
    this.ivSelectedImage = ivSelectedImage;
    this.progress = progress;
    this.rvImages = rvImages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root from it, while the false flag leaves
    // attaching to the addView call below.
    View root = inflater.inflate(R.layout.fragment_select_images, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectImagesBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block knows which view was
    // missing.
    int id;
    // Any failed check breaks to the shared error path after this block; only a full set of views
    // returns from inside it.
    missingId: {
      id = R.id.btnCropImage;
      MaterialButton btnCropImage = ViewBindings.findChildViewById(rootView, id);
      if (btnCropImage == null) {
        break missingId;
      }

      id = R.id.btnDeleteImage;
      MaterialButton btnDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteImage == null) {
        break missingId;
      }

      id = R.id.flImages;
      FrameLayout flImages = ViewBindings.findChildViewById(rootView, id);
      if (flImages == null) {
        break missingId;
      }

      id = R.id.ivSelectedImage;
      AppCompatImageView ivSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      // Reached only if all six views were found; the cast to LinearLayout throws
      // ClassCastException when the layout's root has another type.
      return new FragmentSelectImagesBinding((LinearLayout) rootView, btnCropImage, btnDeleteImage,
          flImages, ivSelectedImage, progress, rvImages);
    }
    // With btnCropImage present but btnDeleteImage absent, the break comes at the second check,
    // and the name resolved here is that of btnDeleteImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
