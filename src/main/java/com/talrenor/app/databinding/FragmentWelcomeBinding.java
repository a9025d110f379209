/*
 * Binds the fragment_welcome layout, rooted at a ConstraintLayout, to fourteen typed fields, one
 * of them the app's own UnderlinedTitleButton. inflate expands the layout resource and passes the
 * root to bind. bind resolves each child by ID in field order and builds the binding only when all
 * fourteen exist; otherwise it throws with the first missing ID. Callers hold the returned object
 * and read its fields or getRoot, and it keeps no state beyond those references.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.talrenor.app.R;
import com.talrenor.app.components.UnderlinedTitleButton;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up like every other field, so the view carrying this ID must be an
   * UnderlinedTitleButton or a subclass of it.
   */
  @NonNull
  public final UnderlinedTitleButton btnContinueWithoutRegister;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialCardView cvFemale;

  @NonNull
  public final MaterialCardView cvMale;

  @NonNull
  public final FrameLayout flPromo;

  /**
   * Typed as LinearLayout despite the fl prefix; bind checks the declared class, not the name.
   */
  @NonNull
  public final LinearLayout flUserAgreement;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivPromo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llGenderCards;

  /**
   * Likewise typed FrameLayout, not LinearLayout, whatever the ll prefix suggests.
   */
  @NonNull
  public final FrameLayout llLogo;

  @NonNull
  public final MaterialTextView tvPromo;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Every argument has passed bind's null check before this runs, so the fields are never null.
   */
  private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull UnderlinedTitleButton btnContinueWithoutRegister, @NonNull MaterialButton btnLogin,
      @NonNull MaterialCardView cvFemale, @NonNull MaterialCardView cvMale,
      @NonNull FrameLayout flPromo, @NonNull LinearLayout flUserAgreement,
      @NonNull AppCompatImageView ivLogo, @NonNull AppCompatImageView ivPromo,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llGenderCards,
      @NonNull FrameLayout llLogo, @NonNull MaterialTextView tvPromo,
      @NonNull TextView tvUserAgreement, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnContinueWithoutRegister = btnContinueWithoutRegister;
    this.btnLogin = btnLogin;
    this.cvFemale = cvFemale;
    this.cvMale = cvMale;
    this.flPromo = flPromo;
    this.flUserAgreement = flUserAgreement;
    this.ivLogo = ivLogo;
    this.ivPromo = ivPromo;
    this.linearLayout = linearLayout;
    this.llGenderCards = llGenderCards;
    this.llLogo = llLogo;
    this.tvPromo = tvPromo;
    this.tvUserAgreement = tvUserAgreement;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself, the view that bind
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the flag is honoured by adding the view by hand.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen checks share one exit: whichever null check fires first breaks here, with id naming
    // that view.
    missingId: {
      id = R.id.btnContinueWithoutRegister;
      // findChildViewById walks the descendants of rootView and returns null when none has the ID.
      UnderlinedTitleButton btnContinueWithoutRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueWithoutRegister == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cvFemale;
      MaterialCardView cvFemale = ViewBindings.findChildViewById(rootView, id);
      if (cvFemale == null) {
        break missingId;
      }

      id = R.id.cvMale;
      MaterialCardView cvMale = ViewBindings.findChildViewById(rootView, id);
      if (cvMale == null) {
        break missingId;
      }

      id = R.id.flPromo;
      FrameLayout flPromo = ViewBindings.findChildViewById(rootView, id);
      if (flPromo == null) {
        break missingId;
      }

      id = R.id.flUserAgreement;
      LinearLayout flUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (flUserAgreement == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPromo;
      AppCompatImageView ivPromo = ViewBindings.findChildViewById(rootView, id);
      if (ivPromo == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llGenderCards;
      LinearLayout llGenderCards = ViewBindings.findChildViewById(rootView, id);
      if (llGenderCards == null) {
        break missingId;
      }

      id = R.id.llLogo;
      FrameLayout llLogo = ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.tvPromo;
      MaterialTextView tvPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Reached only with all fourteen views found; a root that is not a ConstraintLayout throws
      // ClassCastException at the cast.
      return new FragmentWelcomeBinding((ConstraintLayout) rootView, btnContinueWithoutRegister,
          btnLogin, cvFemale, cvMale, flPromo, flUserAgreement, ivLogo, ivPromo, linearLayout,
          llGenderCards, llLogo, tvPromo, tvUserAgreement, tvWelcome);
    }
    // Example: if btnLogin through ivPromo are found but linearLayout is absent, id holds
    // R.id.linearLayout. The message names it in package:id/linearLayout form, and no later ID is
    // examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
