package app.counter.ui;

import de.oblazo.strichliste.models.Counter;
import de.oblazo.strichliste.models.CounterKt;
import de.oblazo.strichliste.models.ListModel;

import app.util2.ExtensionsKt;

import preferences.AppPreferences;

/**
 * Helper for counter related ui in the list rows.
 */
public abstract class CounterRowStyler {
    /**
     * Each call flips the row between edit mode and normal mode.
     */
    public static final void applyCounterStyle(RoundCounterViewHolder holder, AppPreferences preferences, ListModel model) {
        updateCounterStyle(holder, preferences, model);
    }

    private static final void updateCounterStyle(RoundCounterViewHolder holder, AppPreferences preferences, ListModel model) {
        holder.itemView.getContext();
        // 0 and 8 are View.VISIBLE and View.GONE. Hiding the edit area restores the counter's
        // plain background. Showing it tints the background brighter in dark mode and darker
        // otherwise. The counter is looked up at index holder.getAdapterPosition() of the model's counters.
        if (holder.getEditCounterArea().getVisibility() == 0) {
            holder.getEditCounterArea().setVisibility(8);
            holder.getCounterBackground().setBackgroundColor(CounterKt.getBgColorOrDefault((Counter) model.getCounters().get(holder.getAdapterPosition()), preferences));
            return;
        }
        holder.getEditCounterArea().setVisibility(0);
        if (preferences.isDarkTheme()) {
            holder.getCounterBackground().setBackgroundColor(ExtensionsKt.brighten(CounterKt.getBgColorOrDefault((Counter) model.getCounters().get(holder.getAdapterPosition()), preferences)));
        } else {
            holder.getCounterBackground().setBackgroundColor(ExtensionsKt.darken(CounterKt.getBgColorOrDefault((Counter) model.getCounters().get(holder.getAdapterPosition()), preferences)));
        }
    }
}
