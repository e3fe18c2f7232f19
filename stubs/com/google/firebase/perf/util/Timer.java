// Stand-in for Firebase Performance Monitoring's Timer (no registry here serves firebase-perf): a
// performance-metrics service is not rebuilt. Only the member the project calls: b(), the time since
// the timer was made, in microseconds.
package com.google.firebase.perf.util;

public class Timer {
    private final long startNanos = System.nanoTime();

    public long b() {
        return (System.nanoTime() - startNanos) / 1000L;
    }
}
