/*
 * Holds typed references to the views of the add-planned-training layout, so callers can reach
 * each one without repeated lookups. Either inflate overload builds the layout from
 * fragment_add_planned_training and hands its root to bind. Callers can also call bind directly on
 * a view that is already inflated. bind resolves all thirteen child views by ID in a fixed order
 * and only then builds the immutable holder. If any ID is absent, no holder is built and a
 * NullPointerException names the missing resource. getRoot returns the root LinearLayoutCompat for
 * a caller to use as its content view.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrenor.app.R;
import com.talrenor.app.components.AttachedTimerTrainingView;
import com.talrenor.app.components.SelectTrackerTrainingTypeView;

public final class FragmentAddPlannedTrainingBinding implements ViewBinding {
    /**
     * The inflated layout's outermost view. It is held privately and exposed only through getRoot,
     * which narrows the return type to LinearLayoutCompat.
     */
    private final LinearLayoutCompat rootView;

    /**
     * All thirteen view fields are final and assigned once in the constructor. bind reaches that
     * constructor only after every lookup returned non-null, so none of them is null on a built
     * holder.
     */
    @NonNull
    public final TextInputEditText etTrainingDescription;

    @NonNull
    public final TextInputEditText etTrainingTitle;

    @NonNull
    public final LinearLayoutCompat llAttachTimerTraining;

    @NonNull
    public final LinearLayoutCompat llEventDate;

    @NonNull
    public final LinearLayoutCompat llSendReminder;

    @NonNull
    public final SwipeRefreshLayout srlRefresh;

    @NonNull
    public final TextInputLayout tiTrainingDescription;

    @NonNull
    public final TextInputLayout tiTrainingTitle;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvNotifyValue;

    @NonNull
    public final TextView tvTrainingDate;

    @NonNull
    public final AttachedTimerTrainingView vAttachedTimerTraining;

    @NonNull
    public final SelectTrackerTrainingTypeView vSelectTrackerTrainingType;

    /**
     * Private so that bind is the only way to build an instance, which keeps the non-null
     * guarantee above. It only stores each reference.
     */
    private FragmentAddPlannedTrainingBinding(@NonNull final LinearLayoutCompat rootView,
            @NonNull final TextInputEditText etTrainingDescription,
            @NonNull final TextInputEditText etTrainingTitle,
            @NonNull final LinearLayoutCompat llAttachTimerTraining,
            @NonNull final LinearLayoutCompat llEventDate,
            @NonNull final LinearLayoutCompat llSendReminder,
            @NonNull final SwipeRefreshLayout srlRefresh,
            @NonNull final TextInputLayout tiTrainingDescription,
            @NonNull final TextInputLayout tiTrainingTitle,
            @NonNull final TextView tvDate,
            @NonNull final TextView tvNotifyValue,
            @NonNull final TextView tvTrainingDate,
            @NonNull final AttachedTimerTrainingView vAttachedTimerTraining,
            @NonNull final SelectTrackerTrainingTypeView vSelectTrackerTrainingType) {
        this.rootView = rootView;
        this.etTrainingDescription = etTrainingDescription;
        this.etTrainingTitle = etTrainingTitle;
        this.llAttachTimerTraining = llAttachTimerTraining;
        this.llEventDate = llEventDate;
        this.llSendReminder = llSendReminder;
        this.srlRefresh = srlRefresh;
        this.tiTrainingDescription = tiTrainingDescription;
        this.tiTrainingTitle = tiTrainingTitle;
        this.tvDate = tvDate;
        this.tvNotifyValue = tvNotifyValue;
        this.tvTrainingDate = tvTrainingDate;
        this.vAttachedTimerTraining = vAttachedTimerTraining;
        this.vSelectTrackerTrainingType = vSelectTrackerTrainingType;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddPlannedTrainingBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach, so the root's layout
        // attributes are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddPlannedTrainingBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent is passed so the root's layout attributes can become layout params for that
        // container. Attaching is left false so inflate returns the layout's own root instead of
        // the parent, which is the view bind needs.
        final View root = inflater.inflate(R.layout.fragment_add_planned_training, parent, false);
        // Attaching happens here, after inflation, so the same returned root goes to bind whether
        // or not it is added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddPlannedTrainingBinding bind(@NonNull final View rootView) {
        // Holds the ID of the lookup in progress. Each step assigns it before searching, so after
        // a break it names exactly the view that was not found.
        int id;
        // Leaving this labeled block by break skips the constructor and falls through to the error
        // path below. Lookups run in field order and stop at the first missing view; for example,
        // a layout lacking both tvDate and tvNotifyValue reports only tvDate.
        missingId: {
            id = R.id.etTrainingDescription;
            final TextInputEditText etTrainingDescription = ViewBindings.findChildViewById(rootView, id);
            if (etTrainingDescription == null) {
                break missingId;
            }

            id = R.id.etTrainingTitle;
            final TextInputEditText etTrainingTitle = ViewBindings.findChildViewById(rootView, id);
            if (etTrainingTitle == null) {
                break missingId;
            }

            id = R.id.llAttachTimerTraining;
            final LinearLayoutCompat llAttachTimerTraining = ViewBindings.findChildViewById(rootView, id);
            if (llAttachTimerTraining == null) {
                break missingId;
            }

            id = R.id.llEventDate;
            final LinearLayoutCompat llEventDate = ViewBindings.findChildViewById(rootView, id);
            if (llEventDate == null) {
                break missingId;
            }

            id = R.id.llSendReminder;
            final LinearLayoutCompat llSendReminder = ViewBindings.findChildViewById(rootView, id);
            if (llSendReminder == null) {
                break missingId;
            }

            id = R.id.srlRefresh;
            final SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srlRefresh == null) {
                break missingId;
            }

            id = R.id.tiTrainingDescription;
            final TextInputLayout tiTrainingDescription = ViewBindings.findChildViewById(rootView, id);
            if (tiTrainingDescription == null) {
                break missingId;
            }

            id = R.id.tiTrainingTitle;
            final TextInputLayout tiTrainingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tiTrainingTitle == null) {
                break missingId;
            }

            id = R.id.tvDate;
            final TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvNotifyValue;
            final TextView tvNotifyValue = ViewBindings.findChildViewById(rootView, id);
            if (tvNotifyValue == null) {
                break missingId;
            }

            id = R.id.tvTrainingDate;
            final TextView tvTrainingDate = ViewBindings.findChildViewById(rootView, id);
            if (tvTrainingDate == null) {
                break missingId;
            }

            id = R.id.vAttachedTimerTraining;
            final AttachedTimerTrainingView vAttachedTimerTraining = ViewBindings.findChildViewById(rootView, id);
            if (vAttachedTimerTraining == null) {
                break missingId;
            }

            id = R.id.vSelectTrackerTrainingType;
            final SelectTrackerTrainingTypeView vSelectTrackerTrainingType = ViewBindings.findChildViewById(rootView, id);
            if (vSelectTrackerTrainingType == null) {
                break missingId;
            }

            // The cast requires the passed root itself to be a LinearLayoutCompat. Any other view
            // type fails here with a ClassCastException even when all children were found.
            return new FragmentAddPlannedTrainingBinding((LinearLayoutCompat) rootView, etTrainingDescription, etTrainingTitle, llAttachTimerTraining, llEventDate, llSendReminder, srlRefresh, tiTrainingDescription, tiTrainingTitle, tvDate, tvNotifyValue, tvTrainingDate, vAttachedTimerTraining, vSelectTrackerTrainingType);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name so the
        // message is readable.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
