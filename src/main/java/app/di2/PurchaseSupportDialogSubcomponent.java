/*
 * Dagger Android subcomponent for PurchaseSupportDialog. The Builder factory creates the injector
 * that fills this dialog's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import ui.PurchaseSupportDialog;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface PurchaseSupportDialogSubcomponent extends AndroidInjector<PurchaseSupportDialog> {
  interface Builder extends AndroidInjector.Factory<PurchaseSupportDialog> { }
}
