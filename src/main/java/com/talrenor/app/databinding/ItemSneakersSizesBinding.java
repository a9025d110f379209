/*
 * Wraps an inflated item_sneakers_sizes layout so callers reach its card, progress bar and two
 * text views through typed fields. Both inflate overloads end in bind. bind finds each required
 * child by id, stops at the first one that is absent, and only then builds the holder, whose root
 * is a LinearLayoutCompat.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.talrenor.app.R;

/**
 * Instances come only from bind, so every public field is non-null once construction succeeds.
 */
public final class ItemSneakersSizesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView cvSneakersSizes;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final MaterialTextView tvSneakersSize;

  @NonNull
  public final MaterialTextView tvSneakersSizeUnit;

  private ItemSneakersSizesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView cvSneakersSizes, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull MaterialTextView tvSneakersSize, @NonNull MaterialTextView tvSneakersSizeUnit) {
    this.rootView = rootView;
    this.cvSneakersSizes = cvSneakersSizes;
    this.progressBar = progressBar;
    this.tvSneakersSize = tvSneakersSize;
    this.tvSneakersSizeUnit = tvSneakersSizeUnit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSneakersSizesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSneakersSizesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // deferred by passing false. With attachToParent true the parent must be non-null, or
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_sneakers_sizes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSneakersSizesBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.cvSneakersSizes;
      MaterialCardView cvSneakersSizes = ViewBindings.findChildViewById(rootView, id);
      if (cvSneakersSizes == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvSneakersSize;
      MaterialTextView tvSneakersSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSneakersSize == null) {
        break missingId;
      }

      id = R.id.tvSneakersSizeUnit;
      MaterialTextView tvSneakersSizeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSneakersSizeUnit == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ItemSneakersSizesBinding((LinearLayoutCompat) rootView, cvSneakersSizes,
          progressBar, tvSneakersSize, tvSneakersSizeUnit);
    }
    // Turns the numeric id into its full resource name so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
