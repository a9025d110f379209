/*
 * Binds the reels viewer layout. Its CoordinatorLayout root holds an avatar, a user row and name,
 * like and comment buttons with their counts, a close button, an image view, a video view, a
 * loading indicator, a stories progress bar and two included sub-layouts, each exposed as its own
 * binding. Both inflate overloads end in bind, which looks up the fourteen children in field order
 * and binds each included sub-layout as soon as it is found. The instance is constructed only when
 * nothing is missing.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import agency.tango.android.avatarview.views.AvatarView;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public final class FragmentReelsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AvatarView avAvatar;

  /**
   * Nested binding for the comments sheet sub-layout; views inside it are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final BottomSheetReelCommentsBinding bottomSheetReelComments;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnComments;

  @NonNull
  public final MaterialButton btnLike;

  @NonNull
  public final AppCompatImageView ivSnapImage;

  @NonNull
  public final LinearLayout llUserView;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final StoriesProgressView stProgressView;

  @NonNull
  public final TextView tvCommentsCount;

  @NonNull
  public final TextView tvLikesCount;

  @NonNull
  public final TextView tvUserName;

  /**
   * Nested binding for the comment send bar sub-layout, bound inside bind from the view with id
   * vMessageSendBar.
   */
  @NonNull
  public final CommentSendBarBinding vMessageSendBar;

  @NonNull
  public final VideoView vvSnapVideo;

  private FragmentReelsBinding(@NonNull CoordinatorLayout rootView, @NonNull AvatarView avAvatar, @NonNull BottomSheetReelCommentsBinding bottomSheetReelComments, @NonNull MaterialButton btnClose, @NonNull MaterialButton btnComments, @NonNull MaterialButton btnLike, @NonNull AppCompatImageView ivSnapImage, @NonNull LinearLayout llUserView, @NonNull ContentLoadingProgressBar progress, @NonNull StoriesProgressView stProgressView, @NonNull TextView tvCommentsCount, @NonNull TextView tvLikesCount, @NonNull TextView tvUserName, @NonNull CommentSendBarBinding vMessageSendBar, @NonNull VideoView vvSnapVideo) {
    this.rootView = rootView;
    this.avAvatar = avAvatar;
    this.bottomSheetReelComments = bottomSheetReelComments;
    this.btnClose = btnClose;
    this.btnComments = btnComments;
    this.btnLike = btnLike;
    this.ivSnapImage = ivSnapImage;
    this.llUserView = llUserView;
    this.progress = progress;
    this.stProgressView = stProgressView;
    this.tvCommentsCount = tvCommentsCount;
    this.tvLikesCount = tvLikesCount;
    this.tvUserName = tvUserName;
    this.vMessageSendBar = vMessageSendBar;
    this.vvSnapVideo = vvSnapVideo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from one and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the reels root itself; attaching happens
    // manually below when asked.
    View root = inflater.inflate(R.layout.fragment_reels, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReelsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // A null lookup breaks here with id naming that view, so only the first missing one in field
    // order is reported; for example, if btnLike and tvUserName are both absent, btnLike is named
    // and the checks after it never run.
    missingId: {
      id = R.id.avAvatar;
      // The generic lookup is cast to AvatarView at this assignment, so a view with this id but
      // another class throws ClassCastException instead of reaching the missing-view path.
      AvatarView avAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAvatar == null) {
        break missingId;
      }

      id = R.id.bottomSheetReelComments;
      // Found as a plain View, then wrapped by its nested binding on the next step.
      View bottomSheetReelComments = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetReelComments == null) {
        break missingId;
      }
      // The nested bind may throw for a view missing inside the comments sheet; it runs before
      // btnClose and the later views are checked, so that failure wins over any later gap here.
      BottomSheetReelCommentsBinding binding_bottomSheetReelComments = BottomSheetReelCommentsBinding.bind(bottomSheetReelComments);

      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnComments;
      MaterialButton btnComments = ViewBindings.findChildViewById(rootView, id);
      if (btnComments == null) {
        break missingId;
      }

      id = R.id.btnLike;
      MaterialButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.ivSnapImage;
      AppCompatImageView ivSnapImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapImage == null) {
        break missingId;
      }

      id = R.id.llUserView;
      LinearLayout llUserView = ViewBindings.findChildViewById(rootView, id);
      if (llUserView == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.stProgressView;
      StoriesProgressView stProgressView = ViewBindings.findChildViewById(rootView, id);
      if (stProgressView == null) {
        break missingId;
      }

      id = R.id.tvCommentsCount;
      TextView tvCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsCount == null) {
        break missingId;
      }

      id = R.id.tvLikesCount;
      TextView tvLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikesCount == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vMessageSendBar;
      View vMessageSendBar = ViewBindings.findChildViewById(rootView, id);
      if (vMessageSendBar == null) {
        break missingId;
      }
      // The send bar follows the same pattern: its inner views are resolved, and may fail, before
      // vvSnapVideo is looked up.
      CommentSendBarBinding binding_vMessageSendBar = CommentSendBarBinding.bind(vMessageSendBar);

      id = R.id.vvSnapVideo;
      VideoView vvSnapVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvSnapVideo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new FragmentReelsBinding((CoordinatorLayout) rootView, avAvatar, binding_bottomSheetReelComments, btnClose, btnComments, btnLike, ivSnapImage, llUserView, progress, stProgressView, tvCommentsCount, tvLikesCount, tvUserName, binding_vMessageSendBar, vvSnapVideo);
    }
    // The resource name makes the message show the view's entry name rather than a bare integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
