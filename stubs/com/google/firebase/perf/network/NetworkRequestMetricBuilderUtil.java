// Stand-in for Firebase Performance Monitoring's network helper (no registry here serves firebase-perf):
// c(builder) closes the metric; nothing is sent anywhere.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;

public final class NetworkRequestMetricBuilderUtil {
    private NetworkRequestMetricBuilderUtil() {
    }

    public static void c(NetworkRequestMetricBuilder builder) {
        builder.finish();
    }
}
