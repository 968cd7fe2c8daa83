/*
 * Binds each counter of one list to a card that draws its value as a tally, shows a bracketed
 * amount and a progress state, and carries plus, minus and edit-area buttons. Every value change
 * goes through commitCounterChange, which saves through ListViewModel.applyCounterAction and then
 * redraws the same card. Single taps step the value once, while long presses start a Handler loop
 * that keeps stepping as long as the button stays pressed. Edit-area buttons find their counter
 * from the holder's current adapter position and hand it to the CounterClickListener.
 * AppPreferences is created in onCreateViewHolder and read by every later bind.
 */
package app.counter.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import de.oblazo.strichliste.R;
import de.oblazo.strichliste.models.Counter;
import de.oblazo.strichliste.models.CounterKt;
import de.oblazo.strichliste.models.ListModel;

import app.util2.ExtensionsKt;

import app.viewmodel.ListViewModel;

import java.math.BigDecimal;
import java.util.Objects;

import preferences.AppPreferences;

import ui.BaseViewHolder;
import ui.CounterClickListener;
import ui.TallyView;

import actions.CounterAction;

/**
 * Adapter that shows each counter of one list as a card. Tapping plus or minus changes the counter
 * in place and saves it through the view model. A long press on the card opens or closes its row
 * of edit controls.
 */
public final class TallyAdapter extends CounterBaseAdapter {
    /**
     * Counters are indexed directly by adapter position, so counter i is card i, with no header
     * offset.
     */
    private final ListModel model;
    private final ListViewModel viewModel;
    /**
     * Receives every action this adapter does not carry out itself: edit, reset, delete, trivia,
     * both moves, and a notice after each saved step.
     */
    private final CounterClickListener listener;
    /**
     * Holds the most recently created holder. It is overwritten on every creation.
     */
    private RecyclerView.ViewHolder viewHolder;
    /**
     * Set in onCreateViewHolder and read by binding. RecyclerView always creates a holder before
     * binding it, so this is filled by the time binding runs.
     */
    private AppPreferences prefs;

    public TallyAdapter(ListModel list, ListViewModel listViewModel, CounterClickListener clickListener) {
        this.model = list;
        this.viewModel = listViewModel;
        this.listener = clickListener;
    }

    /**
     * Adds one count step to the value, then saves and redraws the card.
     */
    private static final void onPlusClicked(Counter counter, TallyAdapter adapter, TallyView tallyView, RecyclerView.ViewHolder holder, View v) {
        // Example: value 7 with count step 2 becomes 9. The counter object is changed in place
        // before saving, so the model's list already holds the new value.
        BigDecimal add = counter.getValue().add(counter.getCountStep());
        counter.setValue(add);
        adapter.commitCounterChange(counter, tallyView, (TallyViewHolder) holder, CounterAction.ADD);
    }

