/*
 * Gives typed access to the twelve checkboxes and the refresh layout of the
 * fragment_notification_settings layout, whose root is a LinearLayoutCompat. inflate builds the
 * layout and passes its root to bind, and bind can also be called directly on an existing tree.
 * bind fills every field or throws, so a binding instance never holds a null view. The checkboxes
 * come in pairs per topic, one ending in Email and one in Push, and bind looks them up pair by
 * pair in that order.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.talrenor.app.R;

/**
 * Every field is final and assigned once in the private constructor, so the set of views cannot
 * change after bind returns.
 */
public final class FragmentNotificationSettingsBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the view it is given to LinearLayoutCompat, so any other
   * root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCheckBox cbNewFeedItemEmail;

  @NonNull
  public final MaterialCheckBox cbNewFeedItemPush;

  @NonNull
  public final MaterialCheckBox cbNewQuestionAnswerEmail;

  @NonNull
  public final MaterialCheckBox cbNewQuestionAnswerPush;

  @NonNull
  public final MaterialCheckBox cbNewTrainingCommentEmail;

  @NonNull
  public final MaterialCheckBox cbNewTrainingCommentPush;

  @NonNull
  public final MaterialCheckBox cbStagePaymentEmail;

  @NonNull
  public final MaterialCheckBox cbStagePaymentPush;

  @NonNull
  public final MaterialCheckBox cbTrainingMissedEmail;

  @NonNull
  public final MaterialCheckBox cbTrainingMissedPush;

  @NonNull
  public final MaterialCheckBox cbTrainingReminderEmail;

  @NonNull
  public final MaterialCheckBox cbTrainingReminderPush;

  /**
   * This view is looked up after all the checkboxes, so it is reported as missing only when all
   * twelve checkboxes were found.
   */
  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  /**
   * Called only from bind, once all thirteen lookups have returned non-null views.
   */
  private FragmentNotificationSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCheckBox cbNewFeedItemEmail, @NonNull MaterialCheckBox cbNewFeedItemPush,
      @NonNull MaterialCheckBox cbNewQuestionAnswerEmail,
      @NonNull MaterialCheckBox cbNewQuestionAnswerPush,
      @NonNull MaterialCheckBox cbNewTrainingCommentEmail,
      @NonNull MaterialCheckBox cbNewTrainingCommentPush,
      @NonNull MaterialCheckBox cbStagePaymentEmail, @NonNull MaterialCheckBox cbStagePaymentPush,
      @NonNull MaterialCheckBox cbTrainingMissedEmail,
      @NonNull MaterialCheckBox cbTrainingMissedPush,
      @NonNull MaterialCheckBox cbTrainingReminderEmail,
      @NonNull MaterialCheckBox cbTrainingReminderPush,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.cbNewFeedItemEmail = cbNewFeedItemEmail;
    this.cbNewFeedItemPush = cbNewFeedItemPush;
    this.cbNewQuestionAnswerEmail = cbNewQuestionAnswerEmail;
    this.cbNewQuestionAnswerPush = cbNewQuestionAnswerPush;
    this.cbNewTrainingCommentEmail = cbNewTrainingCommentEmail;
    this.cbNewTrainingCommentPush = cbNewTrainingCommentPush;
    this.cbStagePaymentEmail = cbStagePaymentEmail;
    this.cbStagePaymentPush = cbStagePaymentPush;
    this.cbTrainingMissedEmail = cbTrainingMissedEmail;
    this.cbTrainingMissedPush = cbTrainingMissedPush;
    this.cbTrainingReminderEmail = cbTrainingReminderEmail;
    this.cbTrainingReminderPush = cbTrainingReminderPush;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Use this when the view will be placed later. Without a parent, the root's layout_ attributes
   * have no container to resolve against, and nothing is attached.
   */
  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root rather than parent. bind needs
    // that root so it can cast it to LinearLayoutCompat.
    View root = inflater.inflate(R.layout.fragment_notification_settings, parent, false);
    // The view is attached here only on request. With attachToParent true, a null parent fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a complete binding or throws NullPointerException naming the first missing ID; it
   * never returns null.
   */
  @NonNull
  public static FragmentNotificationSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the ID that failed. For example, if cbStagePaymentEmail is absent, the first six lookups
    // succeed, the seventh breaks out, and the message names that ID.
    missingId: {
      id = R.id.cbNewFeedItemEmail;
      MaterialCheckBox cbNewFeedItemEmail = ViewBindings.findChildViewById(rootView, id);
      if (cbNewFeedItemEmail == null) {
        break missingId;
      }

      id = R.id.cbNewFeedItemPush;
      MaterialCheckBox cbNewFeedItemPush = ViewBindings.findChildViewById(rootView, id);
      if (cbNewFeedItemPush == null) {
        break missingId;
      }

      id = R.id.cbNewQuestionAnswerEmail;
      MaterialCheckBox cbNewQuestionAnswerEmail = ViewBindings.findChildViewById(rootView, id);
      if (cbNewQuestionAnswerEmail == null) {
        break missingId;
      }

      id = R.id.cbNewQuestionAnswerPush;
      MaterialCheckBox cbNewQuestionAnswerPush = ViewBindings.findChildViewById(rootView, id);
      if (cbNewQuestionAnswerPush == null) {
        break missingId;
      }

      id = R.id.cbNewTrainingCommentEmail;
      MaterialCheckBox cbNewTrainingCommentEmail = ViewBindings.findChildViewById(rootView, id);
      if (cbNewTrainingCommentEmail == null) {
        break missingId;
      }

      id = R.id.cbNewTrainingCommentPush;
      MaterialCheckBox cbNewTrainingCommentPush = ViewBindings.findChildViewById(rootView, id);
      if (cbNewTrainingCommentPush == null) {
        break missingId;
      }

      id = R.id.cbStagePaymentEmail;
      MaterialCheckBox cbStagePaymentEmail = ViewBindings.findChildViewById(rootView, id);
      if (cbStagePaymentEmail == null) {
        break missingId;
      }

      id = R.id.cbStagePaymentPush;
      MaterialCheckBox cbStagePaymentPush = ViewBindings.findChildViewById(rootView, id);
      if (cbStagePaymentPush == null) {
        break missingId;
      }

      id = R.id.cbTrainingMissedEmail;
      MaterialCheckBox cbTrainingMissedEmail = ViewBindings.findChildViewById(rootView, id);
      if (cbTrainingMissedEmail == null) {
        break missingId;
      }

      id = R.id.cbTrainingMissedPush;
      MaterialCheckBox cbTrainingMissedPush = ViewBindings.findChildViewById(rootView, id);
      if (cbTrainingMissedPush == null) {
        break missingId;
      }

      id = R.id.cbTrainingReminderEmail;
      MaterialCheckBox cbTrainingReminderEmail = ViewBindings.findChildViewById(rootView, id);
      if (cbTrainingReminderEmail == null) {
        break missingId;
      }

      id = R.id.cbTrainingReminderPush;
      MaterialCheckBox cbTrainingReminderPush = ViewBindings.findChildViewById(rootView, id);
      if (cbTrainingReminderPush == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded.
      return new FragmentNotificationSettingsBinding((LinearLayoutCompat) rootView,
          cbNewFeedItemEmail, cbNewFeedItemPush, cbNewQuestionAnswerEmail, cbNewQuestionAnswerPush,
          cbNewTrainingCommentEmail, cbNewTrainingCommentPush, cbStagePaymentEmail,
          cbStagePaymentPush, cbTrainingMissedEmail, cbTrainingMissedPush, cbTrainingReminderEmail,
          cbTrainingReminderPush, srlRefresh);
    }
    // getResourceName converts the int ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
