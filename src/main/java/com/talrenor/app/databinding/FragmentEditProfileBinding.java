package com.talrenor.app.databinding;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;

/**
 * A view binding in a class that allows you to more easily write code that interacts with views.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
  /**
   * The root view of a binding class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Every view field is non-null once an instance exists, because bind checks each lookup before
   * calling the constructor. Callers need no null checks.
   */
  public final AvatarView avProfileAvatar;

  public final MaterialButton btnChangeAvatar;

  public final MaterialButton btnTimezone;

  public final MaterialCardView cvAboutUser;

  public final MaterialCardView cvChangePassword;

  public final MaterialCardView cvDeleteProfile;

  public final MaterialCardView cvMyResults;

  public final TextInputEditText etEmail;

  public final TextInputEditText etName;

  public final TextInputEditText etPhone;

  public final TextInputEditText etSurname;

  public final ContentLoadingProgressBar progress;

  public final SwipeRefreshLayout srlRefresh;

  public final TextInputLayout tiEmail;

  public final TextInputLayout tiName;

  public final TextInputLayout tiPhone;

  public final TextInputLayout tiSurname;

  /**
   * Private, so bind is the only way to build an instance and the per-view null checks cannot be
   * skipped. Arguments must follow the order shown: many share a type, so swapping two would still
   * compile but bind the wrong views.
   */
  private FragmentEditProfileBinding(@NonNull final LinearLayoutCompat rootView,
      final AvatarView avProfileAvatar,
      final MaterialButton btnChangeAvatar,
      final MaterialButton btnTimezone,
      final MaterialCardView cvAboutUser,
      final MaterialCardView cvChangePassword,
      final MaterialCardView cvDeleteProfile,
      final MaterialCardView cvMyResults,
      final TextInputEditText etEmail,
      final TextInputEditText etName,
      final TextInputEditText etPhone,
      final TextInputEditText etSurname,
      final ContentLoadingProgressBar progress,
      final SwipeRefreshLayout srlRefresh,
      final TextInputLayout tiEmail,
      final TextInputLayout tiName,
      final TextInputLayout tiPhone,
      final TextInputLayout tiSurname) {
    this.rootView = rootView;
    this.avProfileAvatar = avProfileAvatar;
    this.btnChangeAvatar = btnChangeAvatar;
    this.btnTimezone = btnTimezone;
    this.cvAboutUser = cvAboutUser;
    this.cvChangePassword = cvChangePassword;
    this.cvDeleteProfile = cvDeleteProfile;
    this.cvMyResults = cvMyResults;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etSurname = etSurname;
    this.progress = progress;
    this.srlRefresh = srlRefresh;
    this.tiEmail = tiEmail;
    this.tiName = tiName;
    this.tiPhone = tiPhone;
    this.tiSurname = tiSurname;
  }

  /**
   * Get the root view associated with this binding.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returned as LinearLayoutCompat rather than View, so callers get the concrete root type
    // without a cast.
    return rootView;
  }

  /**
   * Inflates a new binding from the passed layoutInflater.
   * 
   * @param inflater    The {@link LayoutInflater} used to inflate the binding layout.
   * @return A new instance of this view binding.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not derived from any container, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new binding from the passed layoutInflater.
   * 
   * @param inflater    The {@link LayoutInflater} used to inflate the binding layout.
   * @param parent      The parent that this binding should be attached to. This method should only be used
   *                    when the binding should be attached to the parent within this method.
   * @param attachToParent Whether the binding should be attached to the parent within this method.
   *                    If false, the {@code parent} is only used to create the correct subclass of
   *                    LayoutParams for the root view in the binding.
   * @return A new instance of this view binding.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull final LayoutInflater inflater,
      @androidx.annotation.Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // inflates the layout according to the given view binding.
    final View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    // if attachToParent is true, the new inflated root will be added to the parent object; otherwise,
    // no view will be added.
    if (attachToParent) {
      // The inflater is always told not to attach, and the view is added here instead. This way
      // the binding wraps the inflated root rather than the parent. parent must be non-null when
      // attachToParent is true, or this call throws NullPointerException.
      parent.addView(root);
    }
    // bind the rootview layout to the binding class
    return bind(root);
  }

  /**
   * Binds the given root view to a new {@link FragmentEditProfileBinding} instance.
   * 
   * @param rootView  The root view.
   * @return An instance of view binding with variables for all views.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull final View rootView) {
    // Holds the ID of the lookup in progress. After a break it still names the first view that was
    // not found, which the exception below reports.
    int id;
    // Any failed lookup breaks out of this block to the throw below. Reaching the return means
    // every view was found. When several views are absent, the lookup order decides which ID is
    // reported.
    missingId: {
      id = R.id.avProfileAvatar;
      final AvatarView avProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avProfileAvatar == null) {
        break missingId;
      }

      id = R.id.btnChangeAvatar;
      final MaterialButton btnChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAvatar == null) {
        break missingId;
      }

      id = R.id.btnTimezone;
      final MaterialButton btnTimezone = ViewBindings.findChildViewById(rootView, id);
      if (btnTimezone == null) {
        break missingId;
      }

      id = R.id.cvAboutUser;
      final MaterialCardView cvAboutUser = ViewBindings.findChildViewById(rootView, id);
      if (cvAboutUser == null) {
        break missingId;
      }

      id = R.id.cvChangePassword;
      final MaterialCardView cvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (cvChangePassword == null) {
        break missingId;
      }

      id = R.id.cvDeleteProfile;
      final MaterialCardView cvDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (cvDeleteProfile == null) {
        break missingId;
      }

      id = R.id.cvMyResults;
      final MaterialCardView cvMyResults = ViewBindings.findChildViewById(rootView, id);
      if (cvMyResults == null) {
        break missingId;
      }

      id = R.id.etEmail;
      final TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      final TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      final TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etSurname;
      final TextInputEditText etSurname = ViewBindings.findChildViewById(rootView, id);
      if (etSurname == null) {
        break missingId;
      }

      id = R.id.progress;
      final ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      final SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tiEmail;
      final TextInputLayout tiEmail = ViewBindings.findChildViewById(rootView, id);
      if (tiEmail == null) {
        break missingId;
      }

      id = R.id.tiName;
      final TextInputLayout tiName = ViewBindings.findChildViewById(rootView, id);
      if (tiName == null) {
        break missingId;
      }

      id = R.id.tiPhone;
      final TextInputLayout tiPhone = ViewBindings.findChildViewById(rootView, id);
      if (tiPhone == null) {
        break missingId;
      }

      id = R.id.tiSurname;
      final TextInputLayout tiSurname = ViewBindings.findChildViewById(rootView, id);
      if (tiSurname == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayoutCompat, for example when bind
      // is given the root of another layout.
      return new FragmentEditProfileBinding((LinearLayoutCompat) rootView, avProfileAvatar,
          btnChangeAvatar, btnTimezone, cvAboutUser, cvChangePassword, cvDeleteProfile, cvMyResults,
          etEmail, etName, etPhone, etSurname, progress, srlRefresh, tiEmail, tiName, tiPhone,
          tiSurname);
    }
    // getResourceName returns the full name, such as "com.talrenor.app:id/etPhone", so the message
    // names the layout entry that is missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
