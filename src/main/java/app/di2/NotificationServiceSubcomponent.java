/*
 * Subcomponent whose Builder, an AndroidInjector.Factory, creates the injector that fills one
 * NotificationService instance's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import de.oblazo.strichliste.notification.NotificationService;

/**
 * Injects NotificationService, which AndroidInjection.inject(this) reaches in its onCreate.
 */
public interface NotificationServiceSubcomponent extends AndroidInjector<NotificationService> {
  interface Builder extends AndroidInjector.Factory<NotificationService> { }
}
