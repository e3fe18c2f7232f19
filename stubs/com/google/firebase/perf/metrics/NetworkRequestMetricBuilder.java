// Stand-in for Firebase Performance Monitoring's network request metric (no registry here serves
// firebase-perf): it keeps what the project records, and sends nothing anywhere.
package com.google.firebase.perf.metrics;

public class NetworkRequestMetricBuilder {
    private long timeToResponseCompletedMicros = -1;
    private boolean finished;

    /** Records the time from the request's start to its completed response, in microseconds. */
    public NetworkRequestMetricBuilder m(long micros) {
        if (!finished) timeToResponseCompletedMicros = micros;
        return this;
    }

    /** Closes the metric: nothing more is recorded on it. */
    public void finish() {
        finished = true;
    }
}
