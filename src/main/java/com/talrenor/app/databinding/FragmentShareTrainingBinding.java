/*
 * Gives callers typed references to the widgets of the fragment_share_training layout, so they
 * never look up ids themselves. inflate builds the view tree from that layout, adds it to a parent
 * if asked, and hands the root to bind. bind looks up each required child by id in a fixed order.
 * Only when every lookup succeeds does it call the private constructor, which stores the views in
 * final fields. A missing view stops the lookups at the first absent id and is reported as a
 * NullPointerException carrying that id's resource name; the object itself holds references only
 * and keeps no other state.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.talrenor.app.R;

/**
 * Every public field is non-null once an instance exists, because bind reaches the constructor
 * only after all of its null checks pass. The fields are final, so a binding refers to the same
 * view instances for its whole lifetime.
 */
public final class FragmentShareTrainingBinding implements ViewBinding {
  /**
   * The root handed to bind; getRoot returns it, and it is the same object as container because
   * bind casts this one root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEmojiState;

  @NonNull
  public final MaterialButton btnImageState;

  @NonNull
  public final MaterialButton btnMap;

  @NonNull
  public final MaterialButton btnPhoto;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final MaterialButton btnTextBackgroundColor;

  @NonNull
  public final MaterialButton btnTextColor;

  @NonNull
  public final MaterialButton btnTextState;

  @NonNull
  public final MaterialButton btnTrackState;

  @NonNull
  public final ChipGroup cgFonts;

  /**
   * Not found by id: bind assigns the root view itself here, so container == getRoot() and no
   * missing-view check ever covers it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flEditTexts;

  @NonNull
  public final FrameLayout flImages;

  @NonNull
  public final FrameLayout flSelectedImage;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivSelectedImage;

  @NonNull
  public final AppCompatImageView ivTrash;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat5;

  @NonNull
  public final LinearLayoutCompat llEditInstruments;

  @NonNull
  public final LinearLayoutCompat llFieldsContainer;

  @NonNull
  public final LinearLayoutCompat llTrainingParameters;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final Slider slFontSize;

  @NonNull
  public final MaterialButtonToggleGroup tgShareTrainingImageType;

  @NonNull
  public final TextView tvActivityType;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final EmojiPickerView vEmojiPicker;

  /**
   * Private, so instances come only from bind, either directly or through inflate. It copies
   * references and does no checking of its own; it relies entirely on bind's null checks.
   */
  private FragmentShareTrainingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEmojiState, @NonNull MaterialButton btnImageState,
      @NonNull MaterialButton btnMap, @NonNull MaterialButton btnPhoto,
      @NonNull MaterialButton btnShare, @NonNull MaterialButton btnTextBackgroundColor,
      @NonNull MaterialButton btnTextColor, @NonNull MaterialButton btnTextState,
      @NonNull MaterialButton btnTrackState, @NonNull ChipGroup cgFonts,
      @NonNull ConstraintLayout container, @NonNull FrameLayout flEditTexts,
      @NonNull FrameLayout flImages, @NonNull FrameLayout flSelectedImage,
      @NonNull AppCompatImageView ivLogo, @NonNull AppCompatImageView ivSelectedImage,
      @NonNull AppCompatImageView ivTrash, @NonNull LinearLayoutCompat linearLayoutCompat2,
      @NonNull LinearLayoutCompat linearLayoutCompat5, @NonNull LinearLayoutCompat llEditInstruments,
      @NonNull LinearLayoutCompat llFieldsContainer,
      @NonNull LinearLayoutCompat llTrainingParameters,
      @NonNull ContentLoadingProgressBar progress, @NonNull RecyclerView rvImages,
      @NonNull Slider slFontSize, @NonNull MaterialButtonToggleGroup tgShareTrainingImageType,
      @NonNull TextView tvActivityType, @NonNull TextView tvDistance, @NonNull TextView tvDuration,
      @NonNull TextView tvPace, @NonNull EmojiPickerView vEmojiPicker) {
    this.rootView = rootView;
    this.btnEmojiState = btnEmojiState;
    this.btnImageState = btnImageState;
    this.btnMap = btnMap;
    this.btnPhoto = btnPhoto;
    this.btnShare = btnShare;
    this.btnTextBackgroundColor = btnTextBackgroundColor;
    this.btnTextColor = btnTextColor;
    this.btnTextState = btnTextState;
    this.btnTrackState = btnTrackState;
    this.cgFonts = cgFonts;
    this.container = container;
    this.flEditTexts = flEditTexts;
    this.flImages = flImages;
    this.flSelectedImage = flSelectedImage;
    this.ivLogo = ivLogo;
    this.ivSelectedImage = ivSelectedImage;
    this.ivTrash = ivTrash;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.linearLayoutCompat5 = linearLayoutCompat5;
    this.llEditInstruments = llEditInstruments;
    this.llFieldsContainer = llFieldsContainer;
    this.llTrainingParameters = llTrainingParameters;
    this.progress = progress;
    this.rvImages = rvImages;
    this.slFontSize = slFontSize;
    this.tgShareTrainingImageType = tgShareTrainingImageType;
    this.tvActivityType = tvActivityType;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvPace = tvPace;
    this.vEmojiPicker = vEmojiPicker;
  }

  /**
   * Returns ConstraintLayout, narrowing the ViewBinding return type, so callers can use
   * layout-specific methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the XML root's layout attributes get no parent to build
   * layout params from, and the view is attached nowhere; the caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentShareTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attachToParent is true, so the inflater returns the
    // layout's own root rather than the parent. The parent is still used to build layout params
    // for that root, and root stays the ConstraintLayout that bind expects.
    View root = inflater.inflate(R.layout.fragment_share_training, parent, false);
    // Attachment is done by hand instead of by the inflater; addView appends root as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches from root downward, so attaching root first does not change which views it
    // finds.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout's tree: it is cast to ConstraintLayout, and a
   * ClassCastException results otherwise. Each lookup's result type is inferred from its local
   * variable. A view with the right id but the wrong class therefore fails with ClassCastException
   * at assignment rather than taking the missing-view path.
   */
  @NonNull
  public static FragmentShareTrainingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed.
    // Example: if btnEmojiState and btnImageState are found but btnMap is not, id equals
    // R.id.btnMap when the exception is built.
    missingId: {
      // The checks run in this order, so when several views are missing, only the first one in
      // this sequence is reported.
      id = R.id.btnEmojiState;
      MaterialButton btnEmojiState = ViewBindings.findChildViewById(rootView, id);
      if (btnEmojiState == null) {
        break missingId;
      }

      id = R.id.btnImageState;
      MaterialButton btnImageState = ViewBindings.findChildViewById(rootView, id);
      if (btnImageState == null) {
        break missingId;
      }

      id = R.id.btnMap;
      MaterialButton btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.btnPhoto;
      MaterialButton btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnTextBackgroundColor;
      MaterialButton btnTextBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (btnTextBackgroundColor == null) {
        break missingId;
      }

      id = R.id.btnTextColor;
      MaterialButton btnTextColor = ViewBindings.findChildViewById(rootView, id);
      if (btnTextColor == null) {
        break missingId;
      }

      id = R.id.btnTextState;
      MaterialButton btnTextState = ViewBindings.findChildViewById(rootView, id);
      if (btnTextState == null) {
        break missingId;
      }

      id = R.id.btnTrackState;
      MaterialButton btnTrackState = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackState == null) {
        break missingId;
      }

      id = R.id.cgFonts;
      ChipGroup cgFonts = ViewBindings.findChildViewById(rootView, id);
      if (cgFonts == null) {
        break missingId;
      }

      // An unchecked cast of the root itself, not a lookup, so it needs no id assignment and no
      // null check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.flEditTexts;
      FrameLayout flEditTexts = ViewBindings.findChildViewById(rootView, id);
      if (flEditTexts == null) {
        break missingId;
      }

      id = R.id.flImages;
      FrameLayout flImages = ViewBindings.findChildViewById(rootView, id);
      if (flImages == null) {
        break missingId;
      }

      id = R.id.flSelectedImage;
      FrameLayout flSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (flSelectedImage == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivSelectedImage;
      AppCompatImageView ivSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedImage == null) {
        break missingId;
      }

      id = R.id.ivTrash;
      AppCompatImageView ivTrash = ViewBindings.findChildViewById(rootView, id);
      if (ivTrash == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat2;
      LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat5;
      LinearLayoutCompat linearLayoutCompat5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat5 == null) {
        break missingId;
      }

      id = R.id.llEditInstruments;
      LinearLayoutCompat llEditInstruments = ViewBindings.findChildViewById(rootView, id);
      if (llEditInstruments == null) {
        break missingId;
      }

      id = R.id.llFieldsContainer;
      LinearLayoutCompat llFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFieldsContainer == null) {
        break missingId;
      }

      id = R.id.llTrainingParameters;
      LinearLayoutCompat llTrainingParameters = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingParameters == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.slFontSize;
      Slider slFontSize = ViewBindings.findChildViewById(rootView, id);
      if (slFontSize == null) {
        break missingId;
      }

      id = R.id.tgShareTrainingImageType;
      MaterialButtonToggleGroup tgShareTrainingImageType = ViewBindings.findChildViewById(rootView, id);
      if (tgShareTrainingImageType == null) {
        break missingId;
      }

      id = R.id.tvActivityType;
      TextView tvActivityType = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityType == null) {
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

      id = R.id.tvPace;
      TextView tvPace = ViewBindings.findChildViewById(rootView, id);
      if (tvPace == null) {
        break missingId;
      }

      // Last of the 30 id lookups; passing it means every required view is present.
      id = R.id.vEmojiPicker;
      EmojiPickerView vEmojiPicker = ViewBindings.findChildViewById(rootView, id);
      if (vEmojiPicker == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many arguments share a type,
      // such as the nine MaterialButtons, so swapping two would still compile but would bind the
      // wrong widgets to the fields.
      return new FragmentShareTrainingBinding((ConstraintLayout) rootView, btnEmojiState,
          btnImageState, btnMap, btnPhoto, btnShare, btnTextBackgroundColor, btnTextColor,
          btnTextState, btnTrackState, cgFonts, container, flEditTexts, flImages, flSelectedImage,
          ivLogo, ivSelectedImage, ivTrash, linearLayoutCompat2, linearLayoutCompat5,
          llEditInstruments, llFieldsContainer, llTrainingParameters, progress, rvImages,
          slFontSize, tgShareTrainingImageType, tvActivityType, tvDistance, tvDuration, tvPace,
          vEmojiPicker);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // If the id is not a known resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
