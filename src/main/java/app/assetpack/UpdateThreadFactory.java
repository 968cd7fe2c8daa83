/*
 * Singleton thread factory naming every thread "UpdateListenerExecutor"; the private constructor
 * keeps INSTANCE as the only instance, which UpdateExecutorFactory uses.
 */
package app.assetpack;

import java.util.concurrent.ThreadFactory;

public final class UpdateThreadFactory implements ThreadFactory {
    public static final UpdateThreadFactory INSTANCE = new UpdateThreadFactory();

    private UpdateThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "UpdateListenerExecutor");
    }
}
