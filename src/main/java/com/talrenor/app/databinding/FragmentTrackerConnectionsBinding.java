/*
 * Connects the fragment_tracker_connections layout to typed references for ten of its views plus
 * the LinearLayoutCompat at its root. Either inflate method builds the view tree and hands it to
 * bind. bind looks each id up in a fixed order, then either returns an instance holding every
 * reference or throws naming the first id it could not find. Fields are final and only bind calls
 * the private constructor, so a caller never gets an instance with some views unset.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.talrenor.app.R;

/**
 * View binding for the fragment_tracker_connections layout.
 */
public final class FragmentTrackerConnectionsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the root's own class so callers need
   * no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnConnectTrackers;

  @NonNull
  public final ContentLoadingProgressBar connectionsProgressBar;

  @NonNull
  public final LinearLayoutCompat llConnectionSettings;

  @NonNull
  public final FrameLayout llConnectionSettingsHeader;

  @NonNull
  public final LinearLayoutCompat llTrackerConnectionsStackView;

  @NonNull
  public final ContentLoadingProgressBar settingsPogressBar;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final SwitchMaterial swPublishInFeed;

  @NonNull
  public final SwitchMaterial swTakeInStatistics;

  @NonNull
  public final TextView tvTrackerConnectionsEmptyText;

  /**
   * Private so that bind, after checking every view, is the one way to build an instance; each
   * argument is stored as is.
   */
  private FragmentTrackerConnectionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnConnectTrackers,
      @NonNull ContentLoadingProgressBar connectionsProgressBar,
      @NonNull LinearLayoutCompat llConnectionSettings,
      @NonNull FrameLayout llConnectionSettingsHeader,
      @NonNull LinearLayoutCompat llTrackerConnectionsStackView,
      @NonNull ContentLoadingProgressBar settingsPogressBar,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull SwitchMaterial swPublishInFeed,
      @NonNull SwitchMaterial swTakeInStatistics,
      @NonNull TextView tvTrackerConnectionsEmptyText) {
    this.rootView = rootView;
    this.btnConnectTrackers = btnConnectTrackers;
    this.connectionsProgressBar = connectionsProgressBar;
    this.llConnectionSettings = llConnectionSettings;
    this.llConnectionSettingsHeader = llConnectionSettingsHeader;
    this.llTrackerConnectionsStackView = llTrackerConnectionsStackView;
    this.settingsPogressBar = settingsPogressBar;
    this.srlRefresh = srlRefresh;
    this.swPublishInFeed = swPublishInFeed;
    this.swTakeInStatistics = swTakeInStatistics;
    this.tvTrackerConnectionsEmptyText = tvTrackerConnectionsEmptyText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller adds getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentTrackerConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can be resolved against it;
    // attaching is always left to the step below.
    View root = inflater.inflate(R.layout.fragment_tracker_connections, parent, false);
    // When attachToParent is true the parent must be non-null, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerConnectionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Leaving the labelled block with break skips the return, so control reaches the throw with id
    // set to the view last looked up.
    missingId: {
      id = R.id.btnConnectTrackers;
      // findChildViewById searches the views under rootView and returns null when none of them has
      // this id.
      MaterialButton btnConnectTrackers = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectTrackers == null) {
        break missingId;
      }

      id = R.id.connectionsProgressBar;
      ContentLoadingProgressBar connectionsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (connectionsProgressBar == null) {
        break missingId;
      }

      // Example: if the first two lookups succeed and this one returns null, id is still
      // R.id.llConnectionSettings on leaving the block, so the error names that entry and the
      // seven later views are not searched.
      id = R.id.llConnectionSettings;
      LinearLayoutCompat llConnectionSettings = ViewBindings.findChildViewById(rootView, id);
      if (llConnectionSettings == null) {
        break missingId;
      }

      id = R.id.llConnectionSettingsHeader;
      FrameLayout llConnectionSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (llConnectionSettingsHeader == null) {
        break missingId;
      }

      id = R.id.llTrackerConnectionsStackView;
      LinearLayoutCompat llTrackerConnectionsStackView = ViewBindings.findChildViewById(rootView, id);
      if (llTrackerConnectionsStackView == null) {
        break missingId;
      }

      id = R.id.settingsPogressBar;
      ContentLoadingProgressBar settingsPogressBar = ViewBindings.findChildViewById(rootView, id);
      if (settingsPogressBar == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.swPublishInFeed;
      SwitchMaterial swPublishInFeed = ViewBindings.findChildViewById(rootView, id);
      if (swPublishInFeed == null) {
        break missingId;
      }

      id = R.id.swTakeInStatistics;
      SwitchMaterial swTakeInStatistics = ViewBindings.findChildViewById(rootView, id);
      if (swTakeInStatistics == null) {
        break missingId;
      }

      id = R.id.tvTrackerConnectionsEmptyText;
      TextView tvTrackerConnectionsEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackerConnectionsEmptyText == null) {
        break missingId;
      }

      // Reached only once all ten lookups are non-null; the cast throws ClassCastException if the
      // view passed in is not a LinearLayoutCompat.
      return new FragmentTrackerConnectionsBinding((LinearLayoutCompat) rootView, btnConnectTrackers,
          connectionsProgressBar, llConnectionSettings, llConnectionSettingsHeader,
          llTrackerConnectionsStackView, settingsPogressBar, srlRefresh, swPublishInFeed,
          swTakeInStatistics, tvTrackerConnectionsEmptyText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
