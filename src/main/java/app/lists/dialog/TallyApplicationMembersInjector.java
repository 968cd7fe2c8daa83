/*
 * One static setter, which places the component's dispatching injector into the TallyApplication's
 * androidInjector field by direct assignment.
 */
package app.lists.dialog;

import dagger.android.DispatchingAndroidInjector;
import de.oblazo.strichliste.TallyApplication;

/**
 * Sets the fields of TallyApplication that the component injects.
 */
public final class TallyApplicationMembersInjector {
  private TallyApplicationMembersInjector() {
  }

  public static void injectAndroidInjector(TallyApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
