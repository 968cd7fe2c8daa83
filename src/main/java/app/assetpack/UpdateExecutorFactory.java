/*
 * Supplies through zza a new single-thread executor built on UpdateThreadFactory, passing it to
 * e0_2.a before returning it; each call creates another executor.
 */
package app.assetpack;

import d5.e0_2;
import d5.f0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UpdateExecutorFactory implements f0_2 {
    @Override
    public final Object zza() {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(
                UpdateThreadFactory.INSTANCE);
        e0_2.a(newSingleThreadExecutor);
        return newSingleThreadExecutor;
    }
}
