/*
 * Holds start time and memory baselines, plus a string map that recordMetrics fills with elapsed
 * milliseconds and memory growth as decimal strings.
 */
package app.telemetry;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;

public final class MemoryMetrics {
    public static MemoryMetrics instance;
    public static final long startNanos = System.nanoTime();
    public long baseRuntimeMemory;

    public long baseSystemMemory;
    public HashMap metrics;
    public long startTime;
    public ActivityTracker tracker;

    /**
     * metrics must already hold a map; the three keys name the entries written, and a later call
     * with the same keys replaces earlier values.
     */
    public static void recordMetrics(MemoryMetrics memoryMetrics, Context context, String timeKey, String runtimeMemoryKey, String systemMemoryKey) {
        memoryMetrics.getClass();
        // Nanoseconds are divided by 1.0E6 and truncated, so 1,500,000,000 ns gives "1500".
        long elapsedMillis = (long) ((System.nanoTime() - memoryMetrics.startTime) / 1.0E6d);
        Runtime runtime = Runtime.getRuntime();
        long runtimeUsed = runtime.totalMemory() - runtime.freeMemory() - memoryMetrics.baseRuntimeMemory;
        // Growth below the baseline is clamped to 0 rather than stored as a negative value.
        long runtimeDelta = runtimeUsed < 0L ? 0L : runtimeUsed;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // System memory in use is total minus available, less the system baseline, clamped the
        // same way below.
        long systemUsed = memoryInfo.totalMem - memoryInfo.availMem - memoryMetrics.baseSystemMemory;
        long systemDelta = systemUsed >= 0L ? systemUsed : 0L;
        HashMap hashMap = memoryMetrics.metrics;
        hashMap.put(timeKey, Long.toString(elapsedMillis));
        hashMap.put(runtimeMemoryKey, Long.toString(runtimeDelta));
        hashMap.put(systemMemoryKey, Long.toString(systemDelta));
    }
}
