/*
 * Sets a holder's progress bar from a counter: with a count goal, the goal becomes the maximum and
 * the counter's value becomes the progress; without one, the progress is cleared to 0.
 */
package app.counter.ui;

import android.os.Build;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

import de.oblazo.strichliste.models.Counter;

import java.math.BigDecimal;

import ui.BaseViewHolder;

/**
 * Helper for binding the progress of a counter.
 */
public abstract class CounterProgressBinder {
    public static final void bindProgress(Counter counter, BaseViewHolder holder) {

        Intrinsics.checkNotNullParameter(counter, "counter");
        Intrinsics.checkNotNullParameter(holder, "holder");

        if (counter.getCountGoal() != null) {

            ProgressBar progressBar = holder.getProgressBar();

            BigDecimal bigDecimal = counter.getCountGoal();
            Intrinsics.checkNotNull(bigDecimal);
            // intValue truncates, so a goal of 7.9 gives a maximum of 7.
            progressBar.setMax(bigDecimal.intValue());
            // The animated setProgress overload exists only from API 24 (N), so older devices set
            // the value without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.getProgressBar().setProgress(counter.getValue().intValue(), true);
            } else {
                holder.getProgressBar().setProgress(counter.getValue().intValue());
            }
        } else {
            holder.getProgressBar().setProgress(0);
        }
    }
}
