/*
 * Turns the item_profile_header layout into typed references to its 23 child views, plus the
 * LinearLayoutCompat root returned by getRoot. inflate builds the tree from that layout, attaches
 * it to a parent only when asked, and passes the root to bind. bind searches the root for each
 * view, one id at a time, in the order the fields are declared. It either hands all of them to the
 * private constructor or throws a NullPointerException naming the first id it could not resolve.
 * Once built, an instance keeps these references unchanged, since every field is final.
 */
package com.talrenor.app.databinding;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;
import com.talrenor.app.components.ExpandableTextView;
import com.talrenor.app.components.GroupAvatarView;
import com.talrenor.app.components.TrainerBannerView;

public final class ItemProfileHeaderBinding implements ViewBinding {
  /**
   * This is the inflated top-level view. It is private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AvatarView avProfileAvatar;

  @NonNull
  public final ImageButton btnCloseAddResultsBanner;

  @NonNull
  public final MaterialButton btnEditSubscribe;

  @NonNull
  public final MaterialButton btnProfileShare;

  @NonNull
  public final ConstraintLayout clAddResultsBanner;

  @NonNull
  public final MaterialCardView cvAvatarsList;

  @NonNull
  public final MaterialCardView cvFollowers;

  @NonNull
  public final MaterialCardView cvFollowings;

  @NonNull
  public final MaterialCardView cvShare;

  @NonNull
  public final AppCompatImageView ivProfileTrainerImageView;

  @NonNull
  public final AppCompatImageView ivStatus;

  /**
   * This is a LinearLayoutCompat, while llResultsBlock below is a plain LinearLayout. Changing
   * either view's type in the layout also requires changing its type here.
   */
  @NonNull
  public final LinearLayoutCompat llAvatarsList;

  @NonNull
  public final LinearLayout llResultsBlock;

  @NonNull
  public final ContentLoadingProgressBar pbProfileLoading;

  @NonNull
  public final RecyclerView rvAchievements;

  @NonNull
  public final ExpandableTextView tvAbout;

  @NonNull
  public final TextView tvFollowedBy;

  @NonNull
  public final TextView tvFollowers;

  @NonNull
  public final TextView tvFollowings;

  @NonNull
  public final TextView tvProfileUserName;

  @NonNull
  public final TextView tvResultsMore;

  @NonNull
  public final GroupAvatarView vAvatarsList;

  @NonNull
  public final TrainerBannerView vTrainerBanner;

