/*
 * Dagger Android subcomponent for MessagingService. The Builder factory creates one
 * AndroidInjector that fills this service's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import de.oblazo.strichliste.notification.MessagingService;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface MessagingServiceSubcomponent extends AndroidInjector<MessagingService> {
  interface Builder extends AndroidInjector.Factory<MessagingService> { }
}
