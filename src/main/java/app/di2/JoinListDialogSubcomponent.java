/*
 * Dagger Android subcomponent for JoinListDialog. Its Builder factory creates the injector that
 * fills this dialog's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import ui.JoinListDialog;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface JoinListDialogSubcomponent extends AndroidInjector<JoinListDialog> {
  interface Builder extends AndroidInjector.Factory<JoinListDialog> { }
}