  /**
   * This constructor is private, so bind is the only way to create an instance. The argument order
   * must match the order of the fields it assigns.
   */
  private ItemProfileHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AvatarView avProfileAvatar, @NonNull ImageButton btnCloseAddResultsBanner,
      @NonNull MaterialButton btnEditSubscribe, @NonNull MaterialButton btnProfileShare,
      @NonNull ConstraintLayout clAddResultsBanner, @NonNull MaterialCardView cvAvatarsList,
      @NonNull MaterialCardView cvFollowers, @NonNull MaterialCardView cvFollowings,
      @NonNull MaterialCardView cvShare, @NonNull AppCompatImageView ivProfileTrainerImageView,
      @NonNull AppCompatImageView ivStatus, @NonNull LinearLayoutCompat llAvatarsList,
      @NonNull LinearLayout llResultsBlock, @NonNull ContentLoadingProgressBar pbProfileLoading,
      @NonNull RecyclerView rvAchievements, @NonNull ExpandableTextView tvAbout,
      @NonNull TextView tvFollowedBy, @NonNull TextView tvFollowers, @NonNull TextView tvFollowings,
      @NonNull TextView tvProfileUserName, @NonNull TextView tvResultsMore,
      @NonNull GroupAvatarView vAvatarsList, @NonNull TrainerBannerView vTrainerBanner) {
    this.rootView = rootView;
    this.avProfileAvatar = avProfileAvatar;
    this.btnCloseAddResultsBanner = btnCloseAddResultsBanner;
    this.btnEditSubscribe = btnEditSubscribe;
    this.btnProfileShare = btnProfileShare;
    this.clAddResultsBanner = clAddResultsBanner;
    this.cvAvatarsList = cvAvatarsList;
    this.cvFollowers = cvFollowers;
    this.cvFollowings = cvFollowings;
    this.cvShare = cvShare;
    this.ivProfileTrainerImageView = ivProfileTrainerImageView;
    this.ivStatus = ivStatus;
    this.llAvatarsList = llAvatarsList;
    this.llResultsBlock = llResultsBlock;
    this.pbProfileLoading = pbProfileLoading;
    this.rvAchievements = rvAchievements;
    this.tvAbout = tvAbout;
    this.tvFollowedBy = tvFollowedBy;
    this.tvFollowers = tvFollowers;
    this.tvFollowings = tvFollowings;
    this.tvProfileUserName = tvProfileUserName;
    this.tvResultsMore = tvResultsMore;
    this.vAvatarsList = vAvatarsList;
    this.vTrainerBanner = vTrainerBanner;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create matching layout params, while false keeps the
    // root detached until the check below.
    View root = inflater.inflate(R.layout.item_profile_header, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each step sets id before its lookup, so a break from any null check carries the id of the
    // view that failed to the code after this block.
    missingId: {
      id = R.id.avProfileAvatar;
      // The type is taken from the variable it is assigned to. A view that exists under this id
      // but has another class fails here with ClassCastException, not the missing-view exception.
      AvatarView avProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avProfileAvatar == null) {
        break missingId;
      }

      id = R.id.btnCloseAddResultsBanner;
      ImageButton btnCloseAddResultsBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAddResultsBanner == null) {
        break missingId;
      }

      id = R.id.btnEditSubscribe;
      MaterialButton btnEditSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnEditSubscribe == null) {
        break missingId;
      }

      id = R.id.btnProfileShare;
      MaterialButton btnProfileShare = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileShare == null) {
        break missingId;
      }

      id = R.id.clAddResultsBanner;
      ConstraintLayout clAddResultsBanner = ViewBindings.findChildViewById(rootView, id);
      if (clAddResultsBanner == null) {
        break missingId;
      }

      id = R.id.cvAvatarsList;
      MaterialCardView cvAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatarsList == null) {
        break missingId;
      }

      id = R.id.cvFollowers;
      MaterialCardView cvFollowers = ViewBindings.findChildViewById(rootView, id);
      if (cvFollowers == null) {
        break missingId;
      }

      id = R.id.cvFollowings;
      MaterialCardView cvFollowings = ViewBindings.findChildViewById(rootView, id);
      if (cvFollowings == null) {
        break missingId;
      }

      id = R.id.cvShare;
      MaterialCardView cvShare = ViewBindings.findChildViewById(rootView, id);
      if (cvShare == null) {
        break missingId;
      }

      id = R.id.ivProfileTrainerImageView;
      AppCompatImageView ivProfileTrainerImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileTrainerImageView == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llAvatarsList;
      LinearLayoutCompat llAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (llAvatarsList == null) {
        break missingId;
      }

      id = R.id.llResultsBlock;
      LinearLayout llResultsBlock = ViewBindings.findChildViewById(rootView, id);
      if (llResultsBlock == null) {
        break missingId;
      }

      id = R.id.pbProfileLoading;
      ContentLoadingProgressBar pbProfileLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbProfileLoading == null) {
        break missingId;
      }

      id = R.id.rvAchievements;
      // The RecyclerView is only located here. It gets no adapter or layout manager in this code.
      RecyclerView rvAchievements = ViewBindings.findChildViewById(rootView, id);
      if (rvAchievements == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      // The lookup needs an ExpandableTextView under this id. A plain TextView with the same id
      // would fail the assignment.
      ExpandableTextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvFollowedBy;
      TextView tvFollowedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowedBy == null) {
        break missingId;
      }

      id = R.id.tvFollowers;
      TextView tvFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = R.id.tvFollowings;
      TextView tvFollowings = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowings == null) {
        break missingId;
      }

      id = R.id.tvProfileUserName;
      TextView tvProfileUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUserName == null) {
        break missingId;
      }

      id = R.id.tvResultsMore;
      TextView tvResultsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvResultsMore == null) {
        break missingId;
      }

      id = R.id.vAvatarsList;
      GroupAvatarView vAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (vAvatarsList == null) {
        break missingId;
      }

      id = R.id.vTrainerBanner;
      // This is the last lookup. Reaching the next statement means all 23 children were found.
      TrainerBannerView vTrainerBanner = ViewBindings.findChildViewById(rootView, id);
      if (vTrainerBanner == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The cast throws ClassCastException
      // if the root of item_profile_header is not a LinearLayoutCompat.
      return new ItemProfileHeaderBinding((LinearLayoutCompat) rootView, avProfileAvatar,
          btnCloseAddResultsBanner, btnEditSubscribe, btnProfileShare, clAddResultsBanner,
          cvAvatarsList, cvFollowers, cvFollowings, cvShare, ivProfileTrainerImageView, ivStatus,
          llAvatarsList, llResultsBlock, pbProfileLoading, rvAchievements, tvAbout, tvFollowedBy,
          tvFollowers, tvFollowings, tvProfileUserName, tvResultsMore, vAvatarsList,
          vTrainerBanner);
    }
    // For example, if ivStatus and tvAbout are both absent, the run stops at ivStatus, and only
    // that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
