/*
 * Keeps one Item per type in a SparseArray keyed by getType(). register stores only unseen types,
 * so the first item wins and a duplicate returns false. get looks up by type, and SparseArray.get
 * yields null for an unknown type.
 */
package app.identifier;

import android.util.SparseArray;

import ca.j_2;

import app.items.Item;
import app.items.ItemRegistry;

public final class SparseItemRegistry implements ItemRegistry {
    private final SparseArray mTypeInstances = new SparseArray();

    @Override
    public boolean register(Item item) {
        j_2.g(item, "item");
        if (mTypeInstances.indexOfKey(item.getType()) < 0) {
            mTypeInstances.put(item.getType(), item);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Item get(int type) {
        var item = mTypeInstances.get(type);
        j_2.b(item, "mTypeInstances.get(type)");
        return (Item) item;
    }
}
