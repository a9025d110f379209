/*
 * Turns the activity_hello_screen layout into typed fields: a ConstraintLayout root with an action
 * card, alert title, text and type icon, a NestedScrollView, top and bottom gradient frames, a
 * background image and a close label. inflate builds the views from the layout resource and hands
 * them to bind, which can also wrap an existing hierarchy. bind first casts the root, then
 * requires nine children in a fixed order, and throws a NullPointerException naming the first id
 * it cannot find. The constructor runs only after all of them are found.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrenor.app.R;

public final class ActivityHelloScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root ConstraintLayout itself under a public name, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final CardView cvActionButton;

  /**
   * The field is declared as TextView, and findChildViewById is generic. A view with this id of
   * any other type therefore throws ClassCastException in bind instead of being stored.
   */
  @NonNull
  public final TextView etAlertText;

  @NonNull
  public final NestedScrollView etScrollView;

  @NonNull
  public final FrameLayout flBottomGradient;

  @NonNull
  public final FrameLayout flTopGradient;

  @NonNull
  public final ImageView ivAlertType;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvCloseText;

  private ActivityHelloScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull CardView cvActionButton,
      @NonNull TextView etAlertText, @NonNull NestedScrollView etScrollView,
      @NonNull FrameLayout flBottomGradient, @NonNull FrameLayout flTopGradient,
      @NonNull ImageView ivAlertType, @NonNull AppCompatImageView ivBackground,
      @NonNull TextView tvAlertTitle, @NonNull TextView tvCloseText) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.cvActionButton = cvActionButton;
    this.etAlertText = etAlertText;
    this.etScrollView = etScrollView;
    this.flBottomGradient = flBottomGradient;
    this.flTopGradient = flTopGradient;
    this.ivAlertType = ivAlertType;
    this.ivBackground = ivBackground;
    this.tvAlertTitle = tvAlertTitle;
    this.tvCloseText = tvCloseText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelloScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelloScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params for the root, and passing false makes inflate return
    // the new root, not parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hello_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelloScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out here with id still set to the view being sought, which the code
    // after the block turns into the error message.
    missingId: {
      // The root is cast first and never looked up, since findChildViewById searches only
      // descendants. A root of another type throws ClassCastException before any child is checked.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.cvActionButton;
      CardView cvActionButton = ViewBindings.findChildViewById(rootView, id);
      if (cvActionButton == null) {
        break missingId;
      }

      id = R.id.etAlertText;
      TextView etAlertText = ViewBindings.findChildViewById(rootView, id);
      if (etAlertText == null) {
        break missingId;
      }

      id = R.id.etScrollView;
      NestedScrollView etScrollView = ViewBindings.findChildViewById(rootView, id);
      if (etScrollView == null) {
        break missingId;
      }

      id = R.id.flBottomGradient;
      FrameLayout flBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (flBottomGradient == null) {
        break missingId;
      }

      id = R.id.flTopGradient;
      FrameLayout flTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (flTopGradient == null) {
        break missingId;
      }

      id = R.id.ivAlertType;
      ImageView ivAlertType = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertType == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tvAlertTitle;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tvCloseText;
      TextView tvCloseText = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseText == null) {
        break missingId;
      }

      // The lookups run in order and stop at the first miss. For example, if both ivAlertType and
      // tvCloseText were missing, only ivAlertType would be reported, because it is checked first.
      return new ActivityHelloScreenBinding((ConstraintLayout) rootView, clContainer,
          cvActionButton, etAlertText, etScrollView, flBottomGradient, flTopGradient, ivAlertType,
          ivBackground, tvAlertTitle, tvCloseText);
    }
    // The resource name comes back as "package:id/name", e.g. ending in ":id/cvActionButton" when
    // the action card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
