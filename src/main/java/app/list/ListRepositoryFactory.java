/*
 * Supplies ListRepository instances to injection sites. The factory stores one provider for each
 * constructor argument, so nothing is resolved until get() runs. The preferences, the database,
 * both DAOs and the Firestore sync object are all passed straight into the repository constructor.
 */
package app.list;

import app.lists.db.CounterDao;
import app.lists.db.ListModelDao;
import de.oblazo.strichliste.database.TallyDatabase;
import javax.inject.Provider;
import preferences.ListPreferences;

public final class ListRepositoryFactory implements Provider<ListRepository> {
  /**
   * Providers are held instead of values so that each get() resolves them afresh.
   */
  private final Provider<ListPreferences> listPrefsProvider;

  private final Provider<TallyDatabase> databaseProvider;

  private final Provider<ListModelDao> listModelDaoProvider;

  private final Provider<CounterDao> counterDaoProvider;

  private final Provider<FirestoreListSync> firestoreProvider;

  public ListRepositoryFactory(Provider<ListPreferences> listPrefsProvider,
      Provider<TallyDatabase> databaseProvider, Provider<ListModelDao> listModelDaoProvider,
      Provider<CounterDao> counterDaoProvider, Provider<FirestoreListSync> firestoreProvider) {
    this.listPrefsProvider = listPrefsProvider;
    this.databaseProvider = databaseProvider;
    this.listModelDaoProvider = listModelDaoProvider;
    this.counterDaoProvider = counterDaoProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public ListRepository get() {
    // Calls every provider once per get(), in constructor-parameter order, and returns a new
    // ListRepository each time. Whether the repositories share their dependencies depends on what
    // those providers return.
    return new ListRepository(listPrefsProvider.get(), databaseProvider.get(),
        listModelDaoProvider.get(), counterDaoProvider.get(), firestoreProvider.get());
  }

  public static ListRepositoryFactory create(Provider<ListPreferences> listPrefsProvider,
      Provider<TallyDatabase> databaseProvider, Provider<ListModelDao> listModelDaoProvider,
      Provider<CounterDao> counterDaoProvider, Provider<FirestoreListSync> firestoreProvider) {
    return new ListRepositoryFactory(listPrefsProvider, databaseProvider, listModelDaoProvider,
        counterDaoProvider, firestoreProvider);
  }
}
