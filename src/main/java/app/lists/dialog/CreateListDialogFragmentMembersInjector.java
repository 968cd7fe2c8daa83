/*
 * Static setters that put the component's ListsViewModel and AppPreferences into a
 * CreateListDialogFragment. Each assigns its field directly, so nothing is set until the component
 * calls them.
 */
package app.lists.dialog;

import app.viewmodel.ListsViewModel;
import preferences.AppPreferences;

/**
 * Sets the fields of CreateListDialogFragment that the component injects.
 */
public final class CreateListDialogFragmentMembersInjector {
  private CreateListDialogFragmentMembersInjector() {
  }

  public static void injectListsViewModel(CreateListDialogFragment instance, ListsViewModel createListViewModel) {
    instance.createListViewModel = createListViewModel;
  }

  public static void injectPreferences(CreateListDialogFragment instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
