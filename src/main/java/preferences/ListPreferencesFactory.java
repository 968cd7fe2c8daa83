/*
 * Supplies ListPreferences to a javax.inject provider graph, building each from the context
 * provider.
 */
package preferences;

import android.content.Context;
import javax.inject.Provider;

public final class ListPreferencesFactory implements Provider<ListPreferences> {
  private final Provider<Context> contextProvider;

  public ListPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ListPreferences get() {
    // Each call builds a new ListPreferences; instances opened on the same file name share the
    // stored values.
    return new ListPreferences(contextProvider.get());
  }

  public static ListPreferencesFactory create(Provider<Context> contextProvider) {
    return new ListPreferencesFactory(contextProvider);
  }
}
