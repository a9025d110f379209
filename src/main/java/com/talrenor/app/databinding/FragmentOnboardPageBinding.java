/*
 * Binds the fragment_onboard_page layout, which has a ConstraintLayout root, to an image view, a
 * ContentLoadingProgressBar and two text views. inflate builds the tree and hands its root to
 * bind. bind looks up the four views in order and either returns a binding with all of them set or
 * throws, naming the first missing ID.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.talrenor.app.R;

public final class FragmentOnboardPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView pageImage;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final MaterialTextView tvText;

  /**
   * This field is declared as a plain TextView, while tvText is a MaterialTextView. The field type
   * fixes what callers can use without a cast.
   */
  @NonNull
  public final TextView tvTitle;

  private FragmentOnboardPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView pageImage, @NonNull ContentLoadingProgressBar progress,
      @NonNull MaterialTextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.pageImage = pageImage;
    this.progress = progress;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root. parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_onboard_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The image's layout ID is page_image, in snake_case, while its field is pageImage.
      id = R.id.page_image;
      AppCompatImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvText;
      MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. The root cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentOnboardPageBinding((ConstraintLayout) rootView, pageImage, progress,
          tvText, tvTitle);
    }
    // Reached only through break, with id still holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
