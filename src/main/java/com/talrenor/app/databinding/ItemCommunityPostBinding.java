package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

/** A {@link androidx.viewbinding.ViewBinding} implementation for {@link com.talrenor.app.R.layout#item_community_post}. */
public final class ItemCommunityPostBinding implements ViewBinding {
  /**
   * Root of item_community_post, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** A {@link com.google.android.material.button.MaterialButton} view that can be referenced from code-behind. */
  @NonNull
  public final MaterialButton btnPostMore;

  /** A {@link com.google.android.material.button.MaterialButton} view that can be referenced from code-behind. */
  @NonNull
  public final MaterialButton btnShare;

  /** A {@link androidx.appcompat.widget.AppCompatImageView} view that can be referenced from code-behind. */
  @NonNull
  public final AppCompatImageView ivPostComments;

  /** A {@link androidx.appcompat.widget.AppCompatImageView} view that can be referenced from code-behind. */
  @NonNull
  public final AppCompatImageView ivPostLike;

  /** A {@link androidx.appcompat.widget.LinearLayoutCompat} view that can be referenced from code-behind. */
  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  /** A {@link androidx.appcompat.widget.LinearLayoutCompat} view that can be referenced from code-behind. */
  @NonNull
  public final LinearLayoutCompat linearLayoutCompat1;

  /** A {@link androidx.appcompat.widget.LinearLayoutCompat} view that can be referenced from code-behind. */
  @NonNull
  public final LinearLayoutCompat llLinks;

  /** A {@link androidx.appcompat.widget.LinearLayoutCompat} view that can be referenced from code-behind. */
  @NonNull
  public final LinearLayoutCompat llPostComments;

  /** A {@link androidx.appcompat.widget.LinearLayoutCompat} view that can be referenced from code-behind. */
  @NonNull
  public final LinearLayoutCompat llPostLikes;

  /** A {@link androidx.appcompat.widget.LinearLayoutCompat} view that can be referenced from code-behind. */
  @NonNull
  public final LinearLayoutCompat llPostLikesComments;

  /** A {@link androidx.recyclerview.widget.RecyclerView} view that can be referenced from code-behind. */
  @NonNull
  public final RecyclerView rvPostImagesList;

  /** A {@link android.widget.TextView} view that can be referenced from code-behind. */
  @NonNull
  public final TextView tvPostCommentsCount;

  /** A {@link android.widget.TextView} view that can be referenced from code-behind. */
  @NonNull
  public final TextView tvPostDateTime;

  /** A {@link android.widget.TextView} view that can be referenced from code-behind. */
  @NonNull
  public final TextView tvPostLikesCount;

  /** A {@link android.widget.TextView} view that can be referenced from code-behind. */
  @NonNull
  public final TextView tvPostText;

  /** A {@link com.talrenor.app.databinding.ItemUserViewBinding} view that can be referenced from code-behind. */
  @NonNull
  public final ItemUserViewBinding vPostUserView;

