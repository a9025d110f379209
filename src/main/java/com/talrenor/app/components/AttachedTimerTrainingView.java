/*
 * Shows the title, formatted total time and interval count of one attached TimerTraining inside a
 * swipeable row, and reports taps to a single listener. The row body and the swipe menu's delete
 * item each forward their click to that listener, and do nothing while none is set. setTraining
 * stores the training and hides the whole view when the training is null; otherwise it fills the
 * texts. The constructor calls it with null, so the view starts hidden until a training arrives.
 */
package com.talrenor.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrenor.app.databinding.ItemAttachedTimerTrainingSwipeBinding;
import com.talrenor.app.objects.TimerTraining;

/**
 * The interval timer training attached to a planned training: title, total time and number of intervals;
 * a tap opens it, the swipe menu detaches it. Hidden while no training is attached.
 */
public class AttachedTimerTrainingView extends FrameLayout {

    public interface OnAttachedTimerTrainingClickListener {
        void onTimerTrainingClick();

        void onTimerTrainingDeleteClick();
    }

    private final ItemAttachedTimerTrainingSwipeBinding binding;

    @Nullable
    private TimerTraining training;

    @Nullable
    private OnAttachedTimerTrainingClickListener onAttachedTimerTrainingClickListener;

    public AttachedTimerTrainingView(@NonNull Context context) {
        this(context, null);
    }

    public AttachedTimerTrainingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachedTimerTrainingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated with attachToParent true, so the layout's views become children of this
        // FrameLayout.
        binding = ItemAttachedTimerTrainingSwipeBinding.inflate(LayoutInflater.from(context), this, true);
        binding.llContainer.setOnClickListener(v -> {
            if (onAttachedTimerTrainingClickListener != null) {
                onAttachedTimerTrainingClickListener.onTimerTrainingClick();
            }
        });
        binding.llDeleteSwipeMenu.setOnClickListener(v -> {
            if (onAttachedTimerTrainingClickListener != null) {
                onAttachedTimerTrainingClickListener.onTimerTrainingDeleteClick();
            }
        });
        setTraining(null);
    }

    @Nullable
    public TimerTraining getTraining() {
        return training;
    }

    public void setTraining(@Nullable TimerTraining training) {
        this.training = training;
        // Visibility is set before the texts. With null, the old texts stay in the hidden views
        // until the next non-null call overwrites them.
        setVisibility(training == null ? View.GONE : View.VISIBLE);
        if (training != null) {
            binding.tvTrainingTitle.setText(training.getTitle());
            binding.tvTrainingTotalTime.setText(training.getFormattedTotalTime());
            // The count is turned into a String first, because passing the int itself to setText
            // would be taken as a string resource id.
            binding.tvIntervalsCount.setText(String.valueOf(training.getIntervals_count()));
        }
    }

    @Nullable
    public OnAttachedTimerTrainingClickListener getOnAttachedTimerTrainingClickListener() {
        return onAttachedTimerTrainingClickListener;
    }

    public void setOnAttachedTimerTrainingClickListener(@Nullable OnAttachedTimerTrainingClickListener listener) {
        onAttachedTimerTrainingClickListener = listener;
    }

    // Without swipe the delete menu can't be reached
    public void setSwipeEnabled(boolean enabled) {
        // Disabling the swipe layout and hiding the delete item together leave the tap on the row
        // as the only action.
        binding.swipeMenuLayout.setEnabled(enabled);
        binding.llDeleteSwipeMenu.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
