/*
 * Sets a JoinListDialog's prefs and viewModel fields from the component, with one static setter
 * per field; the private constructor means the class is never instantiated.
 */
package ui;

import app.viewmodel.SharedListViewModel;
import preferences.AppPreferences;

/**
 * Sets the fields of JoinListDialog that the component injects.
 */
public final class JoinListDialogMembersInjector {
  private JoinListDialogMembersInjector() {
  }

  public static void injectPreferences(JoinListDialog instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectSharedListViewModel(JoinListDialog instance, SharedListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
