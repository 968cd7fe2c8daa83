/*
 * Keeps direct references to the fourteen child views of one counter card. The constructor finds
 * each view once by id from the item view, and the getters hand back those same objects. Every
 * field is final, so a holder stays tied to the view tree it was built with. Two of the fields use
 * the custom PlusView and MinusView types. The rest are standard Android, AndroidX and Iconics
 * views.
 */
package app.counter.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mikepenz.iconics.view.IconicsImageView;

import de.oblazo.strichliste.R;
import de.oblazo.strichliste.ui.views.MinusView;
import de.oblazo.strichliste.ui.views.PlusView;

import ui.BaseViewHolder;

/**
 * Holds the views of one item_counter_card card, looked up once so binding does not search the
 * view tree again.
 */
public final class TallyViewHolder extends BaseViewHolder {
    /**
     * Set once in the constructor and never reassigned, so each getter returns the same instance
     * on every call.
     */
    private final CardView cardView;
    private final IconicsImageView iconView;
    private final TextView titleView;
    private final TextView summaryView;
    private final RelativeLayout canvas;
    private final PlusView plusButton;
    private final MinusView minusButton;
    private final ConstraintLayout editArea;
    private final ImageButton editButton;
    private final ImageButton resetButton;
    private final ImageButton deleteButton;
    private final ImageButton triviaButton;
    private final ImageButton moveUpButton;
    private final ImageButton moveDownButton;

    /**
     * Every id must exist in the inflated layout. A missing id leaves its field null. A view of a
     * different type throws ClassCastException here.
     */
    public TallyViewHolder(View itemView) {
        super(itemView);
        // findViewById is generic, so the CardView type is inferred from the local variable and
        // needs no cast. The explicit casts below have the same effect: a view of the wrong type
        // fails at the assignment.
        CardView cardView = itemView.findViewById(R.id.card_view);
        this.cardView = cardView;
        IconicsImageView iconicsImageView = (IconicsImageView) itemView.findViewById(R.id.image_icon_tally);
        this.iconView = iconicsImageView;
        TextView textView = (TextView) itemView.findViewById(R.id.counter_title);
        this.titleView = textView;
        TextView textView2 = (TextView) itemView.findViewById(R.id.count_summary);
        this.summaryView = textView2;
        // The id names this view canvas. Callers get it through getCanvas, which says how binding
        // fills it.
        RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.canvas);
        this.canvas = relativeLayout;
        // PlusView is a custom view class, so btn_plus in the layout must be a PlusView or a
        // subclass of it, or this cast throws. The same holds for btn_minus with MinusView.
        PlusView plusView = (PlusView) itemView.findViewById(R.id.btn_plus);
        this.plusButton = plusView;
        MinusView minusView = (MinusView) itemView.findViewById(R.id.btn_minus);
        this.minusButton = minusView;
        // findViewById searches the whole tree under itemView, so the buttons below are found
        // whether or not they sit inside this area.
        ConstraintLayout constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.edit_counter_area);
        this.editArea = constraintLayout;
        // The six ImageButtons are looked up the same way. They differ only in id and in the
        // getter that exposes them.
        ImageButton imageButton = (ImageButton) itemView.findViewById(R.id.edit_counter);
        this.editButton = imageButton;
        ImageButton imageButton2 = (ImageButton) itemView.findViewById(R.id.reset_single_counter);
        this.resetButton = imageButton2;
        ImageButton imageButton3 = (ImageButton) itemView.findViewById(R.id.delete_counter);
        this.deleteButton = imageButton3;
        ImageButton imageButton4 = (ImageButton) itemView.findViewById(R.id.number_trivia);
        this.triviaButton = imageButton4;
        ImageButton imageButton5 = (ImageButton) itemView.findViewById(R.id.move_counter_up);
        this.moveUpButton = imageButton5;
        ImageButton imageButton6 = (ImageButton) itemView.findViewById(R.id.move_counter_down);
        this.moveDownButton = imageButton6;
    }

    /**
     * Binding clears this container and then adds a single new TallyView to it.
     */
    public final RelativeLayout getCanvas() {
        return this.canvas;
    }

    public final CardView getCardView() {
        return this.cardView;
    }

    public final TextView getSummaryView() {
        return this.summaryView;
    }

    public final ImageButton getDeleteButton() {
        return this.deleteButton;
    }

    public final ImageButton getEditButton() {
        return this.editButton;
    }

    /**
     * Its visibility is the only record of whether a card's details are open. Binding and
     * CounterRowHelper both read it.
     */
    public final ConstraintLayout getEditArea() {
        return this.editArea;
    }

    public final IconicsImageView getIconView() {
        return this.iconView;
    }

    /**
     * Set to VISIBLE or INVISIBLE when the holder is created, according to the minus-button
     * preference.
     */
    public final MinusView getMinusButton() {
        return this.minusButton;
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

    /**
     * The long-press repeat polls isPressed on this view to decide whether to keep counting.
     */
    public final PlusView getPlusButton() {
        return this.plusButton;
    }

    public final ImageButton getResetButton() {
        return this.resetButton;
    }
}
