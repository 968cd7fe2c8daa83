/*
 * Keeps a Context and wraps it in a new AppPreferences each time provideStorage is called.
 */
package app.di2;

import android.content.Context;
import preferences.AppPreferences;

public final class StorageModule {

    private final Context context;
    public StorageModule(Context context) {this.context = context;}
    public AppPreferences provideStorage() {return new AppPreferences(context);}
}
