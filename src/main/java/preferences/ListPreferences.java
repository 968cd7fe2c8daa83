/*
 * Stores which list is shown, per device, in a private preferences file. MainActivity writes it on
 * every showList and reads it in refreshLists to pick the current list.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-device list state, kept in the preferences file "Tally_List_Data": the id of the list that
 * is shown.
 */
public final class ListPreferences {
    public static final String FILE_NAME = "Tally_List_Data";
    public static final String KEY_CURRENT_LIST_ID = "current_list_id";

    private final SharedPreferences preferences;

    public ListPreferences(Context context) {
        this.preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The id of the list shown, or null before any list was saved or selected. */
    public String getCurrentListId() {
        // A null result makes MainActivity fall back to the first list.
        return preferences.getString(KEY_CURRENT_LIST_ID, null);
    }

    /** Makes the list with [listId] the one shown. */
    public void setCurrentListId(String listId) {
        // apply makes the id readable at once and writes the file in the background.
        preferences.edit().putString(KEY_CURRENT_LIST_ID, listId).apply();
    }
}
