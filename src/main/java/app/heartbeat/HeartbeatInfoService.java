/*
 * Decides which heartbeat is due for an SDK name. getHeartbeatType asks the HeartbeatStorage from
 * provider.get() whether an SDK heartbeat and a global heartbeat should be sent, then folds both
 * answers into one HeartbeatType. component() hands createService into its call chain as a lambda.
 * createService takes a Context and a HeartbeatConsumer set from its container and goes through
 * the private constructor, which wires in HeartbeatStorage.getInstance and a default executor.
 */
package app.heartbeat;

import a7.b_2;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import s5.d_2;
import s5.e_2;
import s5.q_2;
import s5.t_2;

public class HeartbeatInfoService implements HeartbeatInfo {
    private static final ThreadFactory threadFactory = (Runnable runnable) -> newHeartbeatThread(runnable);
    private final Set heartbeatSet;
    private b_2 provider;
    private final Executor executor;

    public static d_2 component() {
        return d_2.c(HeartbeatInfo.class).b(q_2.j(Context.class)).b(q_2.k(HeartbeatConsumer.class)).f(container -> HeartbeatInfoService.createService(container)).d();
    }

    private static HeartbeatInfo createService(e_2 container) {
        return new HeartbeatInfoService((Context) container.a(Context.class), container.d(HeartbeatConsumer.class));
    }

    private static HeartbeatStorage createStorage(Context context) {
        return HeartbeatStorage.getInstance(context);
    }
    private static Thread newHeartbeatThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }

    @Override
    public HeartbeatInfo.HeartbeatType getHeartbeatType(String sdkName) {

        // One timestamp feeds both checks, so both decisions refer to the same instant; for
        // example, SDK true and global false yields SDK.
        long now = System.currentTimeMillis();
        boolean checkSdkType = ((HeartbeatStorage) provider.get()).shouldSendSdkHeartbeat(sdkName, now);
        boolean checkGlobalType = ((HeartbeatStorage) provider.get()).shouldSendGlobalHeartbeat(now);

        if (checkSdkType && checkGlobalType) {
            return HeartbeatType.COMBINED;
        }
        if (checkGlobalType) {
            return HeartbeatType.GLOBAL;
        }
        if (checkSdkType) {
            return HeartbeatType.SDK;
        }
        return HeartbeatType.NONE;
    }

    private HeartbeatInfoService(Context context, Set heartbeatSet) {
        // Zero core threads, a maximum of one and an unbounded queue make tasks run one at a time
        // on a single thread that ends after 30 idle seconds.
        this(new t_2(() -> createStorage(context)), heartbeatSet, new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory));
    }

    HeartbeatInfoService(b_2 provider, Set heartbeatSet, Executor executor) {
        this.provider = provider;
        this.heartbeatSet = heartbeatSet;
        this.executor = executor;
    }
}
