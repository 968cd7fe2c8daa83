/*
 * Dagger Android subcomponent for WidgetConfigurationActivity. The Builder factory creates the
 * injector that fills this activity's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import de.oblazo.strichliste.WidgetConfigurationActivity;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface WidgetConfigurationActivitySubcomponent extends AndroidInjector<WidgetConfigurationActivity> {
  interface Builder extends AndroidInjector.Factory<WidgetConfigurationActivity> { }
}
