/*
 * Dagger Android subcomponent for the widget provider. Its Builder creates the AndroidInjector
 * that fills CounterWidgetProvider's injected fields on each instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import de.oblazo.strichliste.CounterWidgetProvider;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface CounterWidgetProviderSubcomponent extends AndroidInjector<CounterWidgetProvider> {
  interface Builder extends AndroidInjector.Factory<CounterWidgetProvider> { }
}
