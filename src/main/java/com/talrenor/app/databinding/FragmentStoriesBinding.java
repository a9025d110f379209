/*
 * Holds typed references to the views of the fragment_stories layout, whose root is a
 * MaterialCardView. Under that root, bind finds a stories progress bar, an image view and a video
 * view, a close button, a progress indicator and two plain views named reverse and skip. Instances
 * come from inflate, which builds the layout and hands its root to bind, or from bind directly.
 * bind resolves the seven ids in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public final class FragmentStoriesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final AppCompatImageView ivSnapImage;

  @NonNull
  public final ContentLoadingProgressBar progress;

  /**
   * Typed as a plain View: bind only checks that some view with this id exists, so any widget type
   * can fill it in the layout.
   */
  @NonNull
  public final View reverse;

  @NonNull
  public final View skip;

  @NonNull
  public final StoriesProgressView stProgressView;

  @NonNull
  public final VideoView vvSnapVideo;

  /**
   * Private; only bind calls it, after each of the seven lookups returned non-null.
   */
  private FragmentStoriesBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnClose, @NonNull AppCompatImageView ivSnapImage,
      @NonNull ContentLoadingProgressBar progress, @NonNull View reverse, @NonNull View skip,
      @NonNull StoriesProgressView stProgressView, @NonNull VideoView vvSnapVideo) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivSnapImage = ivSnapImage;
    this.progress = progress;
    this.reverse = reverse;
    this.skip = skip;
    this.stProgressView = stProgressView;
    this.vvSnapVideo = vvSnapVideo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the card root itself is returned. With attachToParent true,
    // it is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoriesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivSnapImage;
      AppCompatImageView ivSnapImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reverse;
      View reverse = ViewBindings.findChildViewById(rootView, id);
      if (reverse == null) {
        break missingId;
      }

      id = R.id.skip;
      View skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.stProgressView;
      StoriesProgressView stProgressView = ViewBindings.findChildViewById(rootView, id);
      if (stProgressView == null) {
        break missingId;
      }

      id = R.id.vvSnapVideo;
      VideoView vvSnapVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvSnapVideo == null) {
        break missingId;
      }

      // The card root is cast only after all seven lookups succeed, so a root of another type
      // fails with a ClassCastException rather than the missing-view exception.
      return new FragmentStoriesBinding((MaterialCardView) rootView, btnClose, ivSnapImage, progress,
          reverse, skip, stProgressView, vvSnapVideo);
    }
    // getResourceName gives the full resource name of the id left by the break, for example the
    // name of stProgressView if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
