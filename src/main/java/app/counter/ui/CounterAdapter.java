/*
 * Renders each counter as a card and turns taps into counter changes. onCreateViewHolder inflates
 * the card, reloads AppPreferences into a shared field and sets the minus button's visibility.
 * onBindViewHolder colors the card, binds its title, value and progress, and attaches listeners.
 * Plus and minus listeners change the bound Counter in place and then call updateCounterValue,
 * which reports the action to ListViewModel and redraws only that card. The detail buttons instead
 * look up the current position when clicked and hand the counter, its value or the index to the
 * CounterClickListener.
 */
package app.counter.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.mikepenz.iconics.view.IconicsImageView;

import de.oblazo.strichliste.R;
import de.oblazo.strichliste.models.Counter;
import de.oblazo.strichliste.models.CounterKt;
import de.oblazo.strichliste.models.ListModel;

import app.util2.ExtensionsKt;
import app.viewmodel.ListViewModel;

import java.math.BigDecimal;

import actions.CounterAction;
import preferences.AppPreferences;
import ui.BaseViewHolder;
import ui.CounterClickListener;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;

/**
 * Binds the counters of one ListModel to counter_card views. Each card has plus and minus buttons
 * that repeat while held, a details area toggled by long-press, and per-counter colors. The item
 * count reads list.getCounters() on every call, so that list must change on the main thread before
 * the adapter is notified.
 */
public final class CounterAdapter extends CounterBaseAdapter {
    /**
     * Listeners change its counters in place and look them up by index, so its order must match
     * the adapter positions.
     */
    private final ListModel list;
    private final ListViewModel listViewModel;
    private final CounterClickListener clickListener;
    /**
     * Assigned in onCreateViewHolder and read by binding and by the listeners. RecyclerView always
     * creates a holder before binding one, so it is set by then. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private AppPreferences prefs;
    /**
     * Holds the most recent holder from onCreateViewHolder, which returns it.
     */
    private RecyclerView.ViewHolder viewHolder;

