/*
 * Gives typed access to the two views of the fragment_timer_trainings layout, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind. bind finds the empty view and
 * the trainings list by ID, then calls the private constructor, which stores both in final fields.
 */
package com.talrenor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.santalu.emptyview.EmptyView;
import com.talrenor.app.R;

public final class FragmentTimerTrainingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as EmptyView, so the view with this ID must be of that class or bind throws
     * ClassCastException.
     */
    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView rvTimerTrainingsList;

    private FragmentTimerTrainingsBinding(@NonNull LinearLayout rootView, @NonNull EmptyView emptyView,
            @NonNull RecyclerView rvTimerTrainingsList) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.rvTimerTrainingsList = rvTimerTrainingsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTimerTrainingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimerTrainingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the root. With attachToParent true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_timer_trainings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTimerTrainingsBinding bind(@NonNull View rootView) {
        // Breaks out to the error below at the first missing view.
        int id;
        // emptyView is looked up before rvTimerTrainingsList, so if both are missing, the error
        // names emptyView.
        missingId: {
            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.rvTimerTrainingsList;
            RecyclerView rvTimerTrainingsList = ViewBindings.findChildViewById(rootView, id);
            if (rvTimerTrainingsList == null) {
                break missingId;
            }

            // The root is cast only after both children are found; a root that is not a
            // LinearLayout throws ClassCastException.
            return new FragmentTimerTrainingsBinding((LinearLayout) rootView, emptyView, rvTimerTrainingsList);
        }
        // Reached only through a break; id still holds the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
