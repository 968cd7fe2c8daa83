/*
 * Shows ListModel rows in a RecyclerView and turns taps on them into edits, deletions, reorders
 * and selection. It keeps the list passed to its constructor and mutates it directly, mirroring
 * each edit, deletion and reorder through ListViewModel. Binding draws each row's name, icon,
 * shared badge and highlight, and shows the edit, delete and move buttons only while edit mode is
 * on. ListPreferences and AppPreferences are first created in onCreateViewHolder, so icon lookup,
 * highlighting and click handling rely on a holder having been created.
 */
package app.listui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ExtensionsKt;
import app.viewmodel.ListViewModel;

import kotlin.jvm.internal.Intrinsics;

import de.oblazo.strichliste.R;
import de.oblazo.strichliste.models.ListModel;
import de.oblazo.strichliste.models.ListTypes;

import preferences.AppPreferences;
import preferences.ListPreferences;

import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

public final class ListsAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, so changes made here show up in the caller's list and vice versa; every
     * position indexes into it.
     */
    private final List lists;
    private final ListViewModel listViewModel;
    private final ListClickListener clickListener;
    /**
     * Asked to start a drag when a row's move button is pressed.
     */
    private final ListDragCallback.ItemDragStarter startDragListener;
    private AppPreferences sharedPrefs;
    private ListPreferences listPrefs;
    /**
     * Holds only the most recently created holder.
     */
    private RecyclerView.ViewHolder viewHolder;
    /**
     * Flipped by toggleEditMode and read on each bind to show or hide the row buttons.
     */
    private boolean editMode;

    /**
     * sharedPrefs is only assigned in onCreateViewHolder, so this runs after a holder has been
     * created. Any list type not named below gets the default icon of the chosen set.
     */
    private final int getIconRes(int position) {
        AppPreferences prefs = this.sharedPrefs;
        int iconRes;
        // throwUninitializedPropertyAccessException always throws, so past this check prefs is
        // non-null.
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefs");
        }

        // The preference picks one of two icon sets; onBindViewHolder hands the chosen id to
        // setImageResource.
        if (prefs.useAlternativeIcons()) {
            ListTypes type = ((ListModel) this.lists.get(position)).getType();
            switch (type) {
                case COUNTER:
                    iconRes = 2131230873;
                    break;
                case TALLY:
                    iconRes = 2131230907;
                    break;
                case ROUND_COUNTER:
                    iconRes = 2131230898;
                    break;
                default:
                    iconRes = 2131230865;
            }
        } else {
            ListTypes type = ((ListModel) this.lists.get(position)).getType();
            switch (type) {
                case COUNTER:
                    iconRes = 2131230872;
                    break;
                case TALLY:
                    iconRes = 2131230906;
                    break;
                case ROUND_COUNTER:
                    iconRes = 2131230897;
                    break;
                default:
                    iconRes = 2131230864;
            }
        }

        return iconRes;
    }

    private static final void onEditClick(ListsAdapter adapter, ListViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position is read at click time, not bind time, so a row moved since its last bind
        // still edits its current item.
        adapter.showEditDialog(holder, holder.getAdapterPosition());
    }

    private static final void onDeleteClick(ListsAdapter adapter, ListViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        adapter.showDeleteDialog(holder, holder.getAdapterPosition());
    }

    private static final boolean onDragTouch(ListsAdapter adapter, RecyclerView.ViewHolder holder, View itemView, MotionEvent event) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only ACTION_DOWN starts a drag. performClick keeps accessibility click handling
        // alive for a view that has a touch listener. Every event is consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            itemView.performClick();
            adapter.startDragListener.startDrag(holder);
        }

        return true;
    }

    private static final void onItemClick(ListsAdapter adapter, ListViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        // refresh the previously selected row, report the click, then refresh the clicked row
        var lists = adapter.lists;

        // Finds the row whose id equals the stored current list id; that index is the previously
        // selected row.
        for (Object element : lists) {
            ListModel listModel = (ListModel) element;
            var id = listModel.getId();
            ListPreferences prefs = adapter.listPrefs;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listPrefs");
            }

            if (Intrinsics.areEqual(id, prefs.getCurrentListId())) {
                adapter.notifyItemChanged(lists.indexOf(element));
                // updateItemBackground compares each row against getCurrentListId when it is
                // rebound, so these two rebinds repaint the old and new rows.
                adapter.clickListener.onListClick((ListModel) adapter.lists.get(holder.getAdapterPosition()));
                adapter.notifyItemChanged(holder.getAdapterPosition());
                return;
            }
        }

        // Reached when no row matches the stored id, including when the list is empty; the click
        // is then not reported.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    private final void updateItemBackground(ListViewHolder holder, int position) {
        ListPreferences prefs = this.listPrefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listPrefs");
        }

        if (Intrinsics.areEqual(prefs.getCurrentListId(), ((ListModel) this.lists.get(position)).getId())) {
            // Resolves colorControlHighlight from the row's theme as the selected-row color.
            holder.getDrawerItem().setBackgroundColor(ExtensionsKt.getThemeAttributeValue(holder.getItemContext(), android.R.attr.colorControlHighlight));
        } else {
            // the theme attribute may resolve to a drawable resource or to a plain color
            TypedValue outValue = new TypedValue();
            holder.getItemContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            // A nonzero resourceId means the attribute points at a resource, which is set as the
            // background; zero means outValue.data already holds a color.
            if (outValue.resourceId != 0) {
                holder.getDrawerItem().setBackgroundResource(outValue.resourceId);
            } else {
                holder.getDrawerItem().setBackgroundColor(outValue.data);
            }
        }

    }

    /**
     * The confirmation dialog captures position when it is shown, and its OK button runs
     * onDeleteConfirmed with that index.
     */
    private final void showDeleteDialog(ListViewHolder holder, int position) {
        // The count comes from the view model's lists value, not this.lists; when that value is
        // null the check is skipped and the confirmation dialog appears.
        if (this.listViewModel.getLists().getValue() != null) {
            List allLists = this.listViewModel.getLists().getValue();
            Intrinsics.checkNotNull(allLists);
            // With exactly one list left, deletion is refused with an OK-only message dialog.
            if (allLists.size() == 1) {
                (new AlertDialog.Builder(holder.getItemContext())).setTitle(2131886442).setMessage(holder.getItemContext().getString(2131886441)).setPositiveButton(android.R.string.ok, ListsAdapter::onSingleListDismiss).show();
                return;
            }
        }

        (new AlertDialog.Builder(holder.getItemContext())).setTitle(2131886442).setMessage(holder.getItemContext().getString(2131886443, ((ListModel) this.lists.get(position)).getName())).setPositiveButton(android.R.string.ok, (dialog, which) -> onDeleteConfirmed(ListsAdapter.this, position, dialog, which)).setNegativeButton(android.R.string.cancel, ListsAdapter::onDeleteCancelled).show();
    }

    private static final void onSingleListDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static final void onDeleteConfirmed(ListsAdapter adapter, int position, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        // The model is read and deleted in the view model before removal, because removing first
        // would shift the index to the next row.
        adapter.listViewModel.deleteList((ListModel) adapter.lists.get(position));
        adapter.lists.remove(position);
        // notifyItemRemoved animates only this row instead of rebinding all rows.
        adapter.notifyItemRemoved(position);
    }

    private static final void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Prefills the text field with the current name; OK hands the same view to onEditConfirmed,
     * which reads the edited text from it.
     */
    private final void showEditDialog(ListViewHolder holder, int position) {
        Context context = holder.getItemContext();
        // Inflated with a null parent since the view is handed to the dialog; the root's layout
        // parameters are then not applied.
        View view = LayoutInflater.from(context).inflate(2131558460, (ViewGroup) null);
        ((EditText) view.findViewById(R.id.edit_list_et_name)).setText((((ListModel) this.lists.get(position)).getName()));
        (new AlertDialog.Builder(holder.getItemContext())).setView(view).setCancelable(true).setPositiveButton(android.R.string.ok, (dialog, which) -> onEditConfirmed(ListsAdapter.this, position, view, holder, dialog, which)).setNegativeButton(android.R.string.cancel, ListsAdapter::onEditCancelled).show();
    }

    private static final void onEditConfirmed(ListsAdapter adapter, int position, View view, ListViewHolder holder, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        ((ListModel) adapter.lists.get(position)).setName((((EditText) view.findViewById(R.id.edit_list_et_name)).getText().toString()));
        // Whatever the field holds, including an empty string, was set as the name above and is
        // now persisted; the row's name view is then updated directly rather than through a notify
        // call.
        adapter.listViewModel.saveList((ListModel) adapter.lists.get(position));
        holder.getNameView().setText((((ListModel) adapter.lists.get(position)).getName()));
    }

    private static final void onEditCancelled(DialogInterface dialog, int which) {
        // cancel, unlike dismiss, also notifies a cancel listener, though none is registered here.
        dialog.cancel();
    }

    /**
     * Called by ListDragCallback.onMove. Example: dragging from 2 to 3 stores order 3 for the item
     * at 2 and order 2 for the item at 3, swaps them in lists, then animates the move. Both ids
     * must be read before the swap, since afterwards the positions hold each other's items.
     */
    public void moveItem(int fromPosition, int toPosition) {
        this.listViewModel.setListOrder(((ListModel) this.lists.get(fromPosition)).getId(), toPosition);
        this.listViewModel.setListOrder(((ListModel) this.lists.get(toPosition)).getId(), fromPosition);
        Collections.swap(this.lists, fromPosition, toPosition);
        this.notifyItemMoved(fromPosition, toPosition);
    }

    public final void setLists(List listModels) {
        Intrinsics.checkNotNullParameter(listModels, "listModels");
        // Replaces the contents in place, keeping the shared reference, but sends no change
        // notification; a caller must notify the adapter for rows to redraw.
        this.lists.clear();
        this.lists.addAll(listModels);
    }

    public final void toggleEditMode() {
        this.editMode = !this.editMode;
        // Every row is rebound, since each bind sets button visibility from editMode.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.lists.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ListViewHolder listHolder = (ListViewHolder) holder;
        listHolder.getNameView().setText((((ListModel) this.lists.get(listHolder.getAdapterPosition())).getName()));
        int iconRes = this.getIconRes(listHolder.getAdapterPosition());
        listHolder.getIcon().setImageResource(iconRes);
        // The badge uses INVISIBLE and keeps its space, while the edit buttons below use GONE and
        // give theirs up.
        if (TextUtils.isEmpty(((ListModel) this.lists.get(listHolder.getAdapterPosition())).getSharedListId())) {
            // Reached for a null or empty shared list id, as TextUtils.isEmpty accepts both.
            listHolder.getSharedBadge().setVisibility(View.INVISIBLE);
        } else {
            listHolder.getSharedBadge().setVisibility(View.VISIBLE);
        }

        // Listeners are reassigned on every bind, replacing those left from the row's previous
        // item, since views are recycled.
        listHolder.getEditButton().setOnClickListener((view) -> onEditClick(ListsAdapter.this, listHolder, view));
        // Appending a space and the position gives each row's button a distinct accessibility
        // label; row 3's label ends in " 3".
        listHolder.getEditButton().setContentDescription((listHolder.getItemContext().getString(2131886447) + " " + listHolder.getAdapterPosition()));
        listHolder.getDeleteButton().setOnClickListener((view) -> onDeleteClick(ListsAdapter.this, listHolder, view));
        listHolder.getDeleteButton().setContentDescription((listHolder.getItemContext().getString(2131886442) + " " + listHolder.getAdapterPosition()));
        // Touching the move button hands this holder to onDragTouch, which starts the drag.
        listHolder.getMoveButton().setOnTouchListener((view, event) -> onDragTouch(ListsAdapter.this, holder, view, event));
        if (this.editMode) {
            listHolder.getEditButton().setVisibility(View.VISIBLE);
            listHolder.getDeleteButton().setVisibility(View.VISIBLE);
            listHolder.getMoveButton().setVisibility(View.VISIBLE);
        } else {
            listHolder.getEditButton().setVisibility(View.GONE);
            listHolder.getDeleteButton().setVisibility(View.GONE);
            listHolder.getMoveButton().setVisibility(View.GONE);
        }

        listHolder.getDrawerItem().setOnClickListener((view) -> onItemClick(ListsAdapter.this, listHolder, view));
        this.updateItemBackground(listHolder, listHolder.getAdapterPosition());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558464, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        this.viewHolder = new ListViewHolder(view);
        Context viewContext = view.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "view.context");
        // Every call makes new ListPreferences and AppPreferences from the row's context,
        // replacing the previous ones; the methods that read them depend on this having run once.
        this.listPrefs = new ListPreferences(viewContext);
        viewContext = view.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "view.context");
        this.sharedPrefs = new AppPreferences(viewContext);
        RecyclerView.ViewHolder created = this.viewHolder;
        // The field was just assigned, so this check never throws.
        if (created == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewHolder");
        }

        return created;
    }

    public ListsAdapter(List lists, ListViewModel listViewModel, ListClickListener clickListener, ListDragCallback.ItemDragStarter startDragListener) {
        Intrinsics.checkNotNullParameter(lists, "lists");
        Intrinsics.checkNotNullParameter(listViewModel, "listViewModel");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        Intrinsics.checkNotNullParameter(startDragListener, "startDragListener");
        this.lists = lists;
        this.listViewModel = listViewModel;
        this.clickListener = clickListener;
        this.startDragListener = startDragListener;
    }
}
