/*
 * Caches the child views of one list row. The constructor looks each view up by id once, checks it
 * is non-null and casts it to its widget type. The getters hand those views to ListsAdapter, which
 * fills in text, icons, visibility and listeners on every bind. A layout lacking one of these ids
 * fails in the constructor rather than at bind time.
 */
package app.listui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import de.oblazo.strichliste.R;

public final class ListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Context of the row's view, used by the adapter to resolve strings and theme attributes and
     * to build dialogs.
     */
    private final Context context;

    /**
     * Clickable row container whose background marks the current list.
     */
    private final ConstraintLayout drawerItem;

    /**
     * Edit, delete and move buttons are visible only in the adapter's edit mode.
     */
    private final ImageButton editButton;

    private final ImageButton deleteButton;

    /**
     * Touching it starts a drag through the adapter's ItemDragStarter.
     */
    private final ImageButton moveButton;

    private final ImageView icon;

    /**
     * Shown only for lists with a non-empty shared list id.
     */
    private final ImageView sharedBadge;

    private final TextView nameView;

    public final Context getItemContext() {
        return this.context;
    }

    public final ConstraintLayout getDrawerItem() {
        return this.drawerItem;
    }

    public final ImageButton getDeleteButton() {
        return this.deleteButton;
    }

    public final ImageButton getEditButton() {
        return this.editButton;
    }

    public final ImageView getIcon() {
        return this.icon;
    }

    public final ImageButton getMoveButton() {
        return this.moveButton;
    }

    public final TextView getNameView() {
        return this.nameView;
    }

    public final ImageView getSharedBadge() {
        return this.sharedBadge;
    }

    public ListViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        this.context = context;
        // A found view of another type makes the cast throw ClassCastException.
        View found = itemView.findViewById(R.id.drawer_item);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.drawer_item");
        this.drawerItem = (ConstraintLayout) found;
        found = itemView.findViewById(R.id.material_drawer_icon);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.material_drawer_icon");
        this.icon = (ImageView) found;
        // This lookup is typed by its target, so no explicit cast follows.
        TextView nameText = itemView.findViewById(R.id.material_drawer_name);
        Intrinsics.checkNotNullExpressionValue(nameText, "itemView.material_drawer_name");
        this.nameView = nameText;
        found = itemView.findViewById(R.id.drawer_shared_list_badge);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.drawer_shared_list_badge");
        this.sharedBadge = (ImageView) found;
        found = itemView.findViewById(R.id.drawer_item_edit_button);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.drawer_item_edit_button");
        this.editButton = (ImageButton) found;
        found = itemView.findViewById(R.id.drawer_item_delete_button);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.drawer_item_delete_button");
        this.deleteButton = (ImageButton) found;
        found = itemView.findViewById(R.id.drawer_item_move_item);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.drawer_item_move_item");
        this.moveButton = (ImageButton) found;
    }
}
