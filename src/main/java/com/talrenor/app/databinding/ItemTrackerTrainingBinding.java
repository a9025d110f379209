/*
 * Holds typed references to a fixed set of child views of the item_tracker_training layout, so
 * callers reach them as fields instead of by repeated id lookups. Control enters through one of
 * the inflate overloads, which build the view tree and pass its root to bind, or through bind
 * directly when a view tree already exists. bind looks up each id in a fixed order. It then builds
 * an instance through the private constructor, or throws naming the first id it could not find.
 * The nested user view is wrapped in its own ItemUserViewBinding, so its children are reached
 * through vUserView rather than through this class.
 */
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

public final class ItemTrackerTrainingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is typed as ConstraintLayout because bind casts the
   * root to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and assigned once in the constructor. Each is non-null in any
   * instance, because bind throws instead of constructing when a lookup returns null.
   */
  @NonNull
  public final MaterialButton btnMore;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final MaterialButton btnTrainingAnalisys;

  @NonNull
  public final AppCompatImageView ivComments;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivTrackerTrainingTypeIcon;

  @NonNull
  public final LinearLayoutCompat llComments;

  @NonNull
  public final LinearLayoutCompat llDetailShareButtons;

  @NonNull
  public final LinearLayoutCompat llFieldsContainer;

  @NonNull
  public final LinearLayoutCompat llLikes;

  @NonNull
  public final LinearLayoutCompat llLikesComments;

  @NonNull
  public final LinearLayoutCompat llPlannedTraining;

  @NonNull
  public final LinearLayoutCompat llTrainingData;

  @NonNull
  public final LinearLayoutCompat llTrainingHeaderView;

  @NonNull
  public final LinearLayoutCompat llTrainingLinks;

  @NonNull
  public final LinearLayoutCompat llWorkoutNotPublic;

  @NonNull
  public final RecyclerView rvEventActivities;

  @NonNull
  public final RecyclerView rvImagesList;

  @NonNull
  public final TextView tvCommentsCount;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvLikesCount;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvPlannedTrainingTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWorkoutIsNotVisible;

  /**
   * Held as a plain View, so callers get only the base View API for it. bind looks it up with that
   * type.
   */
  @NonNull
  public final View vSeparator;

  /**
   * Holds a nested binding for the user view rather than the view itself, so that layout's own
   * views are reached through this object.
   */
  @NonNull
  public final ItemUserViewBinding vUserView;

  /**
   * Private, so bind is the only way an instance is built. It only stores its arguments and does
   * no checks of its own, relying on bind to reject null lookups first.
   */
  private ItemTrackerTrainingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMore, @NonNull MaterialButton btnShare,
      @NonNull MaterialButton btnTrainingAnalisys, @NonNull AppCompatImageView ivComments,
      @NonNull AppCompatImageView ivLike, @NonNull AppCompatImageView ivTrackerTrainingTypeIcon,
      @NonNull LinearLayoutCompat llComments, @NonNull LinearLayoutCompat llDetailShareButtons,
      @NonNull LinearLayoutCompat llFieldsContainer, @NonNull LinearLayoutCompat llLikes,
      @NonNull LinearLayoutCompat llLikesComments, @NonNull LinearLayoutCompat llPlannedTraining,
      @NonNull LinearLayoutCompat llTrainingData, @NonNull LinearLayoutCompat llTrainingHeaderView,
      @NonNull LinearLayoutCompat llTrainingLinks, @NonNull LinearLayoutCompat llWorkoutNotPublic,
      @NonNull RecyclerView rvEventActivities, @NonNull RecyclerView rvImagesList,
      @NonNull TextView tvCommentsCount, @NonNull TextView tvDateTime,
      @NonNull TextView tvDescription, @NonNull TextView tvDistance, @NonNull TextView tvDuration,
      @NonNull TextView tvLikesCount, @NonNull TextView tvPace,
      @NonNull TextView tvPlannedTrainingTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvWorkoutIsNotVisible, @NonNull View vSeparator,
      @NonNull ItemUserViewBinding vUserView) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.btnTrainingAnalisys = btnTrainingAnalisys;
    this.ivComments = ivComments;
    this.ivLike = ivLike;
    this.ivTrackerTrainingTypeIcon = ivTrackerTrainingTypeIcon;
    this.llComments = llComments;
    this.llDetailShareButtons = llDetailShareButtons;
    this.llFieldsContainer = llFieldsContainer;
    this.llLikes = llLikes;
    this.llLikesComments = llLikesComments;
    this.llPlannedTraining = llPlannedTraining;
    this.llTrainingData = llTrainingData;
    this.llTrainingHeaderView = llTrainingHeaderView;
    this.llTrainingLinks = llTrainingLinks;
    this.llWorkoutNotPublic = llWorkoutNotPublic;
    this.rvEventActivities = rvEventActivities;
    this.rvImagesList = rvImagesList;
    this.tvCommentsCount = tvCommentsCount;
    this.tvDateTime = tvDateTime;
    this.tvDescription = tvDescription;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvLikesCount = tvLikesCount;
    this.tvPace = tvPace;
    this.tvPlannedTrainingTitle = tvPlannedTrainingTitle;
    this.tvTitle = tvTitle;
    this.tvWorkoutIsNotVisible = tvWorkoutIsNotVisible;
    this.vSeparator = vSeparator;
    this.vUserView = vUserView;
  }

  /**
   * Returns the same root view bind received, cast to ConstraintLayout, as the single view that
   * represents this item.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has nothing to derive layout params from and the root is
   * left unattached; the caller must add it to a parent itself.
   */
  @NonNull
  public static ItemTrackerTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackerTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the inflater uses parent only to build layout params
    // for the root. Attaching is done separately below, so bind receives the new root rather than
    // the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.item_tracker_training, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Binds an already inflated tree. rootView must be a ConstraintLayout that contains every
   * required id, otherwise this throws.
   */
  @NonNull
  public static ItemTrackerTrainingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block to the error path after it. Reaching the
    // end of the block normally cannot happen, because the block ends in a return.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so later ids are never checked
      // and only one is reported. For example, if btnShare were absent, id would still hold
      // R.id.btnShare at the break, and the message would read like Missing required view with ID:
      // com.talrenor.app:id/btnShare.
      id = R.id.btnMore;
      MaterialButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnTrainingAnalisys;
      MaterialButton btnTrainingAnalisys = ViewBindings.findChildViewById(rootView, id);
      if (btnTrainingAnalisys == null) {
        break missingId;
      }

      id = R.id.ivComments;
      AppCompatImageView ivComments = ViewBindings.findChildViewById(rootView, id);
      if (ivComments == null) {
        break missingId;
      }

      id = R.id.ivLike;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivTrackerTrainingTypeIcon;
      AppCompatImageView ivTrackerTrainingTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackerTrainingTypeIcon == null) {
        break missingId;
      }

      id = R.id.llComments;
      LinearLayoutCompat llComments = ViewBindings.findChildViewById(rootView, id);
      if (llComments == null) {
        break missingId;
      }

      id = R.id.llDetailShareButtons;
      LinearLayoutCompat llDetailShareButtons = ViewBindings.findChildViewById(rootView, id);
      if (llDetailShareButtons == null) {
        break missingId;
      }

      id = R.id.llFieldsContainer;
      LinearLayoutCompat llFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFieldsContainer == null) {
        break missingId;
      }

      id = R.id.llLikes;
      LinearLayoutCompat llLikes = ViewBindings.findChildViewById(rootView, id);
      if (llLikes == null) {
        break missingId;
      }

      id = R.id.llLikesComments;
      LinearLayoutCompat llLikesComments = ViewBindings.findChildViewById(rootView, id);
      if (llLikesComments == null) {
        break missingId;
      }

      id = R.id.llPlannedTraining;
      LinearLayoutCompat llPlannedTraining = ViewBindings.findChildViewById(rootView, id);
      if (llPlannedTraining == null) {
        break missingId;
      }

      id = R.id.llTrainingData;
      LinearLayoutCompat llTrainingData = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingData == null) {
        break missingId;
      }

      id = R.id.llTrainingHeaderView;
      LinearLayoutCompat llTrainingHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingHeaderView == null) {
        break missingId;
      }

      id = R.id.llTrainingLinks;
      LinearLayoutCompat llTrainingLinks = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingLinks == null) {
        break missingId;
      }

      id = R.id.llWorkoutNotPublic;
      LinearLayoutCompat llWorkoutNotPublic = ViewBindings.findChildViewById(rootView, id);
      if (llWorkoutNotPublic == null) {
        break missingId;
      }

      id = R.id.rvEventActivities;
      RecyclerView rvEventActivities = ViewBindings.findChildViewById(rootView, id);
      if (rvEventActivities == null) {
        break missingId;
      }

      id = R.id.rvImagesList;
      RecyclerView rvImagesList = ViewBindings.findChildViewById(rootView, id);
      if (rvImagesList == null) {
        break missingId;
      }

      id = R.id.tvCommentsCount;
      TextView tvCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsCount == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvLikesCount;
      TextView tvLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikesCount == null) {
        break missingId;
      }

      id = R.id.tvPace;
      TextView tvPace = ViewBindings.findChildViewById(rootView, id);
      if (tvPace == null) {
        break missingId;
      }

      id = R.id.tvPlannedTrainingTitle;
      TextView tvPlannedTrainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlannedTrainingTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWorkoutIsNotVisible;
      TextView tvWorkoutIsNotVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutIsNotVisible == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // Found as a plain View because only its presence is checked here. It is then handed to
      // ItemUserViewBinding.bind.
      id = R.id.vUserView;
      View vUserView = ViewBindings.findChildViewById(rootView, id);
      if (vUserView == null) {
        break missingId;
      }
      // Wraps the nested view in its own binding before this one is constructed, so if that bind
      // throws, this binding is never created.
      ItemUserViewBinding binding_vUserView = ItemUserViewBinding.bind(vUserView);

      // The cast to ConstraintLayout throws ClassCastException if rootView is some other type,
      // even when every id was found.
      return new ItemTrackerTrainingBinding((ConstraintLayout) rootView, btnMore, btnShare,
          btnTrainingAnalisys, ivComments, ivLike, ivTrackerTrainingTypeIcon, llComments,
          llDetailShareButtons, llFieldsContainer, llLikes, llLikesComments, llPlannedTraining,
          llTrainingData, llTrainingHeaderView, llTrainingLinks, llWorkoutNotPublic,
          rvEventActivities, rvImagesList, tvCommentsCount, tvDateTime, tvDescription, tvDistance,
          tvDuration, tvLikesCount, tvPace, tvPlannedTrainingTitle, tvTitle, tvWorkoutIsNotVisible,
          vSeparator, binding_vUserView);
    }
    // Reached only through a break, with id still holding the resource id whose lookup failed.
    // getResourceName turns that id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull promise of bind, so callers never
    // receive a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
