/*
 * Binds the training-images gallery layout, whose LinearLayout root must contain one RecyclerView.
 * inflate builds the tree, and bind finds that list by ID, throwing if it is absent.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class FragmentTrainingImagesGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTrainingImages;

  private FragmentTrainingImagesGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTrainingImages) {
    this.rootView = rootView;
    this.rvTrainingImages = rvTrainingImages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingImagesGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingImagesGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root itself; parent, when given, only supplies
    // layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_training_images_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingImagesGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvTrainingImages;
      RecyclerView rvTrainingImages = ViewBindings.findChildViewById(rootView, id);
      if (rvTrainingImages == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the list is found; a root of any other type throws
      // ClassCastException here.
      return new FragmentTrainingImagesGalleryBinding((LinearLayout) rootView, rvTrainingImages);
    }
    // With a single lookup, reaching this line always means rvTrainingImages was missing, and its
    // full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