    /**
     * Returning true consumes the long press, so the ordinary click does not also fire when the
     * finger lifts.
     */
    private static final boolean onPlusLongClicked(RecyclerView.ViewHolder holder, Counter counter, TallyAdapter adapter, TallyView tallyView, View v) {
        // Posts to the looper of the calling thread. requireNonNull throws if that thread has no
        // looper.
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        // Repeats the step every 100 ms while the button stays pressed
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Clears any queued copy of this runnable, so only one repeat is ever pending.
                handler.removeCallbacks(this);
                // Repeating stops once the button is released. The first check runs right away
                // because the first post has no delay.
                if (((TallyViewHolder) holder).getPlusButton().isPressed()) {
                    // The plus loop has no bound on the value. It runs for as long as the button
                    // reports being pressed.
                    Counter counter2 = counter;
                    BigDecimal add = counter2.getValue().add(counter.getCountStep());
                    counter2.setValue(add);
                    adapter.commitCounterChange(counter, tallyView, (TallyViewHolder) holder, CounterAction.ADD);
                    // Re-posting itself keeps the loop alive. A run that finds the button released
                    // posts nothing, which ends the loop.
                    handler.postDelayed(this, 100L);
                }
            }
        };
        // A delay of 0 runs the first step on a later turn of the looper, not inside the
        // long-click callback, so the press counts as one step right away.
        handler.postDelayed(runnable, 0L);
        return true;
    }

    /**
     * The position is read at click time, so it follows any moves made since the card was bound.
     */
    private static final void onMoveDownClicked(TallyAdapter adapter, RecyclerView.ViewHolder holder, View v) {
        // NO_POSITION is -1, which getAdapterPosition returns while the card is being removed or
        // has not yet been laid out. Without this guard the listener would receive -1.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        adapter.listener.moveCounterDown(((TallyViewHolder) holder).getAdapterPosition());
    }

    private static final void onMinusClicked(Counter counter, TallyAdapter adapter, TallyView tallyView, RecyclerView.ViewHolder holder, View v) {
        // A single tap does nothing when the value is zero or below.
        if (counter.getValue().compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal subtract = counter.getValue().subtract(counter.getCountStep());
            counter.setValue(subtract);
            adapter.commitCounterChange(counter, tallyView, (TallyViewHolder) holder, CounterAction.SUB);
        }
    }

    /**
     * Same repeat loop as the plus side, but it polls the minus button and, like a single tap,
     * stops once the value is zero or below.
     */
    private static final boolean onMinusLongClicked(RecyclerView.ViewHolder holder, Counter counter, TallyAdapter adapter, TallyView tallyView, View v) {
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        // Repeats the step every 100 ms while the button stays pressed
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                // Example: value 3, step 1, button held: runs lower it to 2, 1 and 0. The next run
                // sees 0 and stops, even though the button is still pressed.
                if (((TallyViewHolder) holder).getMinusButton().isPressed() && counter.getValue().compareTo(BigDecimal.ZERO) > 0) {
                    Counter counter2 = counter;
                    BigDecimal subtract = counter2.getValue().subtract(counter.getCountStep());
                    counter2.setValue(subtract);
                    adapter.commitCounterChange(counter, tallyView, (TallyViewHolder) holder, CounterAction.SUB);
                    handler.postDelayed(this, 100L);
                }
            }
        };
        handler.postDelayed(runnable, 0L);
        return true;
    }

    private static final boolean onItemLongClicked(RecyclerView.ViewHolder holder, TallyAdapter adapter, View v) {
        // Constant 0 is HapticFeedbackConstants.LONG_PRESS.
        holder.itemView.performHapticFeedback(0);
        TallyViewHolder counterViewHolder = (TallyViewHolder) holder;
        AppPreferences appPreferences = adapter.prefs;
        CounterRowHelper.toggleDetails(counterViewHolder, appPreferences, adapter.model);
        return true;
    }

    /**
     * Looks up the counter at click time, not at bind time, so it still matches after the list is
     * reordered. A card that is leaving the list has no position, and a tap on it does nothing.
     */
    private static final void onEditClicked(TallyAdapter adapter, RecyclerView.ViewHolder holder, View v) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        adapter.listener.showEditCounterDialog((Counter) adapter.model.getCounters().get(((TallyViewHolder) holder).getAdapterPosition()));
    }

    private static final void onResetClicked(TallyAdapter adapter, RecyclerView.ViewHolder holder, View v) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // Same position guard and lookup as the edit button. The listener receives the Counter
        // object itself.
        adapter.listener.resetCounter((Counter) adapter.model.getCounters().get(((TallyViewHolder) holder).getAdapterPosition()));
    }

    private static final void onDeleteClicked(TallyAdapter adapter, RecyclerView.ViewHolder holder, View v) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        adapter.listener.deleteCounter((Counter) adapter.model.getCounters().get(((TallyViewHolder) holder).getAdapterPosition()));
    }

    private static final void onTriviaClicked(TallyAdapter adapter, RecyclerView.ViewHolder holder, View v) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // Only the counter's current value is passed on, not the counter.
        adapter.listener.onTriviaClicked(((Counter) adapter.model.getCounters().get(((TallyViewHolder) holder).getAdapterPosition())).getValue());
    }

    private static final void onMoveUpClicked(TallyAdapter adapter, RecyclerView.ViewHolder holder, View v) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        adapter.listener.moveCounterUp(((TallyViewHolder) holder).getAdapterPosition());
    }

    /**
     * Saves the change first and then refreshes the tally, progress and summary from the new
     * value. The listener is told last, with the changed card's view.
     */
    private final void commitCounterChange(Counter counter, TallyView tallyView, TallyViewHolder viewHolder2, CounterAction action) {
        // The counter already holds the new value when it reaches the view model. The action tells
        // ADD from SUB, and the list id and shared list id pick the list to save into.
        this.viewModel.applyCounterAction(this.model.getId(), this.model.getSharedListId(), counter, action);
        // The tally takes a long value, so any fraction of the value is dropped. For example, 3.5
        // draws as 3.
        tallyView.setItemCount(counter.getValue().longValue(), viewHolder2.getCardView().getContext());
        // Uses the holder captured at bind time, so the redraw lands on the card whose button was
        // pressed.
        CounterProgressBinder.bindProgress(counter, viewHolder2);
        // The summary is formatAmount's text wrapped in square brackets, the same format
        // onBindViewHolder uses.
        viewHolder2.getSummaryView().setText('[' + ExtensionsKt.formatAmount(counter.getValue()) + ']');
        this.listener.onCounterChanged(viewHolder2.itemView);
    }

    @Override
    public int getItemCount() {
        // No header row, so an empty list shows no cards at all.
        return this.model.getCounters().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context ctx = holder.itemView.getContext();
        TallyViewHolder holder2 = (TallyViewHolder) holder;
        // A counter with an empty icon name gets its icon view hidden, any other shows it.
        if ("".equals(((Counter) this.model.getCounters().get(position)).getIcon())) {
            holder2.getIconView().setVisibility(View.GONE);
        } else {
            holder2.getIconView().setVisibility(View.VISIBLE);
            IconicsImageView iconView = holder2.getIconView();
            IconicsDrawable icon = new IconicsDrawable(ctx, ((Counter) this.model.getCounters().get(position)).getIcon());
            Counter counter = (Counter) this.model.getCounters().get(position);
            iconView.setIcon(icon.color(IconicsColor.Companion.colorInt(CounterKt.getColorOrDefault(counter, this.prefs))));
        }
        Counter counter2 = (Counter) this.model.getCounters().get(position);
        holder2.getTitleView().setText(counter2.getTitle());
        TextView titleView = holder2.getTitleView();
        // Title, summary, icon and both step buttons all take the content colour from
        // getColorOrDefault. Only the card uses the background colour.
        titleView.setTextColor(CounterKt.getColorOrDefault(counter2, this.prefs));
        int bgColor = CounterKt.getBgColorOrDefault(counter2, this.prefs);
        int contentColor = CounterKt.getColorOrDefault(counter2, this.prefs);
        TextView summaryView = holder2.getSummaryView();
        summaryView.setTextColor(CounterKt.getColorOrDefault(counter2, this.prefs));
        // Sets the plain background. The edit-area check further down may replace it with a
        // brightened or darkened shade.
        holder2.getCardView().setBackgroundColor(bgColor);
        // A recycled holder still has the tally from its last binding. Clearing the canvas first
        // keeps one tally per card.
        holder2.getCanvas().removeAllViews();
        holder2.getPlusButton().setColor(contentColor);
        holder2.getMinusButton().setColor(contentColor);
        CounterProgressBinder.bindProgress(counter2, (BaseViewHolder) holder2);
        // A new TallyView is built on every bind and added to the canvas cleared above.
        TallyView tallyView = new TallyView(ctx, this.prefs, CounterKt.getColorOrDefault((Counter) this.model.getCounters().get(position), this.prefs));
        tallyView.setItemCount(counter2.getValue().longValue(), ctx);
        holder2.getSummaryView().setText('[' + ExtensionsKt.formatAmount(counter2.getValue()) + ']');
        holder2.getCanvas().addView(tallyView);
        // These listeners capture this binding's counter and tally. The next binding replaces
        // them.
        holder2.getPlusButton().setOnClickListener((view) -> {
            TallyAdapter.onPlusClicked(counter2, this, tallyView, holder, view);
        });
        holder2.getPlusButton().setOnLongClickListener((view) -> {
            return TallyAdapter.onPlusLongClicked(holder, counter2, this, tallyView, view);
        });
        holder2.getMinusButton().setOnClickListener((view) -> {
            TallyAdapter.onMinusClicked(counter2, this, tallyView, holder, view);
        });
        holder2.getMinusButton().setOnLongClickListener((view) -> {
            return TallyAdapter.onMinusLongClicked(holder, counter2, this, tallyView, view);
        });
        // When a recycled card still has its edit area open (0 is VISIBLE), this repeats the tint
        // that CounterRowHelper applies on opening. That keeps the background in step with the
        // open controls.
        if (holder2.getEditArea().getVisibility() == 0) {
            if (this.prefs.isDarkTheme()) {
                View cardView = holder2.getCardView();
                cardView.setBackgroundColor(ExtensionsKt.brighten(CounterKt.getBgColorOrDefault(counter2, this.prefs)));
            } else {
                View cardView2 = holder2.getCardView();
                cardView2.setBackgroundColor(ExtensionsKt.darken(CounterKt.getBgColorOrDefault(counter2, this.prefs)));
            }
        }
        // Set on the whole card. A long press that starts on plus or minus is taken by that
        // button's own long-click listener instead.
        holder.itemView.setOnLongClickListener((view) -> {
            return TallyAdapter.onItemLongClicked(holder, this, view);
        });
        holder2.getEditButton().setOnClickListener((view) -> {
            TallyAdapter.onEditClicked(this, holder, view);
        });
        holder2.getResetButton().setOnClickListener((view) -> {
            TallyAdapter.onResetClicked(this, holder, view);
        });
        holder2.getDeleteButton().setOnClickListener((view) -> {
            TallyAdapter.onDeleteClicked(this, holder, view);
        });
        holder2.getTriviaButton().setOnClickListener((view) -> {
            TallyAdapter.onTriviaClicked(this, holder, view);
        });
        holder2.getMoveUpButton().setOnClickListener((view) -> {
            TallyAdapter.onMoveUpClicked(this, holder, view);
        });
        holder2.getMoveDownButton().setOnClickListener((view) -> {
            TallyAdapter.onMoveDownClicked(this, holder, view);
        });
        // The action icons are tinted only for counters with their own color. Otherwise they get
        // their drawn color back.
        if (!CounterKt.isDefaultColor(counter2)) {
            holder2.getEditButton().setColorFilter(counter2.getColor());
            holder2.getResetButton().setColorFilter( counter2.getColor());
            holder2.getDeleteButton().setColorFilter(counter2.getColor());
            holder2.getTriviaButton().setColorFilter(counter2.getColor());
            holder2.getMoveUpButton().setColorFilter(counter2.getColor());
            holder2.getMoveDownButton().setColorFilter(counter2.getColor());
        } else {
            holder2.getEditButton().clearColorFilter();
            holder2.getResetButton().clearColorFilter();
            holder2.getDeleteButton().clearColorFilter();
            holder2.getTriviaButton().clearColorFilter();
            holder2.getMoveUpButton().clearColorFilter();
            holder2.getMoveDownButton().clearColorFilter();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card uses item_counter_card. viewType is ignored because this adapter has only one
        // kind of row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_counter_card, parent, false);
        this.viewHolder = new TallyViewHolder(view);

        Context context = view.getContext();
        // Preferences are read when a holder is created. A change to the minus setting therefore
        // reaches only holders created afterwards.
        this.prefs = new AppPreferences(context);
        // INVISIBLE keeps the minus button's space in the layout, so the card has the same shape
        // whether minus is shown or not.
        if (this.prefs.isMinusButtonHidden()) {
            ((TallyViewHolder) this.viewHolder).getMinusButton().setVisibility(View.INVISIBLE);
        } else {
            ((TallyViewHolder) this.viewHolder).getMinusButton().setVisibility(View.VISIBLE);
        }
        // Returns the same object that was just stored in the viewHolder field.
        return this.viewHolder;
    }
}
