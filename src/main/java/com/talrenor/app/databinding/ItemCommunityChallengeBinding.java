/*
 * Gives typed access to the views of the item_community_challenge layout. It follows the same
 * pattern as the challenge card binding, except that the root here is a FrameLayout and the card
 * is a child that must be found by ID. The inflate methods create the tree and pass it to bind.
 * bind checks six required children in a fixed order, wraps the nested event-activity view, and
 * constructs the instance. If any lookup fails, it throws with the name of the first missing view.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

/** A {@link androidx.viewbinding.ViewBinding} implementation for {@link com.talrenor.app.R.layout#item_community_challenge}. */
public final class ItemCommunityChallengeBinding implements ViewBinding {
  /**
   * Holds the same object as flChallenge, because bind passes the cast root for both arguments.
   */
  @NonNull
  private final FrameLayout rootView;

  /** A {@link com.google.android.material.button.MaterialButton} view that can be referenced from code-behind. */
  @NonNull
  public final MaterialButton btnParticipateInEvent;

  /** A {@link com.google.android.material.card.MaterialCardView} view that can be referenced from code-behind. */
  @NonNull
  public final MaterialCardView cvChallenge;

  /** A {@link android.widget.FrameLayout} view that can be referenced from code-behind. */
  @NonNull
  public final FrameLayout flChallenge;

  /** A {@link androidx.appcompat.widget.LinearLayoutCompat} view that can be referenced from code-behind. */
  @NonNull
  public final LinearLayoutCompat llParticipantsGallery;

  /** A {@link androidx.core.widget.ContentLoadingProgressBar} view that can be referenced from code-behind. */
  @NonNull
  public final ContentLoadingProgressBar pbParticipateProgress;

  /** A {@link androidx.recyclerview.widget.RecyclerView} view that can be referenced from code-behind. */
  @NonNull
  public final RecyclerView rvEventPhotos;

  /** A {@link com.talrenor.app.databinding.ItemEventActivityBinding} view that can be referenced from code-behind. */
  @NonNull
  public final ItemEventActivityBinding vEventActivity;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been checked
   * for null.
   */
  private ItemCommunityChallengeBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnParticipateInEvent, @NonNull MaterialCardView cvChallenge,
      @NonNull FrameLayout flChallenge, @NonNull LinearLayoutCompat llParticipantsGallery,
      @NonNull ContentLoadingProgressBar pbParticipateProgress, @NonNull RecyclerView rvEventPhotos,
      @NonNull ItemEventActivityBinding vEventActivity) {
    this.rootView = rootView;
    this.btnParticipateInEvent = btnParticipateInEvent;
    this.cvChallenge = cvChallenge;
    this.flChallenge = flChallenge;
    this.llParticipantsGallery = llParticipantsGallery;
    this.pbParticipateProgress = pbParticipateProgress;
    this.rvEventPhotos = rvEventPhotos;
    this.vEventActivity = vEventActivity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root produce no layout params. The
    // three-argument form avoids that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater only uses parent to create layout
    // params. Attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.item_community_challenge, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityChallengeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each break exits this block with id set to the view that was not found. A full pass returns
    // before the code after the block runs.
    missingId: {
      id = R.id.btnParticipateInEvent;
      MaterialButton btnParticipateInEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnParticipateInEvent == null) {
        break missingId;
      }

      id = R.id.cvChallenge;
      // Here the card is a child of the root, not the root itself. If it is missing, binding stops
      // before any of the views checked after it are looked up.
      MaterialCardView cvChallenge = ViewBindings.findChildViewById(rootView, id);
      if (cvChallenge == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up by ID. Any root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout flChallenge = (FrameLayout) rootView;

      id = R.id.llParticipantsGallery;
      LinearLayoutCompat llParticipantsGallery = ViewBindings.findChildViewById(rootView, id);
      if (llParticipantsGallery == null) {
        break missingId;
      }

      id = R.id.pbParticipateProgress;
      ContentLoadingProgressBar pbParticipateProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbParticipateProgress == null) {
        break missingId;
      }

      id = R.id.rvEventPhotos;
      RecyclerView rvEventPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvEventPhotos == null) {
        break missingId;
      }

      id = R.id.vEventActivity;
      // Looked up as a generic View because it is the root of an included layout, whose children
      // are bound by the nested binding on the line below.
      View vEventActivity = ViewBindings.findChildViewById(rootView, id);
      if (vEventActivity == null) {
        break missingId;
      }
      ItemEventActivityBinding binding_vEventActivity = ItemEventActivityBinding.bind(vEventActivity);

      return new ItemCommunityChallengeBinding((FrameLayout) rootView, btnParticipateInEvent,
          cvChallenge, flChallenge, llParticipantsGallery, pbParticipateProgress, rvEventPhotos,
          binding_vEventActivity);
    }
    // For example, if btnParticipateInEvent is missing, the first check breaks with id equal to
    // R.id.btnParticipateInEvent, and the message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
