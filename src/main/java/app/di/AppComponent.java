/*
 * Exposes one member-injection method. A Dagger implementation of this interface fills the
 * injected fields of the application passed to it.
 */
package app.di;

import de.oblazo.strichliste.TallyApplication;

/**
 * The application's component: it injects TallyApplication, whose dispatching injector then
 * serves every activity, fragment, service and receiver.
 */
public interface AppComponent {
  void inject(TallyApplication tallyApplication);
}