  /**
   * Sixteen child parameters with repeated types: six LinearLayoutCompat, four TextView, two
   * MaterialButton and two AppCompatImageView. A swap between two of the same type compiles and
   * binds the wrong view to a field, so the order must follow the field names.
   */
  private ItemCommunityPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPostMore, @NonNull MaterialButton btnShare,
      @NonNull AppCompatImageView ivPostComments, @NonNull AppCompatImageView ivPostLike,
      @NonNull LinearLayoutCompat linearLayoutCompat,
      @NonNull LinearLayoutCompat linearLayoutCompat1, @NonNull LinearLayoutCompat llLinks,
      @NonNull LinearLayoutCompat llPostComments, @NonNull LinearLayoutCompat llPostLikes,
      @NonNull LinearLayoutCompat llPostLikesComments, @NonNull RecyclerView rvPostImagesList,
      @NonNull TextView tvPostCommentsCount, @NonNull TextView tvPostDateTime,
      @NonNull TextView tvPostLikesCount, @NonNull TextView tvPostText,
      @NonNull ItemUserViewBinding vPostUserView) {
    this.rootView = rootView;
    this.btnPostMore = btnPostMore;
    this.btnShare = btnShare;
    this.ivPostComments = ivPostComments;
    this.ivPostLike = ivPostLike;
    this.linearLayoutCompat = linearLayoutCompat;
    this.linearLayoutCompat1 = linearLayoutCompat1;
    this.llLinks = llLinks;
    this.llPostComments = llPostComments;
    this.llPostLikes = llPostLikes;
    this.llPostLikesComments = llPostLikesComments;
    this.rvPostImagesList = rvPostImagesList;
    this.tvPostCommentsCount = tvPostCommentsCount;
    this.tvPostDateTime = tvPostDateTime;
    this.tvPostLikesCount = tvPostLikesCount;
    this.tvPostText = tvPostText;
    this.vPostUserView = vPostUserView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only supplies layout params. The item view, not the
   * parent, is then added and bound. Passing attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ItemCommunityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_community_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an item_community_post tree whose root must be a ConstraintLayout. Every listed child,
   * including the nested user view and its own required views, must exist or binding throws.
   */
  @NonNull
  public static ItemCommunityPostBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each break leaves id at the lookup that failed. With several views missing, the first in
    // this order is the one named in the exception.
    missingId: {
      id = R.id.btnPostMore;
      MaterialButton btnPostMore = ViewBindings.findChildViewById(rootView, id);
      if (btnPostMore == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivPostComments;
      AppCompatImageView ivPostComments = ViewBindings.findChildViewById(rootView, id);
      if (ivPostComments == null) {
        break missingId;
      }

      id = R.id.ivPostLike;
      AppCompatImageView ivPostLike = ViewBindings.findChildViewById(rootView, id);
      if (ivPostLike == null) {
        break missingId;
      }

      // linearLayoutCompat and linearLayoutCompat1 are separate required views with distinct IDs.
      // Each is checked on its own, and neither can stand in for the other.
      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat1;
      LinearLayoutCompat linearLayoutCompat1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat1 == null) {
        break missingId;
      }

      id = R.id.llLinks;
      LinearLayoutCompat llLinks = ViewBindings.findChildViewById(rootView, id);
      if (llLinks == null) {
        break missingId;
      }

      id = R.id.llPostComments;
      LinearLayoutCompat llPostComments = ViewBindings.findChildViewById(rootView, id);
      if (llPostComments == null) {
        break missingId;
      }

      id = R.id.llPostLikes;
      LinearLayoutCompat llPostLikes = ViewBindings.findChildViewById(rootView, id);
      if (llPostLikes == null) {
        break missingId;
      }

      id = R.id.llPostLikesComments;
      LinearLayoutCompat llPostLikesComments = ViewBindings.findChildViewById(rootView, id);
      if (llPostLikesComments == null) {
        break missingId;
      }

      id = R.id.rvPostImagesList;
      RecyclerView rvPostImagesList = ViewBindings.findChildViewById(rootView, id);
      if (rvPostImagesList == null) {
        break missingId;
      }

      id = R.id.tvPostCommentsCount;
      TextView tvPostCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPostCommentsCount == null) {
        break missingId;
      }

      id = R.id.tvPostDateTime;
      TextView tvPostDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPostDateTime == null) {
        break missingId;
      }

      id = R.id.tvPostLikesCount;
      TextView tvPostLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPostLikesCount == null) {
        break missingId;
      }

      id = R.id.tvPostText;
      TextView tvPostText = ViewBindings.findChildViewById(rootView, id);
      if (tvPostText == null) {
        break missingId;
      }

      id = R.id.vPostUserView;
      View vPostUserView = ViewBindings.findChildViewById(rootView, id);
      if (vPostUserView == null) {
        break missingId;
      }
      // The nested binding validates the included user view separately. A view missing there
      // throws from inside ItemUserViewBinding.bind, not from the check below.
      ItemUserViewBinding binding_vPostUserView = ItemUserViewBinding.bind(vPostUserView);

      // The root cast runs only after all lookups and the nested bind succeed, so missing children
      // are reported before a wrong root type.
      return new ItemCommunityPostBinding((ConstraintLayout) rootView, btnPostMore, btnShare,
          ivPostComments, ivPostLike, linearLayoutCompat, linearLayoutCompat1, llLinks,
          llPostComments, llPostLikes, llPostLikesComments, rvPostImagesList, tvPostCommentsCount,
          tvPostDateTime, tvPostLikesCount, tvPostText, binding_vPostUserView);
    }
    // Reached only through a break; id still holds the resource ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
