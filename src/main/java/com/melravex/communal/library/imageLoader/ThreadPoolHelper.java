/*
 * Holds two process-wide executors, one for CPU work and one for IO work, both built once by the
 * static initializer before any submit call can run. Callers hand a Runnable to either pool, or to
 * a fresh unpooled thread.
 */
package com.melravex.communal.library.imageLoader;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {
    public static final int EXTRA_THREADS = 3;
    private static final int MIN_POOL_FACTOR = 4;
    private static final int KEEP_ALIVE_SECONDS = 1;
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private static int cpuCount = Runtime.getRuntime().availableProcessors();
    private static ThreadPoolExecutor cpuPool;
    private static ThreadPoolExecutor ioPool;
    private static boolean initialized = false;

    static {
        init();
    }

    private static void init() {
        if (initialized) {
            return;
        }

        LinkedBlockingQueue<Runnable> cpuTaskQueue = new LinkedBlockingQueue<Runnable>();
        // With 4 processors the core size is 16 and the maximum is 24. The queue has no bound, so
        // once all core threads are busy, extra tasks wait in it rather than starting threads
        // above the core size.
        cpuPool = new ThreadPoolExecutor(
                cpuCount * MIN_POOL_FACTOR, cpuCount * 6, KEEP_ALIVE_SECONDS, KEEP_ALIVE_UNIT,
                cpuTaskQueue);

        LinkedBlockingQueue<Runnable> ioTaskQueue = new LinkedBlockingQueue<Runnable>();
        // Same sizing plus three, so 4 processors give 19 core threads.
        ioPool = new ThreadPoolExecutor(cpuCount * MIN_POOL_FACTOR + EXTRA_THREADS,
                cpuCount * 6 + EXTRA_THREADS, KEEP_ALIVE_SECONDS, KEEP_ALIVE_UNIT, ioTaskQueue);

        initialized = true;
    }

    public static void executeOnCpuPool(Runnable run) {
        cpuPool.execute(run);
    }

    public static void executeOnIoPool(Runnable run) {
        ioPool.execute(run);
    }

    public static void executeOnNewThread(Runnable run) {
        new Thread(run).start();
    }
}
