/*
 * Singleton thread factory naming every thread "AssetPackBackgroundExecutor"; the private
 * constructor keeps INSTANCE as the only instance, which BackgroundExecutorFactory uses.
 */
package app.assetpack;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory implements ThreadFactory {
    public static final BackgroundThreadFactory INSTANCE = new BackgroundThreadFactory();

    private BackgroundThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AssetPackBackgroundExecutor");
    }
}
