/*
 * Keeps direct references to every child view of one counter row, so binding code can reach them
 * without searching the view tree again. The constructor resolves each child by id from the item
 * view and stores it in a final field, and the getters hand those stored views out. The context is
 * taken from the item view itself, so it is whichever context inflated the row. No text, colour or
 * listener is set here; all of that is left to whoever calls the getters.
 */
package app.counter.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import com.mikepenz.iconics.view.IconicsImageView;

import de.oblazo.strichliste.R;

import ui.BaseViewHolder;

/**
 * Basic viewholder of a counters listitem.
 */
public final class RoundCounterViewHolder extends BaseViewHolder {

    /**
     * Same context as the item view, kept for the holder's lifetime.
     */
    private final Context context;
    /**
     * Each lookup follows the same three steps: find by id, cast, then null-check. A null result
     * casts without error, so a missing id is reported by the check with the id in its message,
     * while a wrong widget type fails earlier at the cast.
     */
    private final ConstraintLayout counterBackground;
    private final IconicsImageView iconView;
    private final TextView titleView;
    private final TextView valueView;
    private final Button plusButton;
    private final Button minusButton;

    /**
     * The edit-area buttons below live inside this layout, so they show and hide together with it.
     */
    private final ConstraintLayout editCounterArea;
    private final ImageButton editButton;
    private final ImageButton resetButton;
    private final ImageButton deleteButton;
    private final ImageButton triviaButton;
    private final ImageButton moveUpButton;
    private final ImageButton moveDownButton;

    /**
     * Every child view is looked up once and kept in a final field, so later binds reuse the same
     * views. All thirteen ids must exist in the inflated layout. Each must have the widget type it
     * is cast to, or construction throws ClassCastException.
     */
    public RoundCounterViewHolder(View view) {
        super(view);
        // Runs only after super has taken the view, and reports a null argument under the name
        // itemView, not view.
        Intrinsics.checkNotNullParameter(view, "itemView");

        Context context = view.getContext();
        // Checked right after the call, so construction fails here if the view has no context,
        // rather than later during a bind.
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        this.context = context;

        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.counter_background);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "itemView.counter_background");
        this.counterBackground = constraintLayout;

        // The field type requires the Iconics image view class itself or a subclass; a plain
        // ImageView under this id fails the cast.
        IconicsImageView iconicsImageView = (IconicsImageView) view.findViewById(R.id.image_icon_round_counter);
        Intrinsics.checkNotNullExpressionValue(iconicsImageView, "itemView.image_icon_round_counter");
        this.iconView = iconicsImageView;

        TextView textView = (TextView) view.findViewById(R.id.counter_title);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.counter_title");
        this.titleView = textView;

        TextView textView2 = (TextView) view.findViewById(R.id.counter_value);
        Intrinsics.checkNotNullExpressionValue(textView2, "itemView.counter_value");
        this.valueView = textView2;

        // Plus and minus are plain Buttons, while the edit-area controls are ImageButtons.
        // Changing a widget type in the layout needs the matching field and cast changed here.
        Button button = (Button) view.findViewById(R.id.plus);
        Intrinsics.checkNotNullExpressionValue(button, "itemView.plus");
        this.plusButton = button;

        Button button2 = (Button) view.findViewById(R.id.minus);
        Intrinsics.checkNotNullExpressionValue(button2, "itemView.minus");
        this.minusButton = button2;

        // Looked up from the row root like every other view, not from inside the edit area, so the
        // buttons below are found the same way whether the area is shown or hidden.
        ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.edit_counter_area);
        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "itemView.edit_counter_area");
        this.editCounterArea = constraintLayout2;

        ImageButton imageButton = (ImageButton) view.findViewById(R.id.edit_counter);
        Intrinsics.checkNotNullExpressionValue(imageButton, "itemView.edit_counter");
        this.editButton = imageButton;

        ImageButton imageButton2 = (ImageButton) view.findViewById(R.id.reset_single_counter);
        Intrinsics.checkNotNullExpressionValue(imageButton2, "itemView.reset_single_counter");
        this.resetButton = imageButton2;

        ImageButton imageButton3 = (ImageButton) view.findViewById(R.id.delete_counter);
        Intrinsics.checkNotNullExpressionValue(imageButton3, "itemView.delete_counter");
        this.deleteButton = imageButton3;

        ImageButton imageButton4 = (ImageButton) view.findViewById(R.id.number_trivia);
        Intrinsics.checkNotNullExpressionValue(imageButton4, "itemView.number_trivia");
        this.triviaButton = imageButton4;

        ImageButton imageButton5 = (ImageButton) view.findViewById(R.id.move_counter_up);
        Intrinsics.checkNotNullExpressionValue(imageButton5, "itemView.move_counter_up");
        this.moveUpButton = imageButton5;

        ImageButton imageButton6 = (ImageButton) view.findViewById(R.id.move_counter_down);
        Intrinsics.checkNotNullExpressionValue(imageButton6, "itemView.move_counter_down");
        this.moveDownButton = imageButton6;
    }

    /**
     * The getters return the same view objects for the whole life of the holder.
     */
    public final ConstraintLayout getCounterBackground() {
        return this.counterBackground;
    }

    public final Context getContext() {
        // Captured once in the constructor, so it is the same object as the item view's context.
        return this.context;
    }

    public final ImageButton getDeleteButton() {
        return this.deleteButton;
    }

    public final ImageButton getEditButton() {
        return this.editButton;
    }

    /**
     * The visibility of this area is the edit-mode flag that CounterRowStyler reads and flips.
     */
    public final ConstraintLayout getEditCounterArea() {
        return this.editCounterArea;
    }

    public final IconicsImageView getIconView() {
        return this.iconView;
    }

    public final Button getMinusButton() {
        return this.minusButton;
    }

    public final ImageButton getMoveDownButton() {
        return this.moveDownButton;
    }

    public final ImageButton getMoveUpButton() {
        return this.moveUpButton;
    }

    public final ImageButton getTriviaButton() {
        return this.triviaButton;
    }

    public final Button getPlusButton() {
        return this.plusButton;
    }

    public final ImageButton getResetButton() {
        return this.resetButton;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final TextView getValueView() {
        // The holder never writes text to this view. What it shows is whatever the binding code
        // last set.
        return this.valueView;
    }
}
