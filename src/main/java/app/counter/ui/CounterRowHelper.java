/*
 * Toggles a counter row between a collapsed and an editing state, tinting its card from the
 * counter at the holder's adapter position and the app preferences.
 */
package app.counter.ui;

import de.oblazo.strichliste.models.Counter;
import de.oblazo.strichliste.models.CounterKt;
import de.oblazo.strichliste.models.ListModel;

import app.util2.ExtensionsKt;

import preferences.AppPreferences;

public abstract class CounterRowHelper {
    /**
     * Each call flips the edit area between shown and hidden.
     */
    public static final void toggleDetails(TallyViewHolder holder, AppPreferences prefs, ListModel model) {
        updateDetailsState(holder,prefs, model);
    }

    // Shows or hides the edit controls and tints the card to match
    private static final void updateDetailsState(TallyViewHolder holder,AppPreferences prefs, ListModel model) {
        holder.itemView.getContext();
        // Visibility 0 is View.VISIBLE, so an open edit area is hidden with 8 (View.GONE) and the
        // card returns to the counter's base colour.
        if (holder.getEditArea().getVisibility() == 0) {
            holder.getEditArea().setVisibility(8);
            // Expects the holder's adapter position to be a valid index into the model's counter
            // list.
            holder.getCardView().setBackgroundColor(CounterKt.getBgColorOrDefault((Counter) model.getCounters().get(holder.getAdapterPosition()),prefs));
        } else {
            holder.getEditArea().setVisibility(0);
            // On opening, the dark theme brightens the base colour and the light theme darkens it,
            // so the editing card differs from its collapsed look.
            if (prefs.isDarkTheme()) {
                 holder.getCardView().setBackgroundColor(ExtensionsKt.brighten(CounterKt.getBgColorOrDefault((Counter) model.getCounters().get(holder.getAdapterPosition()),prefs)));
            } else {
                 holder.getCardView().setBackgroundColor(ExtensionsKt.darken(CounterKt.getBgColorOrDefault((Counter) model.getCounters().get(holder.getAdapterPosition()),prefs)));
            }
        }
    }
}
