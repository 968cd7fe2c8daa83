/*
 * Holds the views of one counter card, including its value display, plus and minus controls and an
 * edit area of action buttons. The constructor looks each view up once, and the getters give
 * binders the stored references so the view tree is not searched again on every bind.
 */
package app.counter.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import com.mikepenz.iconics.view.IconicsImageView;

import de.oblazo.strichliste.R;
import de.oblazo.strichliste.ui.views.MinusView;
import de.oblazo.strichliste.ui.views.PlusView;

import ui.BaseViewHolder;

/**
 * Extends BaseViewHolder, so it can be passed to CounterProgressBinder.bindProgress, which reads
 * the progress bar through getProgressBar.
 */
public final class CounterViewHolder extends BaseViewHolder {
    private final CardView cardView;
    private final IconicsImageView iconView;
    private final TextView titleView;
    private final TextView valueView;
    private final PlusView plusView;
    private final MinusView minusView;
    private final ConstraintLayout editCounterArea;
    private final ImageButton editButton;
    private final ImageButton resetButton;
    private final ImageButton deleteButton;
    private final ImageButton triviaButton;
    private final ImageButton moveUpButton;
    private final ImageButton moveDownButton;

    public CounterViewHolder(View itemView) {
        // super(itemView) must come first in a Java constructor, so the parameter check can only
        // follow it.
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // These lookups are not null-checked: an ID absent from the inflated layout leaves its
        // field null, and the failure shows up only where that getter's result is used. A view of
        // a different type at an ID throws ClassCastException here.
        this.cardView = (CardView)itemView.findViewById(R.id.card_view);
        this.iconView = (IconicsImageView)itemView.findViewById(R.id.image_icon);
        this.titleView = (TextView)itemView.findViewById(R.id.counter_title);
        this.valueView = (TextView)itemView.findViewById(R.id.counter_value);
        // PlusView and MinusView are the app's own view classes, so the layout must use exactly
        // these types at btn_plus and btn_minus.
        this.plusView = (PlusView)itemView.findViewById(R.id.btn_plus);
        this.minusView = (MinusView)itemView.findViewById(R.id.btn_minus);
        // The edit area holds the edit, reset, delete, trivia and move buttons looked up below;
        // they are stored separately so each can get its own listener.
        this.editCounterArea = (ConstraintLayout)itemView.findViewById(R.id.edit_counter_area);
        this.editButton = (ImageButton)itemView.findViewById(R.id.edit_counter);
        this.resetButton = (ImageButton)itemView.findViewById(R.id.reset_single_counter);
        this.deleteButton = (ImageButton)itemView.findViewById(R.id.delete_counter);
        this.triviaButton = (ImageButton)itemView.findViewById(R.id.number_trivia);
        this.moveUpButton = (ImageButton)itemView.findViewById(R.id.move_counter_up);
        this.moveDownButton = (ImageButton)itemView.findViewById(R.id.move_counter_down);
    }

    public final CardView getCardView() {
        return this.cardView;
    }

    public final ImageButton getDeleteButton() {
        return this.deleteButton;
    }

    public final ImageButton getEditButton() {
        return this.editButton;
    }

    public final ConstraintLayout getEditCounterArea() {
        return this.editCounterArea;
    }

    public final IconicsImageView getIconView() {
        return this.iconView;
    }

    public final MinusView getMinusView() {
        return this.minusView;
    }

    public final ImageButton getMoveDownButton() {
        return this.moveDownButton;
    }

    public final ImageButton getMoveUpButton() {
        return this.moveUpButton;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final ImageButton getTriviaButton() {
        return this.triviaButton;
    }

    public final PlusView getPlusView() {
        return this.plusView;
    }

    public final ImageButton getResetButton() {
        return this.resetButton;
    }

    public final TextView getValueView() {
        return this.valueView;
    }
}
