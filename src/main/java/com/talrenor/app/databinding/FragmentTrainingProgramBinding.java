/*
 * Holds typed references to the views of the training-program screen: a ViewPager2, a TabLayout,
 * three cards, five text views, a GroupAvatarView, a NestedScrollView, a refresh layout and a
 * button. Every inflate goes through bind, which looks up fifteen IDs in a fixed order and stops
 * at the first missing one with an exception naming it. A constructed binding therefore never
 * holds a null field. The ConstraintLayout root is kept privately for getRoot and also exposed as
 * container; both refer to the same view.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.talrenor.app.R;
import com.talrenor.app.components.GroupAvatarView;

public final class FragmentTrainingProgramBinding implements ViewBinding {
  /**
   * The same object as container; it stays private and is reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConnectProgram;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialCardView cvConnectProgramBlock;

  @NonNull
  public final MaterialCardView cvProgramPrices;

  @NonNull
  public final MaterialCardView cvProgramTrainings;

  @NonNull
  public final AppCompatImageView ivArrowRight;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tlProgramImages;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvPreviousPrice;

  @NonNull
  public final TextView tvPriceNote;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final GroupAvatarView vAvatarsList;

  @NonNull
  public final ViewPager2 vpProgramImages;

  /**
   * Called only from bind after all fifteen lookups pass. The argument order must match bind's
   * call exactly: neighbors often share a type (three MaterialCardViews, five TextViews), so a
   * swapped pair would still compile but would bind the wrong views.
   */
  private FragmentTrainingProgramBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConnectProgram, @NonNull ConstraintLayout container,
      @NonNull MaterialCardView cvConnectProgramBlock, @NonNull MaterialCardView cvProgramPrices,
      @NonNull MaterialCardView cvProgramTrainings, @NonNull AppCompatImageView ivArrowRight,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull NestedScrollView scrollView,
      @NonNull TabLayout tlProgramImages, @NonNull TextView tvCurrentPrice,
      @NonNull TextView tvMenuTitle, @NonNull TextView tvPreviousPrice,
      @NonNull TextView tvPriceNote, @NonNull TextView tvProductDescription,
      @NonNull GroupAvatarView vAvatarsList, @NonNull ViewPager2 vpProgramImages) {
    this.rootView = rootView;
    this.btnConnectProgram = btnConnectProgram;
    this.container = container;
    this.cvConnectProgramBlock = cvConnectProgramBlock;
    this.cvProgramPrices = cvProgramPrices;
    this.cvProgramTrainings = cvProgramTrainings;
    this.ivArrowRight = ivArrowRight;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.tlProgramImages = tlProgramImages;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvMenuTitle = tvMenuTitle;
    this.tvPreviousPrice = tvPreviousPrice;
    this.tvPriceNote = tvPriceNote;
    this.tvProductDescription = tvProductDescription;
    this.vAvatarsList = vAvatarsList;
    this.vpProgramImages = vpProgramImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false so root is the layout's own root for bind, then
    // adds it by hand. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_training_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingProgramBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.btnConnectProgram;
      // The lookup's result is cast to the declared type on assignment. A view that has this ID
      // but a different class throws ClassCastException instead of taking the missing-ID path.
      MaterialButton btnConnectProgram = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectProgram == null) {
        break missingId;
      }

      // The root cast comes after the first lookup, so a missing btnConnectProgram is reported
      // before a wrong root type is detected.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cvConnectProgramBlock;
      MaterialCardView cvConnectProgramBlock = ViewBindings.findChildViewById(rootView, id);
      if (cvConnectProgramBlock == null) {
        break missingId;
      }

      id = R.id.cvProgramPrices;
      MaterialCardView cvProgramPrices = ViewBindings.findChildViewById(rootView, id);
      if (cvProgramPrices == null) {
        break missingId;
      }

      id = R.id.cvProgramTrainings;
      MaterialCardView cvProgramTrainings = ViewBindings.findChildViewById(rootView, id);
      if (cvProgramTrainings == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      AppCompatImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tlProgramImages;
      TabLayout tlProgramImages = ViewBindings.findChildViewById(rootView, id);
      if (tlProgramImages == null) {
        break missingId;
      }

      id = R.id.tvCurrentPrice;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tvMenuTitle;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = R.id.tvPreviousPrice;
      TextView tvPreviousPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceNote;
      TextView tvPriceNote = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNote == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.vAvatarsList;
      GroupAvatarView vAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (vAvatarsList == null) {
        break missingId;
      }

      id = R.id.vpProgramImages;
      ViewPager2 vpProgramImages = ViewBindings.findChildViewById(rootView, id);
      if (vpProgramImages == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through container, as the same object; the
      // remaining arguments follow the constructor's order one for one.
      return new FragmentTrainingProgramBinding((ConstraintLayout) rootView, btnConnectProgram,
          container, cvConnectProgramBlock, cvProgramPrices, cvProgramTrainings, ivArrowRight,
          refreshLayout, scrollView, tlProgramImages, tvCurrentPrice, tvMenuTitle, tvPreviousPrice,
          tvPriceNote, tvProductDescription, vAvatarsList, vpProgramImages);
    }
    // Example: if tvPriceNote is absent, the ten lookups before it succeed, id holds
    // R.id.tvPriceNote, and the message names that resource. tvProductDescription, vAvatarsList
    // and vpProgramImages are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
