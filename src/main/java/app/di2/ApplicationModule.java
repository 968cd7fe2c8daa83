/*
 * Holds one Application and returns that same object from both getters, typed once as Application
 * and once as Context.
 */
package app.di2;

import android.app.Application;
import android.content.Context;

public final class ApplicationModule {
    private final Application application;
    public ApplicationModule(Application application) {
        this.application = application;
    }

    public Application getApplication() {return application;}

    public Context getContext() {return application;}

}
