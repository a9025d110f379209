/*
 * Gives typed access to the views of the fragment_timer_interval layout, whose root is a
 * LinearLayout. inflate builds the tree from the layout resource and always ends in bind. bind
 * resolves each required child by ID and then calls the private constructor. The buttons, the
 * container layouts, the progress bar, the list and the two time texts are all exposed as final
 * public fields. They stay tied to the tree found when bind ran, so a fresh inflate is needed to
 * get new views.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrenor.app.R;
import com.talrenor.app.components.SimpleRunButton;

public final class FragmentTimerIntervalBinding implements ViewBinding {
    /**
     * Returned by getRoot; unlike every other field, it is not found by ID but is the view passed
     * to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnPause;

    /**
     * Typed as the app's SimpleRunButton, so the view with this ID must be that class or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final SimpleRunButton btnStart;

    @NonNull
    public final MaterialButton btnStop;

    /**
     * Also a SimpleRunButton, and it is checked the same way as btnStart.
     */
    @NonNull
    public final SimpleRunButton btnToTracker;

    @NonNull
    public final FrameLayout flButtonsContainer;

    @NonNull
    public final FrameLayout flTrainingTimeTextContainer;

    @NonNull
    public final LinearLayoutCompat llStartToTrackerButtonsContainer;

    @NonNull
    public final LinearLayout llStopPauseButtonsContainer;

    @NonNull
    public final RecyclerView rvTrainingIntervalsList;

    @NonNull
    public final ProgressBar trainingProgressBar;

    @NonNull
    public final TextView tvTrainingTime;

    @NonNull
    public final TextView tvTrainingTotalTime;

    /**
     * Private; bind is the only caller, and it reaches this call only once every lookup has
     * succeeded.
     */
    private FragmentTimerIntervalBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnPause,
            @NonNull SimpleRunButton btnStart, @NonNull MaterialButton btnStop, @NonNull SimpleRunButton btnToTracker,
            @NonNull FrameLayout flButtonsContainer, @NonNull FrameLayout flTrainingTimeTextContainer,
            @NonNull LinearLayoutCompat llStartToTrackerButtonsContainer,
            @NonNull LinearLayout llStopPauseButtonsContainer, @NonNull RecyclerView rvTrainingIntervalsList,
            @NonNull ProgressBar trainingProgressBar, @NonNull TextView tvTrainingTime,
            @NonNull TextView tvTrainingTotalTime) {
        this.rootView = rootView;
        this.btnPause = btnPause;
        this.btnStart = btnStart;
        this.btnStop = btnStop;
        this.btnToTracker = btnToTracker;
        this.flButtonsContainer = flButtonsContainer;
        this.flTrainingTimeTextContainer = flTrainingTimeTextContainer;
        this.llStartToTrackerButtonsContainer = llStartToTrackerButtonsContainer;
        this.llStopPauseButtonsContainer = llStopPauseButtonsContainer;
        this.rvTrainingIntervalsList = rvTrainingIntervalsList;
        this.trainingProgressBar = trainingProgressBar;
        this.tvTrainingTime = tvTrainingTime;
        this.tvTrainingTotalTime = tvTrainingTotalTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTimerIntervalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, and is equivalent to inflate(inflater, null,
        // false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimerIntervalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is never left to the inflater; it is done below only when asked. With
        // attachToParent true, parent must not be null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_timer_interval, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTimerIntervalBinding bind(@NonNull View rootView) {
        // Breaks out to the error below at the first missing view.
        int id;
        // Each step stores its ID in id before searching, so the error below names the exact view
        // that was absent. Only the first absence in this alphabetical order is reported; if
        // btnStop and tvTrainingTime are both missing, the message names btnStop.
        missingId: {
            id = R.id.btnPause;
            // findChildViewById returns null when no view under rootView has this ID. The generic
            // result is cast on assignment, so a view of the wrong class throws ClassCastException
            // rather than taking the break.
            MaterialButton btnPause = ViewBindings.findChildViewById(rootView, id);
            if (btnPause == null) {
                break missingId;
            }

            id = R.id.btnStart;
            SimpleRunButton btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.btnStop;
            MaterialButton btnStop = ViewBindings.findChildViewById(rootView, id);
            if (btnStop == null) {
                break missingId;
            }

            id = R.id.btnToTracker;
            SimpleRunButton btnToTracker = ViewBindings.findChildViewById(rootView, id);
            if (btnToTracker == null) {
                break missingId;
            }

            id = R.id.flButtonsContainer;
            FrameLayout flButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (flButtonsContainer == null) {
                break missingId;
            }

            id = R.id.flTrainingTimeTextContainer;
            FrameLayout flTrainingTimeTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (flTrainingTimeTextContainer == null) {
                break missingId;
            }

            id = R.id.llStartToTrackerButtonsContainer;
            LinearLayoutCompat llStartToTrackerButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llStartToTrackerButtonsContainer == null) {
                break missingId;
            }

            id = R.id.llStopPauseButtonsContainer;
            LinearLayout llStopPauseButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llStopPauseButtonsContainer == null) {
                break missingId;
            }

            id = R.id.rvTrainingIntervalsList;
            RecyclerView rvTrainingIntervalsList = ViewBindings.findChildViewById(rootView, id);
            if (rvTrainingIntervalsList == null) {
                break missingId;
            }

            id = R.id.trainingProgressBar;
            ProgressBar trainingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (trainingProgressBar == null) {
                break missingId;
            }

            id = R.id.tvTrainingTime;
            TextView tvTrainingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTrainingTime == null) {
                break missingId;
            }

            id = R.id.tvTrainingTotalTime;
            TextView tvTrainingTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTrainingTotalTime == null) {
                break missingId;
            }

            // The root is cast here, so an inflated root that is not a LinearLayout throws
            // ClassCastException even after every child was found.
            return new FragmentTimerIntervalBinding((LinearLayout) rootView, btnPause, btnStart, btnStop, btnToTracker,
                    flButtonsContainer, flTrainingTimeTextContainer, llStartToTrackerButtonsContainer,
                    llStopPauseButtonsContainer, rvTrainingIntervalsList, trainingProgressBar, tvTrainingTime,
                    tvTrainingTotalTime);
        }
        // Reached only through a break. getResourceName gives the package:type/name form, such as
        // com.talrenor.app:id/btnPause.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException carries the message, so no partially filled binding ever reaches
        // the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
