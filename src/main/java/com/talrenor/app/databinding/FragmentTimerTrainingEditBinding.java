/*
 * Gives typed access to the views of the fragment_timer_training_edit layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind finds the app bar,
 * the collapsing toolbar, the coordinator, the title field, the interval list and the total-time
 * text by ID, then calls the private constructor. Fields are final and are filled only after all
 * six lookups succeed.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.talrenor.app.R;

public final class FragmentTimerTrainingEditBinding implements ViewBinding {
    /**
     * Returned by getRoot and set from the view given to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout cToolbar;

    /**
     * Unlike the root, this CoordinatorLayout is a child found by ID, so it is checked for absence
     * like the other views.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final TextInputEditText etTrainingTitle;

    @NonNull
    public final RecyclerView rvTrainingIntervalsList;

    @NonNull
    public final TextView tvTrainingTotalTime;

    /**
     * Private, so every instance comes from bind with all six views found.
     */
    private FragmentTimerTrainingEditBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CollapsingToolbarLayout cToolbar, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull TextInputEditText etTrainingTitle, @NonNull RecyclerView rvTrainingIntervalsList,
            @NonNull TextView tvTrainingTotalTime) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.cToolbar = cToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.etTrainingTitle = etTrainingTitle;
        this.rvTrainingIntervalsList = rvTrainingIntervalsList;
        this.tvTrainingTotalTime = tvTrainingTotalTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTimerTrainingEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false); the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimerTrainingEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is never attached by the inflater itself. When attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_timer_training_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTimerTrainingEditBinding bind(@NonNull View rootView) {
        // Breaks out to the error below at the first missing view.
        int id;
        // id holds the ID tried last, so a break leaves it naming the missing view. Lookups follow
        // field order, so a missing appBar is reported before a missing etTrainingTitle.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.cToolbar;
            CollapsingToolbarLayout cToolbar = ViewBindings.findChildViewById(rootView, id);
            if (cToolbar == null) {
                break missingId;
            }

            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.etTrainingTitle;
            // The result must be a TextInputEditText or a subclass; any other class throws
            // ClassCastException here instead of breaking out.
            TextInputEditText etTrainingTitle = ViewBindings.findChildViewById(rootView, id);
            if (etTrainingTitle == null) {
                break missingId;
            }

            id = R.id.rvTrainingIntervalsList;
            RecyclerView rvTrainingIntervalsList = ViewBindings.findChildViewById(rootView, id);
            if (rvTrainingIntervalsList == null) {
                break missingId;
            }

            id = R.id.tvTrainingTotalTime;
            TextView tvTrainingTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTrainingTotalTime == null) {
                break missingId;
            }

            // The cast of the root happens only after every child lookup has succeeded.
            return new FragmentTimerTrainingEditBinding((ConstraintLayout) rootView, appBar, cToolbar,
                    coordinatorLayout, etTrainingTitle, rvTrainingIntervalsList, tvTrainingTotalTime);
        }
        // Reached only through a break; getResourceName gives a name such as
        // com.talrenor.app:id/cToolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
