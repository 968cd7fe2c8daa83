/*
 * Dagger Android subcomponent for EditCounterDialog. Its Builder factory creates the injector that
 * fills the dialog's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import ui.EditCounterDialog;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface EditCounterDialogSubcomponent extends AndroidInjector<EditCounterDialog> {
  interface Builder extends AndroidInjector.Factory<EditCounterDialog> { }
}
