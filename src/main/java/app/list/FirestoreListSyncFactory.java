/*
 * Supplies FirestoreListSync instances to injection sites.
 */
package app.list;

import javax.inject.Provider;

public final class FirestoreListSyncFactory implements Provider<FirestoreListSync> {
  /**
   * Shared because the factory holds no state.
   */
  private static final FirestoreListSyncFactory INSTANCE = new FirestoreListSyncFactory();

  @Override
  public FirestoreListSync get() {
    // Each call builds a new instance.
    return new FirestoreListSync();
  }

  public static FirestoreListSyncFactory create() {
    return INSTANCE;
  }
}
