/*
 * Shows or hides a counter card's edit area and retints the card to match. The public method
 * forwards to a private helper, which flips the area's visibility and takes the base colour from
 * the counter at the holder's binding position, with prefs giving the default.
 */
package app.counter.ui;

import android.content.Context;

import de.oblazo.strichliste.models.Counter;
import de.oblazo.strichliste.models.CounterKt;
import de.oblazo.strichliste.models.ListModel;

import app.util2.ExtensionsKt;

import preferences.AppPreferences;

public abstract class DetailsToggle {
    /**
     * Each call flips the current state, so two calls in a row leave the area as it was.
     */
    public static final void toggleDetails(CounterViewHolder holder, AppPreferences prefs, ListModel list) {
        applyDetailsToggle(holder, prefs, list);
    }

    /**
     * Closing restores the counter's plain background. Opening brightens or darkens it, as set by
     * isDarkTheme. The counter is looked up at its current binding position.
     */
    private static final void applyDetailsToggle(CounterViewHolder $this$applyDetailsToggle, AppPreferences prefs, ListModel list) {
        Context context = $this$applyDetailsToggle.itemView.getContext();
        // 0 is View.VISIBLE; any other visibility counts as closed and is opened.
        if ($this$applyDetailsToggle.getEditCounterArea().getVisibility() == 0) {
            // 8 is View.GONE, so the hidden area takes no layout space.
            $this$applyDetailsToggle.getEditCounterArea().setVisibility(8);
            // The binding position is used unchanged as the index into getCounters(), so holder
            // and list must agree.
            $this$applyDetailsToggle.getCardView().setBackgroundColor(CounterKt.getBgColorOrDefault(list.getCounters().get($this$applyDetailsToggle.getBindingAdapterPosition()), prefs));
        } else {
            $this$applyDetailsToggle.getEditCounterArea().setVisibility(0);
            if (prefs.isDarkTheme()) {
                $this$applyDetailsToggle.getCardView().setBackgroundColor(ExtensionsKt.brighten(CounterKt.getBgColorOrDefault(list.getCounters().get($this$applyDetailsToggle.getBindingAdapterPosition()), prefs)));
            } else {
                $this$applyDetailsToggle.getCardView().setBackgroundColor(ExtensionsKt.darken(CounterKt.getBgColorOrDefault(list.getCounters().get($this$applyDetailsToggle.getBindingAdapterPosition()), prefs)));
            }
        }
    }
}