    /**
     * Each checkNotNullParameter throws at construction if that argument is null.
     */
    public CounterAdapter(ListModel list, ListViewModel listViewModel, CounterClickListener clickListener) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(listViewModel, "listViewModel");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.list = list;
        this.listViewModel = listViewModel;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return list.getCounters().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        int colorOrDefault;
        int bgColorOrDefault;
        Context ctx = holder.itemView.getContext();
        // The cast holds because onCreateViewHolder only creates CounterViewHolder instances.
        final CounterViewHolder counterHolder = (CounterViewHolder)holder;
        // A counter whose icon equals the empty string shows no icon. GONE also frees the icon's
        // layout space, and any other counter makes it visible again.
        if (Intrinsics.areEqual(list.getCounters().get(position).getIcon(), (Object)"")) {
            counterHolder.getIconView().setVisibility(View.GONE);
        }
        else {
            counterHolder.getIconView().setVisibility(View.VISIBLE);
            IconicsImageView iconView = counterHolder.getIconView();
            Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
            String icon = list.getCounters().get(position).getIcon();
            Counter counter2 = list.getCounters().get(position);
            AppPreferences prefs = this.prefs;
            // throwUninitializedPropertyAccessException always throws, so a bind before any holder
            // was created fails here and does not draw with null prefs.
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                prefs = null;
            }
            // The icon is tinted with the counter's foreground color, or the default from prefs,
            // so it matches the title and value colors.
            iconView.setIcon(new IconicsDrawable(ctx, icon).color(IconicsColor.Companion.colorInt(CounterKt.getColorOrDefault(counter2, prefs))));
        }
        // The plus and minus listeners capture this Counter, so they keep changing this object
        // until the holder is bound again and its listeners are replaced.
        final Counter counter = list.getCounters().get(position);
        counterHolder.getTitleView().setText(counter.getTitle());
        counterHolder.getValueView().setText(ExtensionsKt.formatAmount(counter.getValue()));
        AppPreferences prefs = this.prefs;
        AppPreferences colorNormal = null;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            prefs = null;
        }
        colorOrDefault = CounterKt.getColorOrDefault(counter, prefs);
        AppPreferences prefs2 = this.prefs;
        if (prefs2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        }
        else {
            colorNormal = prefs2;
        }
        bgColorOrDefault = CounterKt.getBgColorOrDefault(counter, colorNormal);
        // One foreground color is shared by the value, title, plus and minus views. Only the card
        // gets the background color.
        counterHolder.getValueView().setTextColor(colorOrDefault);
        counterHolder.getTitleView().setTextColor(colorOrDefault);
        counterHolder.getCardView().setBackgroundColor(bgColorOrDefault);
        counterHolder.getPlusView().setColor(colorOrDefault);
        counterHolder.getMinusView().setColor(colorOrDefault);
        // The progress drawable is chosen from the counter's own background color, so it differs
        // between dark and light cards.
        counterHolder.getProgressBar().setProgressDrawable(ExtensionsKt.isDarkThemeColor(counter.getBackgroundColor(), ctx) ? ContextCompat.getDrawable(ctx, R.drawable.progressbar_color_dark) : ContextCompat.getDrawable(ctx, R.drawable.progressbar_color));
        // This is the same progress call that updateCounterValue makes after each step, so a fresh
        // bind and a step show progress the same way.
        CounterProgressBinder.bindProgress(counter, (BaseViewHolder)holder);
        final CounterAdapter adapter = this;
        // The step is added in BigDecimal, so decimal steps add up exactly: three taps of 0.1 from
        // 0 give 0.3.
        counterHolder.getPlusView().setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(counter, "$counter");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            BigDecimal add = counter.getValue().add(counter.getCountStep());
            Intrinsics.checkNotNullExpressionValue(add, "this.add(other)");
            counter.setValue(add);
            // updateCounterValue displays counter.getValue(), so setValue must run before it.
            adapter.updateCounterValue(counter, (CounterViewHolder)holder, CounterAction.ADD);
        });

        // While held, the first step lands at 0 ms and then one more every 100 ms, about 11 steps
        // in the first second. Each step re-posts only while the button is still pressed, so
        // releasing it ends the loop. Returning true consumes the long press, so the click
        // listener does not add an extra step on release.
        counterHolder.getPlusView().setOnLongClickListener((View.OnLongClickListener)(v -> {
            Intrinsics.checkNotNullParameter(holder, "$holder");
            Intrinsics.checkNotNullParameter(counter, "$counter");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            // Long clicks arrive on the UI thread, so myLooper is that thread's looper.
            // checkNotNull throws if the thread had none.
            Looper looper = Looper.myLooper();
            Intrinsics.checkNotNull(looper);
            Handler handler = new Handler(looper);
            // Keeps adding a step every 100 ms while the button stays pressed.
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Drops any pending copy of this runnable, so this handler runs only one
                    // repeat chain.
                    handler.removeCallbacks(this);
                    // A release between ticks is caught here: the next tick finds the button
                    // unpressed, skips the step and posts nothing more.
                    if (((CounterViewHolder)holder).getPlusView().isPressed()) {
                        Counter current = counter;
                        BigDecimal add = counter.getValue().add(counter.getCountStep());
                        Intrinsics.checkNotNullExpressionValue(add, "this.add(other)");
                        current.setValue(add);
                        adapter.updateCounterValue(counter, (CounterViewHolder)holder, CounterAction.ADD);
                        // For example, if the button is released 250 ms after the long press
                        // fires, steps land at 0, 100 and 200 ms, and the 300 ms tick stops, so
                        // three steps are added.
                        handler.postDelayed((Runnable)this, 100L);
                    }

                }
            }, 0L);
            return true;
        }));

        counterHolder.getMinusView().setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(counter, "$counter");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            // No floor is applied here, so value 1 with step 2 becomes -1 and is passed on as -1.
            BigDecimal sub = counter.getValue().subtract(counter.getCountStep());
            Intrinsics.checkNotNullExpressionValue(sub, "this.subtract(other)");
            counter.setValue(sub);
            adapter.updateCounterValue(counter, (CounterViewHolder)holder, CounterAction.SUB);
        });
        // Mirrors the plus long-press: one step now, then one every 100 ms while pressed.
        counterHolder.getMinusView().setOnLongClickListener((View.OnLongClickListener)(v -> {
            Intrinsics.checkNotNullParameter(holder, "$holder");
            Intrinsics.checkNotNullParameter(counter, "$counter");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Looper looper = Looper.myLooper();
            Intrinsics.checkNotNull(looper);
            Handler handler = new Handler(looper);
            // Keeps subtracting a step every 100 ms while the button stays pressed.
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Keeps a single repeat chain, the same as in the plus handler.
                    handler.removeCallbacks(this);
                    if (((CounterViewHolder)holder).getMinusView().isPressed()) {
                        Counter current = counter;
                        BigDecimal sub = counter.getValue().subtract(counter.getCountStep());
                        Intrinsics.checkNotNullExpressionValue(sub, "this.subtract(other)");
                        current.setValue(sub);
                        adapter.updateCounterValue(counter, (CounterViewHolder)holder, CounterAction.SUB);
                        handler.postDelayed((Runnable)this, 100L);
                    }

                }
            }, 0L);
            return true;
        }));
        // A recycled holder keeps the visibility of its details area. This step re-applies the
        // brightened or darkened card background for an open area. It must run after the plain
        // background is set above, or that color would win.
        if (counterHolder.getEditCounterArea().getVisibility() == 0) {
            if (prefs.isDarkTheme()) {
                counterHolder.getCardView().setBackgroundColor(ExtensionsKt.brighten(CounterKt.getBgColorOrDefault(list.getCounters().get(position), prefs)));
            }
            else {
                counterHolder.getCardView().setBackgroundColor(ExtensionsKt.darken(CounterKt.getBgColorOrDefault(list.getCounters().get(position), prefs)));
            }
        }
        // Long-press on the card opens or closes the details area, with haptic feedback.
        holder.itemView.setOnLongClickListener((View.OnLongClickListener)(v -> {
            Intrinsics.checkNotNullParameter(holder, "$holder");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            // 0 is HapticFeedbackConstants.LONG_PRESS, the constant RoundCounterAdapter uses by
            // name.
            holder.itemView.performHapticFeedback(0);
            AppPreferences togglePrefs = adapter.prefs;
            if (togglePrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                togglePrefs = null;
            }
            DetailsToggle.toggleDetails((CounterViewHolder)holder, togglePrefs, adapter.list);
            // Returning true consumes the long press, so no click reaches the card.
            return true;
        }));

        // These listeners look up the position when clicked rather than capturing position, so
        // they act on the item now at this slot after moves. A card that is leaving the list has no
        // position, and a tap on it does nothing.
        counterHolder.getEditButton().setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
            adapter.clickListener.showEditCounterDialog(adapter.list.getCounters().get((holder).getBindingAdapterPosition()));
        });

        counterHolder.getResetButton().setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
            adapter.clickListener.resetCounter(adapter.list.getCounters().get((holder).getBindingAdapterPosition()));
        }
        );
        counterHolder.getDeleteButton().setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
            adapter.clickListener.deleteCounter(adapter.list.getCounters()
                .get((holder).getBindingAdapterPosition()));
        }
        );
        counterHolder.getTriviaButton().setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Only the counter's current value is passed, not the counter itself.
            adapter.clickListener.onTriviaClicked(adapter.list.getCounters().get((holder).getBindingAdapterPosition()).getValue());
        }
        );
        counterHolder.getMoveUpButton().setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The index is passed instead of the counter, and nothing here checks for the first or
            // last position.
            adapter.clickListener.moveCounterUp((holder).getBindingAdapterPosition());
        }
        );
        counterHolder.getMoveDownButton().setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
            adapter.clickListener.moveCounterDown((holder).getBindingAdapterPosition());
        }
        );
        // Counters with the default color get the button tint from the layout back. All others
        // tint every details button with the counter color.
        if (!CounterKt.isDefaultColor(counter)) {

            // getColor is used directly, not getColorOrDefault, because this branch is reached
            // only for a non-default color.
            counterHolder.getEditButton().setColorFilter(counter.getColor());
            counterHolder.getResetButton().setColorFilter(counter.getColor());
            counterHolder.getDeleteButton().setColorFilter(counter.getColor());
            counterHolder.getTriviaButton().setColorFilter(counter.getColor());
            counterHolder.getMoveUpButton().setColorFilter(counter.getColor());
            counterHolder.getMoveDownButton().setColorFilter(counter.getColor());
        } else {
            counterHolder.getEditButton().clearColorFilter();
            counterHolder.getResetButton().clearColorFilter();
            counterHolder.getDeleteButton().clearColorFilter();
            counterHolder.getTriviaButton().clearColorFilter();
            counterHolder.getMoveUpButton().clearColorFilter();
            counterHolder.getMoveDownButton().clearColorFilter();
        }
    }

    /**
     * Runs once for each new card, before that card is bound. In this class it is the only place
     * that sets the prefs and viewHolder fields.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppPreferences minusPrefs;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each new holder creates a fresh AppPreferences from the inflated view's context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.counter_card, parent, false);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // Every new holder replaces prefs, so later binds and long-press toggles read the
        // preferences created most recently.
        this.prefs = new AppPreferences(context);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        CounterViewHolder counterHolder = new CounterViewHolder(view);
        this.viewHolder = counterHolder;
        RecyclerView.ViewHolder result;
        AppPreferences storedPrefs;
        View minusView;

        minusView = counterHolder.getMinusView();
        storedPrefs = this.prefs;
        // prefs was assigned just above, so the throwing branch is not taken.
        if (storedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            minusPrefs = null;
        } else {
            minusPrefs = storedPrefs;
        }

        // INVISIBLE keeps the minus button's space, so hiding it does not shift the card layout.
        // This is decided only when the holder is created, so a changed preference reaches only
        // newly created cards.
        minusView.setVisibility(minusPrefs.isMinusButtonHidden() ? View.INVISIBLE : View.VISIBLE);
        // Returns the holder just stored. The field then keeps only the latest holder.
        result = this.viewHolder;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewHolder");
            result = null;
        }

        return result;
    }

    /**
     * The counter has already been changed in place by the caller. This forwards the action with
     * the list and shared-list ids to the view model. It redraws only this holder's value and
     * progress, without notifying the adapter. It then reports the changed card view.
     */
    private void updateCounterValue(Counter counter, CounterViewHolder holder, CounterAction action) {
        // The view model receives the ADD or SUB kind and the already changed counter, together
        // with both ids of this list.
        this.listViewModel.applyCounterAction(this.list.getId(), this.list.getSharedListId(), counter, action);
        holder.getValueView().setText(ExtensionsKt.formatAmount(counter.getValue()));
        CounterProgressBinder.bindProgress(counter, (BaseViewHolder)holder);
        CounterClickListener listener = this.clickListener;
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        // onCounterChanged is told which card view changed, after that card's text and progress
        // are up to date.
        listener.onCounterChanged(itemView);
    }
}
