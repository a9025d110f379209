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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

/** A {@link androidx.viewbinding.ViewBinding} implementation for {@link com.talrenor.app.R.layout#item_community_extended_profile}. */
public final class ItemCommunityExtendedProfileBinding implements ViewBinding {
  /**
   * Root of item_community_extended_profile; not reachable through any public field other than
   * getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /** A {@link com.google.android.material.card.MaterialCardView} view that can be referenced from code-behind. */
  @NonNull
  public final MaterialCardView cvProfile;

  /** A {@link com.google.android.material.card.MaterialCardView} view that can be referenced from code-behind. */
  @NonNull
  public final MaterialCardView cvSubscribe;

  /** A {@link com.google.android.material.card.MaterialCardView} view that can be referenced from code-behind. */
  @NonNull
  public final MaterialCardView cvUserStatus;

  /** A {@link android.widget.FrameLayout} view that can be referenced from code-behind. */
  @NonNull
  public final FrameLayout flSubscribeBlur;

  /** A {@link android.widget.FrameLayout} view that can be referenced from code-behind. */
  @NonNull
  public final FrameLayout flUserStatusBlur;

  /** A {@link androidx.appcompat.widget.AppCompatImageView} view that can be referenced from code-behind. */
  @NonNull
  public final AppCompatImageView ivProfile;

  /** A {@link androidx.appcompat.widget.AppCompatImageView} view that can be referenced from code-behind. */
  @NonNull
  public final AppCompatImageView ivUserStatus;

  /** A {@link android.widget.TextView} view that can be referenced from code-behind. */
  @NonNull
  public final TextView tvSubscribe;

  /** A {@link android.widget.TextView} view that can be referenced from code-behind. */
  @NonNull
  public final TextView tvUserName;

  /**
   * Several parameters share a type: three MaterialCardView, two FrameLayout, two
   * AppCompatImageView and two TextView. Swapping two of the same type still compiles and silently
   * wires the wrong view, so the order must match the field names.
   */
  private ItemCommunityExtendedProfileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView cvProfile, @NonNull MaterialCardView cvSubscribe,
      @NonNull MaterialCardView cvUserStatus, @NonNull FrameLayout flSubscribeBlur,
      @NonNull FrameLayout flUserStatusBlur, @NonNull AppCompatImageView ivProfile,
      @NonNull AppCompatImageView ivUserStatus, @NonNull TextView tvSubscribe,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.cvProfile = cvProfile;
    this.cvSubscribe = cvSubscribe;
    this.cvUserStatus = cvUserStatus;
    this.flSubscribeBlur = flSubscribeBlur;
    this.flUserStatusBlur = flUserStatusBlur;
    this.ivProfile = ivProfile;
    this.ivUserStatus = ivUserStatus;
    this.tvSubscribe = tvSubscribe;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityExtendedProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only provides layout params, then adds the item view
   * explicitly. Passing attachToParent true with a null parent throws a NullPointerException at
   * addView.
   */
  @NonNull
  public static ItemCommunityExtendedProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_community_extended_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an item_community_extended_profile tree. The root must be a LinearLayoutCompat, or the
   * final cast throws ClassCastException. All nine children are required and there is no nested
   * binding.
   */
  @NonNull
  public static ItemCommunityExtendedProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A break jumps past the constructor call with id set to the failed lookup. When several views
    // are missing, the earliest one in this order is reported.
    missingId: {
      id = R.id.cvProfile;
      MaterialCardView cvProfile = ViewBindings.findChildViewById(rootView, id);
      if (cvProfile == null) {
        break missingId;
      }

      id = R.id.cvSubscribe;
      MaterialCardView cvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (cvSubscribe == null) {
        break missingId;
      }

      id = R.id.cvUserStatus;
      MaterialCardView cvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (cvUserStatus == null) {
        break missingId;
      }

      id = R.id.flSubscribeBlur;
      FrameLayout flSubscribeBlur = ViewBindings.findChildViewById(rootView, id);
      if (flSubscribeBlur == null) {
        break missingId;
      }

      id = R.id.flUserStatusBlur;
      FrameLayout flUserStatusBlur = ViewBindings.findChildViewById(rootView, id);
      if (flUserStatusBlur == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivUserStatus;
      AppCompatImageView ivUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivUserStatus == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ItemCommunityExtendedProfileBinding((LinearLayoutCompat) rootView, cvProfile,
          cvSubscribe, cvUserStatus, flSubscribeBlur, flUserStatusBlur, ivProfile, ivUserStatus,
          tvSubscribe, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
