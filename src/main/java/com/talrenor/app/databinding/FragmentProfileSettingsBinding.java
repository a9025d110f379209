/*
 * Holds the profile settings layout as one object, with a typed field for each of its ten child
 * views: an avatar, a user name label, two buttons and six cards, under a LinearLayoutCompat root.
 * Both inflate methods create the layout and pass it to bind. Callers can also pass an already
 * inflated root straight to bind. bind looks up each child by id in a fixed order and builds the
 * object only when all are found; otherwise it throws, naming the first id it could not find.
 */
package com.talrenor.app.databinding;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrenor.app.R;

public final class FragmentProfileSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as LinearLayoutCompat so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public view field points into the tree under rootView, and bind has already rejected null
   * for every one of them.
   */
  @NonNull
  public final AvatarView avProfileAvatar;

  @NonNull
  public final MaterialButton btnAbout;

  @NonNull
  public final MaterialButton btnFeedback;

  @NonNull
  public final MaterialCardView cvChangeProfile;

  @NonNull
  public final MaterialCardView cvDonations;

  @NonNull
  public final MaterialCardView cvLogout;

  @NonNull
  public final MaterialCardView cvNotificationsSettings;

  @NonNull
  public final MaterialCardView cvTrackerSettings;

  @NonNull
  public final MaterialCardView cvTrainingProgramms;

  @NonNull
  public final TextView tvProfileUserName;

  /**
   * Private, so an instance can only come from bind, after every argument has been checked.
   */
  private FragmentProfileSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AvatarView avProfileAvatar, @NonNull MaterialButton btnAbout,
      @NonNull MaterialButton btnFeedback, @NonNull MaterialCardView cvChangeProfile,
      @NonNull MaterialCardView cvDonations, @NonNull MaterialCardView cvLogout,
      @NonNull MaterialCardView cvNotificationsSettings,
      @NonNull MaterialCardView cvTrackerSettings,
      @NonNull MaterialCardView cvTrainingProgramms, @NonNull TextView tvProfileUserName) {
    this.rootView = rootView;
    this.avProfileAvatar = avProfileAvatar;
    this.btnAbout = btnAbout;
    this.btnFeedback = btnFeedback;
    this.cvChangeProfile = cvChangeProfile;
    this.cvDonations = cvDonations;
    this.cvLogout = cvLogout;
    this.cvNotificationsSettings = cvNotificationsSettings;
    this.cvTrackerSettings = cvTrackerSettings;
    this.cvTrainingProgramms = cvTrainingProgramms;
    this.tvProfileUserName = tvProfileUserName;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true, but it still gets
    // parent so the root receives layout params suited to it. Attaching is done by hand below and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a freshly inflated layout is checked the same way as a view
    // passed in from outside.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Each step sets id before searching, so an early exit leaves id at the first view not found.
    // For example, if the avatar and btnAbout are found but btnFeedback is absent, id is
    // R.id.btnFeedback and the six cards are never searched.
    missingId: {
      id = R.id.avProfileAvatar;
      AvatarView avProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avProfileAvatar == null) {
        break missingId;
      }

      id = R.id.btnAbout;
      MaterialButton btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      MaterialButton btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.cvChangeProfile;
      MaterialCardView cvChangeProfile = ViewBindings.findChildViewById(rootView, id);
      if (cvChangeProfile == null) {
        break missingId;
      }

      id = R.id.cvDonations;
      MaterialCardView cvDonations = ViewBindings.findChildViewById(rootView, id);
      if (cvDonations == null) {
        break missingId;
      }

      id = R.id.cvLogout;
      MaterialCardView cvLogout = ViewBindings.findChildViewById(rootView, id);
      if (cvLogout == null) {
        break missingId;
      }

      id = R.id.cvNotificationsSettings;
      MaterialCardView cvNotificationsSettings = ViewBindings.findChildViewById(rootView, id);
      if (cvNotificationsSettings == null) {
        break missingId;
      }

      id = R.id.cvTrackerSettings;
      MaterialCardView cvTrackerSettings = ViewBindings.findChildViewById(rootView, id);
      if (cvTrackerSettings == null) {
        break missingId;
      }

      id = R.id.cvTrainingProgramms;
      MaterialCardView cvTrainingProgramms = ViewBindings.findChildViewById(rootView, id);
      if (cvTrainingProgramms == null) {
        break missingId;
      }

      id = R.id.tvProfileUserName;
      TextView tvProfileUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUserName == null) {
        break missingId;
      }

      // The cast expects the layout's LinearLayoutCompat root; any other root type fails here with
      // a ClassCastException instead of the missing-view error.
      return new FragmentProfileSettingsBinding((LinearLayoutCompat) rootView, avProfileAvatar,
          btnAbout, btnFeedback, cvChangeProfile, cvDonations, cvLogout, cvNotificationsSettings,
          cvTrackerSettings, cvTrainingProgramms, tvProfileUserName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
