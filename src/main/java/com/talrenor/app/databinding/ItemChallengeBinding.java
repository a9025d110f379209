/*
 * Gives typed access to the views of the item_challenge layout, whose root is a card. Either
 * inflate method builds the view tree and passes it to bind. bind finds each required child by ID,
 * wraps the nested event-activity view in an ItemEventActivityBinding, and then creates the
 * instance. If a view is missing, it throws an exception that names the missing view.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

/** A {@link androidx.viewbinding.ViewBinding} implementation for {@link com.talrenor.app.R.layout#item_challenge}. */
public final class ItemChallengeBinding implements ViewBinding {
  /**
   * Holds the same object as cvChallenge, because bind passes the cast root for both arguments.
   */
  @NonNull
  private final MaterialCardView rootView;

  /** A {@link com.google.android.material.button.MaterialButton} view that can be referenced from code-behind. */
  @NonNull
  public final MaterialButton btnParticipateInEvent;

  /** A {@link com.google.android.material.card.MaterialCardView} view that can be referenced from code-behind. */
  @NonNull
  public final MaterialCardView cvChallenge;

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
   * Private, so instances come only from bind, which checks every view for null before calling
   * this.
   */
  private ItemChallengeBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnParticipateInEvent, @NonNull MaterialCardView cvChallenge,
      @NonNull LinearLayoutCompat llParticipantsGallery,
      @NonNull ContentLoadingProgressBar pbParticipateProgress, @NonNull RecyclerView rvEventPhotos,
      @NonNull ItemEventActivityBinding vEventActivity) {
    this.rootView = rootView;
    this.btnParticipateInEvent = btnParticipateInEvent;
    this.cvChallenge = cvChallenge;
    this.llParticipantsGallery = llParticipantsGallery;
    this.pbParticipateProgress = pbParticipateProgress;
    this.rvEventPhotos = rvEventPhotos;
    this.vEventActivity = vEventActivity;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root are not turned into layout params, so use
    // the three-argument form when the view will be placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done in the step below, so root is always the layout's own root.
    View root = inflater.inflate(R.layout.item_challenge, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChallengeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup leaves this labeled block with id still holding the ID that was not found.
    // Only a complete run returns from inside the block.
    missingId: {
      id = R.id.btnParticipateInEvent;
      MaterialButton btnParticipateInEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnParticipateInEvent == null) {
        break missingId;
      }

      // The root is the card itself, so it is cast rather than looked up. A root of any other type
      // throws ClassCastException here.
      MaterialCardView cvChallenge = (MaterialCardView) rootView;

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
      // Fetched as a plain View because it is the root of a nested layout. Its own children are
      // resolved by the nested binding's bind on the line below.
      View vEventActivity = ViewBindings.findChildViewById(rootView, id);
      if (vEventActivity == null) {
        break missingId;
      }
      ItemEventActivityBinding binding_vEventActivity = ItemEventActivityBinding.bind(vEventActivity);

      return new ItemChallengeBinding((MaterialCardView) rootView, btnParticipateInEvent,
          cvChallenge, llParticipantsGallery, pbParticipateProgress, rvEventPhotos,
          binding_vEventActivity);
    }
    // For example, if rvEventPhotos is absent, id equals R.id.rvEventPhotos when the block is
    // left, so the message shows that view's full resource name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
