package app.listui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ca.j_2;

/**
 * Lets rows be reordered by dragging. All moves are handed to the adapter.
 */
public final class ListDragCallback extends ItemTouchHelper.Callback {
    private final ListsAdapter adapter;

    public ListDragCallback(ListsAdapter adapter) {
        j_2.f(adapter, "adapter");
        super();
        this.adapter = adapter;
    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        j_2.f(recyclerView, "recyclerView");
        j_2.f(viewHolder, "viewHolder");
        return ItemTouchHelper.Callback.t(3, 0);
    }

    @Override
    public boolean q() {
        // Returns false for both of these settings.
        return false;
    }

    @Override
    public boolean r() {
        return false;
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        j_2.f(recyclerView, "recyclerView");
        j_2.f(viewHolder, "viewHolder");
        j_2.f(target, "target");
        adapter.moveItem(viewHolder.j(), target.j());
        return true;
    }

    @Override
    public void B(RecyclerView.ViewHolder viewHolder, int direction) {
        j_2.f(viewHolder, "viewHolder");
    }

    /**
     * Implemented by the host screen to start a drag from a row's move handle.
     */
    public interface ItemDragStarter {
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }
}
