/*
 * Holds typed references to the views of item_event_main_info, whose root is a ScrollView. inflate
 * builds the tree and passes the root to bind. bind resolves each required child by ID in a fixed
 * sequence and stops at the first one that is absent, turning its ID into a readable name for a
 * NullPointerException. Otherwise it passes every resolved view to the private constructor. The
 * public fields are final and are set once, so a returned binding never changes which views it
 * points to.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.talrenor.app.R;
import com.talrenor.app.components.GroupAvatarView;

public final class ItemEventMainInfoBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot(). It is the same object that bind received, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnAllParticipants;

  @NonNull
  public final ImageButton btnCloseDonationBanner;

  @NonNull
  public final ConstraintLayout clDonateBanner;

  @NonNull
  public final MaterialCardView cvAvatarsList;

  /**
   * MaterialCardView extends CardView, so a MaterialCardView in the layout would also satisfy this
   * CardView lookup. The reverse does not hold for cvAvatarsList, which requires the Material
   * type.
   */
  @NonNull
  public final CardView cvEventImage;

  @NonNull
  public final ImageView ivDonationSign;

  @NonNull
  public final ImageView ivEventImage;

  @NonNull
  public final LinearLayout llEventActivities;

  @NonNull
  public final LinearLayout llEventDates;

  @NonNull
  public final LinearLayout llEventDistance;

  @NonNull
  public final LinearLayout llEventPace;

  @NonNull
  public final LinearLayout llEventPrizesBlock;

  @NonNull
  public final LinearLayout llEventRating;

  @NonNull
  public final LinearLayout llEventReward;

  @NonNull
  public final LinearLayout llWinnersBlock;

  /**
   * A Space child is still required. If the layout drops this ID, bind fails even though nothing
   * is drawn there.
   */
  @NonNull
  public final Space sInfoBlockSpace;

  /**
   * tlEventImages and vpEventImages are looked up independently, and nothing in this class links
   * them to each other.
   */
  @NonNull
  public final TabLayout tlEventImages;

  @NonNull
  public final TextView tvAboutTheEvent;

  @NonNull
  public final TextView tvCompletedSign;

  @NonNull
  public final TextView tvEventActivities;

  @NonNull
  public final TextView tvEventDates;

  @NonNull
  public final TextView tvEventDescription;

  @NonNull
  public final TextView tvEventDistance;

  @NonNull
  public final TextView tvEventInfoTitle;

  @NonNull
  public final TextView tvEventPace;

  @NonNull
  public final TextView tvEventRating;

  @NonNull
  public final TextView tvEventRegistrationIsFinished;

  @NonNull
  public final TextView tvEventReward;

  @NonNull
  public final TextView tvEventTitle;

  @NonNull
  public final TextView tvFollowedBy;

  @NonNull
  public final TextView tvParticipantWinner;

  @NonNull
  public final TextView tvParticipantsTrainingTitle;

  @NonNull
  public final TextView tvPrizesDrawing;

  @NonNull
  public final TextView tvPrizesDrawingDescription;

  @NonNull
  public final TextView tvWinnerTime;

  @NonNull
  public final TextView tvWinners;

  /**
   * The type is the app's own GroupAvatarView, so the layout must use that class, or a subclass of
   * it, for this ID. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GroupAvatarView vAvatarsList;

  @NonNull
  public final ViewPager2 vpEventImages;

  /**
   * Takes every view positionally, in the same order that bind resolves them. Many parameters
   * share the TextView or LinearLayout type, so two swapped arguments still compile but bind the
   * fields to the wrong views.
   */
  private ItemEventMainInfoBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnAllParticipants, @NonNull ImageButton btnCloseDonationBanner,
      @NonNull ConstraintLayout clDonateBanner, @NonNull MaterialCardView cvAvatarsList,
      @NonNull CardView cvEventImage, @NonNull ImageView ivDonationSign,
      @NonNull ImageView ivEventImage, @NonNull LinearLayout llEventActivities,
      @NonNull LinearLayout llEventDates, @NonNull LinearLayout llEventDistance,
      @NonNull LinearLayout llEventPace, @NonNull LinearLayout llEventPrizesBlock,
      @NonNull LinearLayout llEventRating, @NonNull LinearLayout llEventReward,
      @NonNull LinearLayout llWinnersBlock, @NonNull Space sInfoBlockSpace,
      @NonNull TabLayout tlEventImages, @NonNull TextView tvAboutTheEvent,
      @NonNull TextView tvCompletedSign, @NonNull TextView tvEventActivities,
      @NonNull TextView tvEventDates, @NonNull TextView tvEventDescription,
      @NonNull TextView tvEventDistance, @NonNull TextView tvEventInfoTitle,
      @NonNull TextView tvEventPace, @NonNull TextView tvEventRating,
      @NonNull TextView tvEventRegistrationIsFinished, @NonNull TextView tvEventReward,
      @NonNull TextView tvEventTitle, @NonNull TextView tvFollowedBy,
      @NonNull TextView tvParticipantWinner, @NonNull TextView tvParticipantsTrainingTitle,
      @NonNull TextView tvPrizesDrawing, @NonNull TextView tvPrizesDrawingDescription,
      @NonNull TextView tvWinnerTime, @NonNull TextView tvWinners,
      @NonNull GroupAvatarView vAvatarsList, @NonNull ViewPager2 vpEventImages) {
    // All fields are final, so these assignments are the only place the references are ever set.
    this.rootView = rootView;
    this.btnAllParticipants = btnAllParticipants;
    this.btnCloseDonationBanner = btnCloseDonationBanner;
    this.clDonateBanner = clDonateBanner;
    this.cvAvatarsList = cvAvatarsList;
    this.cvEventImage = cvEventImage;
    this.ivDonationSign = ivDonationSign;
    this.ivEventImage = ivEventImage;
    this.llEventActivities = llEventActivities;
    this.llEventDates = llEventDates;
    this.llEventDistance = llEventDistance;
    this.llEventPace = llEventPace;
    this.llEventPrizesBlock = llEventPrizesBlock;
    this.llEventRating = llEventRating;
    this.llEventReward = llEventReward;
    this.llWinnersBlock = llWinnersBlock;
    this.sInfoBlockSpace = sInfoBlockSpace;
    this.tlEventImages = tlEventImages;
    this.tvAboutTheEvent = tvAboutTheEvent;
    this.tvCompletedSign = tvCompletedSign;
    this.tvEventActivities = tvEventActivities;
    this.tvEventDates = tvEventDates;
    this.tvEventDescription = tvEventDescription;
    this.tvEventDistance = tvEventDistance;
    this.tvEventInfoTitle = tvEventInfoTitle;
    this.tvEventPace = tvEventPace;
    this.tvEventRating = tvEventRating;
    this.tvEventRegistrationIsFinished = tvEventRegistrationIsFinished;
    this.tvEventReward = tvEventReward;
    this.tvEventTitle = tvEventTitle;
    this.tvFollowedBy = tvFollowedBy;
    this.tvParticipantWinner = tvParticipantWinner;
    this.tvParticipantsTrainingTitle = tvParticipantsTrainingTitle;
    this.tvPrizesDrawing = tvPrizesDrawing;
    this.tvPrizesDrawingDescription = tvPrizesDrawingDescription;
    this.tvWinnerTime = tvWinnerTime;
    this.tvWinners = tvWinners;
    this.vAvatarsList = vAvatarsList;
    this.vpEventImages = vpEventImages;
  }

  /**
   * The covariant override of ViewBinding.getRoot() returns ScrollView, so callers get the
   * concrete type without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is never attached.
   */
  @NonNull
  public static ItemEventMainInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventMainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the ScrollView itself. Passing true would
    // return the parent and make bind search the wrong tree. A given parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.item_event_main_info, parent, false);
    // This branch requires a non-null parent. The one-argument inflate never reaches it, because
    // it passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs every check even on a freshly inflated tree. A layout edit that removes or renames
    // a required ID therefore fails at the first inflation, not later when the field is used.
    return bind(root);
  }

  @NonNull
  public static ItemEventMainInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // id is declared outside the labeled block so that its last value survives the break and
    // reaches the error path below.
    missingId: {
      // Each step assigns id first, then looks up the view, then breaks on null. Keeping that
      // order is what makes the reported name match the missing view.
      id = R.id.btnAllParticipants;
      // findChildViewById returns a generic type, so the check that the view really is a
      // MaterialButton happens at this assignment. A mismatch fails with ClassCastException, not
      // with the missing-view message.
      MaterialButton btnAllParticipants = ViewBindings.findChildViewById(rootView, id);
      if (btnAllParticipants == null) {
        break missingId;
      }

      id = R.id.btnCloseDonationBanner;
      ImageButton btnCloseDonationBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDonationBanner == null) {
        break missingId;
      }

      // The lookups search below rootView at any depth, not only its direct children. So
      // btnCloseDonationBanner and ivDonationSign are found whether or not they sit inside this
      // banner.
      id = R.id.clDonateBanner;
      ConstraintLayout clDonateBanner = ViewBindings.findChildViewById(rootView, id);
      if (clDonateBanner == null) {
        break missingId;
      }

      id = R.id.cvAvatarsList;
      MaterialCardView cvAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatarsList == null) {
        break missingId;
      }

      id = R.id.cvEventImage;
      CardView cvEventImage = ViewBindings.findChildViewById(rootView, id);
      if (cvEventImage == null) {
        break missingId;
      }

      id = R.id.ivDonationSign;
      ImageView ivDonationSign = ViewBindings.findChildViewById(rootView, id);
      if (ivDonationSign == null) {
        break missingId;
      }

      id = R.id.ivEventImage;
      ImageView ivEventImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEventImage == null) {
        break missingId;
      }

      // Each ll container and the tv view for the same topic are looked up separately, so each one
      // needs its own ID in the layout.
      id = R.id.llEventActivities;
      LinearLayout llEventActivities = ViewBindings.findChildViewById(rootView, id);
      if (llEventActivities == null) {
        break missingId;
      }

      id = R.id.llEventDates;
      LinearLayout llEventDates = ViewBindings.findChildViewById(rootView, id);
      if (llEventDates == null) {
        break missingId;
      }

      id = R.id.llEventDistance;
      LinearLayout llEventDistance = ViewBindings.findChildViewById(rootView, id);
      if (llEventDistance == null) {
        break missingId;
      }

      id = R.id.llEventPace;
      LinearLayout llEventPace = ViewBindings.findChildViewById(rootView, id);
      if (llEventPace == null) {
        break missingId;
      }

      id = R.id.llEventPrizesBlock;
      LinearLayout llEventPrizesBlock = ViewBindings.findChildViewById(rootView, id);
      if (llEventPrizesBlock == null) {
        break missingId;
      }

      id = R.id.llEventRating;
      LinearLayout llEventRating = ViewBindings.findChildViewById(rootView, id);
      if (llEventRating == null) {
        break missingId;
      }

      id = R.id.llEventReward;
      LinearLayout llEventReward = ViewBindings.findChildViewById(rootView, id);
      if (llEventReward == null) {
        break missingId;
      }

      id = R.id.llWinnersBlock;
      LinearLayout llWinnersBlock = ViewBindings.findChildViewById(rootView, id);
      if (llWinnersBlock == null) {
        break missingId;
      }

      id = R.id.sInfoBlockSpace;
      Space sInfoBlockSpace = ViewBindings.findChildViewById(rootView, id);
      if (sInfoBlockSpace == null) {
        break missingId;
      }

      id = R.id.tlEventImages;
      TabLayout tlEventImages = ViewBindings.findChildViewById(rootView, id);
      if (tlEventImages == null) {
        break missingId;
      }

      id = R.id.tvAboutTheEvent;
      TextView tvAboutTheEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTheEvent == null) {
        break missingId;
      }

      id = R.id.tvCompletedSign;
      TextView tvCompletedSign = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedSign == null) {
        break missingId;
      }

      id = R.id.tvEventActivities;
      TextView tvEventActivities = ViewBindings.findChildViewById(rootView, id);
      if (tvEventActivities == null) {
        break missingId;
      }

      id = R.id.tvEventDates;
      TextView tvEventDates = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDates == null) {
        break missingId;
      }

      id = R.id.tvEventDescription;
      TextView tvEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDescription == null) {
        break missingId;
      }

      id = R.id.tvEventDistance;
      TextView tvEventDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDistance == null) {
        break missingId;
      }

      id = R.id.tvEventInfoTitle;
      TextView tvEventInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvEventPace;
      TextView tvEventPace = ViewBindings.findChildViewById(rootView, id);
      if (tvEventPace == null) {
        break missingId;
      }

      id = R.id.tvEventRating;
      TextView tvEventRating = ViewBindings.findChildViewById(rootView, id);
      if (tvEventRating == null) {
        break missingId;
      }

      // Example: if tvEventRegistrationIsFinished and tvWinners are both absent, the chain stops
      // here and only tvEventRegistrationIsFinished is reported. tvWinners shows up in the message
      // only after this view is restored.
      id = R.id.tvEventRegistrationIsFinished;
      TextView tvEventRegistrationIsFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvEventRegistrationIsFinished == null) {
        break missingId;
      }

      id = R.id.tvEventReward;
      TextView tvEventReward = ViewBindings.findChildViewById(rootView, id);
      if (tvEventReward == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.tvFollowedBy;
      TextView tvFollowedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowedBy == null) {
        break missingId;
      }

      id = R.id.tvParticipantWinner;
      TextView tvParticipantWinner = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantWinner == null) {
        break missingId;
      }

      id = R.id.tvParticipantsTrainingTitle;
      TextView tvParticipantsTrainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantsTrainingTitle == null) {
        break missingId;
      }

      id = R.id.tvPrizesDrawing;
      TextView tvPrizesDrawing = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizesDrawing == null) {
        break missingId;
      }

      id = R.id.tvPrizesDrawingDescription;
      TextView tvPrizesDrawingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizesDrawingDescription == null) {
        break missingId;
      }

      id = R.id.tvWinnerTime;
      TextView tvWinnerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerTime == null) {
        break missingId;
      }

      id = R.id.tvWinners;
      TextView tvWinners = ViewBindings.findChildViewById(rootView, id);
      if (tvWinners == null) {
        break missingId;
      }

      // GroupAvatarView comes from the app's components package, and its lookup is checked at
      // assignment just like the platform types above.
      id = R.id.vAvatarsList;
      GroupAvatarView vAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (vAvatarsList == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means all 38 children were
      // found.
      id = R.id.vpEventImages;
      ViewPager2 vpEventImages = ViewBindings.findChildViewById(rootView, id);
      if (vpEventImages == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The ScrollView cast throws
      // ClassCastException if the root passed to bind is a different view type.
      return new ItemEventMainInfoBinding((ScrollView) rootView, btnAllParticipants,
          btnCloseDonationBanner, clDonateBanner, cvAvatarsList, cvEventImage, ivDonationSign,
          ivEventImage, llEventActivities, llEventDates, llEventDistance, llEventPace,
          llEventPrizesBlock, llEventRating, llEventReward, llWinnersBlock, sInfoBlockSpace,
          tlEventImages, tvAboutTheEvent, tvCompletedSign, tvEventActivities, tvEventDates,
          tvEventDescription, tvEventDistance, tvEventInfoTitle, tvEventPace, tvEventRating,
          tvEventRegistrationIsFinished, tvEventReward, tvEventTitle, tvFollowedBy,
          tvParticipantWinner, tvParticipantsTrainingTitle, tvPrizesDrawing,
          tvPrizesDrawingDescription, tvWinnerTime, tvWinners, vAvatarsList, vpEventImages);
    }
    // Reached only through a break. getResourceName gives the package:id/name form, for example
    // ending in id/tvWinners when that lookup failed, and throws Resources.NotFoundException for
    // an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never receive a partly bound
    // instance with missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
