/*
 * Callback through which ListsAdapter reports the ListModel of a clicked row.
 */
package app.listui;

import de.oblazo.strichliste.models.ListModel;

public interface ListClickListener {
    void onListClick(ListModel list);
}
