/*
 * Binds the item_result layout, whose ConstraintLayout root holds fourteen named children: a
 * Barrier, a MaterialDivider, an ImageButton, three ImageViews, a LinearLayout, two Space views,
 * four TextViews and a plain View. Both inflate overloads build the tree from R.layout.item_result
 * and route it through bind. bind checks each id in alphabetical field order and either builds the
 * binding or throws for the first absent view. Once built, the binding exposes the found views
 * through final fields and the root through getRoot.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.talrenor.app.R;

public final class ItemResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier and the two Space views are layout helpers, yet bind still requires each of them,
   * so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialDivider divHorizontal;

  @NonNull
  public final ImageButton ibResultSettings;

  @NonNull
  public final ImageView ivGeoMark;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final ImageView ivPrizePlace;

  @NonNull
  public final LinearLayout llResultsPhotoAndGeo;

  @NonNull
  public final Space sBotSpace;

  @NonNull
  public final Space sTopSpace;

  @NonNull
  public final TextView tvResultDate;

  @NonNull
  public final TextView tvResultDistanceAndTime;

  @NonNull
  public final TextView tvResultName;

  @NonNull
  public final TextView tvResultNumberOfPhotos;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View vVerticalDivider;

  private ItemResultBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull MaterialDivider divHorizontal, @NonNull ImageButton ibResultSettings,
      @NonNull ImageView ivGeoMark, @NonNull ImageView ivPin, @NonNull ImageView ivPrizePlace,
      @NonNull LinearLayout llResultsPhotoAndGeo, @NonNull Space sBotSpace,
      @NonNull Space sTopSpace, @NonNull TextView tvResultDate,
      @NonNull TextView tvResultDistanceAndTime, @NonNull TextView tvResultName,
      @NonNull TextView tvResultNumberOfPhotos, @NonNull View vVerticalDivider) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.divHorizontal = divHorizontal;
    this.ibResultSettings = ibResultSettings;
    this.ivGeoMark = ivGeoMark;
    this.ivPin = ivPin;
    this.ivPrizePlace = ivPrizePlace;
    this.llResultsPhotoAndGeo = llResultsPhotoAndGeo;
    this.sBotSpace = sBotSpace;
    this.sTopSpace = sTopSpace;
    this.tvResultDate = tvResultDate;
    this.tvResultDistanceAndTime = tvResultDistanceAndTime;
    this.tvResultName = tvResultName;
    this.tvResultNumberOfPhotos = tvResultNumberOfPhotos;
    this.vVerticalDivider = vVerticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the ConstraintLayout root that bind casts;
    // when attachToParent is true the root is added to parent afterwards, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.barrier;
      // Each lookup assigns to a typed local, so a view with the right id but a different class
      // fails with ClassCastException instead of reaching the missing-view path.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divHorizontal;
      MaterialDivider divHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (divHorizontal == null) {
        break missingId;
      }

      id = R.id.ibResultSettings;
      ImageButton ibResultSettings = ViewBindings.findChildViewById(rootView, id);
      if (ibResultSettings == null) {
        break missingId;
      }

      id = R.id.ivGeoMark;
      ImageView ivGeoMark = ViewBindings.findChildViewById(rootView, id);
      if (ivGeoMark == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.ivPrizePlace;
      ImageView ivPrizePlace = ViewBindings.findChildViewById(rootView, id);
      if (ivPrizePlace == null) {
        break missingId;
      }

      id = R.id.llResultsPhotoAndGeo;
      LinearLayout llResultsPhotoAndGeo = ViewBindings.findChildViewById(rootView, id);
      if (llResultsPhotoAndGeo == null) {
        break missingId;
      }

      id = R.id.sBotSpace;
      Space sBotSpace = ViewBindings.findChildViewById(rootView, id);
      if (sBotSpace == null) {
        break missingId;
      }

      id = R.id.sTopSpace;
      Space sTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (sTopSpace == null) {
        break missingId;
      }

      id = R.id.tvResultDate;
      TextView tvResultDate = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDate == null) {
        break missingId;
      }

      id = R.id.tvResultDistanceAndTime;
      TextView tvResultDistanceAndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDistanceAndTime == null) {
        break missingId;
      }

      id = R.id.tvResultName;
      TextView tvResultName = ViewBindings.findChildViewById(rootView, id);
      if (tvResultName == null) {
        break missingId;
      }

      id = R.id.tvResultNumberOfPhotos;
      TextView tvResultNumberOfPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNumberOfPhotos == null) {
        break missingId;
      }

      id = R.id.vVerticalDivider;
      // Last check; reaching the return below means all fourteen lookups succeeded.
      View vVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalDivider == null) {
        break missingId;
      }

      // The root cast runs after every lookup, so a root that is not a ConstraintLayout but has
      // all children present fails here with ClassCastException.
      return new ItemResultBinding((ConstraintLayout) rootView, barrier, divHorizontal,
          ibResultSettings, ivGeoMark, ivPin, ivPrizePlace, llResultsPhotoAndGeo, sBotSpace,
          sTopSpace, tvResultDate, tvResultDistanceAndTime, tvResultName, tvResultNumberOfPhotos,
          vVerticalDivider);
    }
    // Example: with barrier through tvResultName present and tvResultNumberOfPhotos absent, id
    // holds R.id.tvResultNumberOfPhotos and the message is Missing required view with ID: followed
    // by its package:id/tvResultNumberOfPhotos name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
