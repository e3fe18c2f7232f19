/*
 * Extension that adds a subscriber to LightweightMetrics at once and, when the Lifetime ends,
 * calls its one-argument subscribe.
 */
package circlet.platform.metrics

import circlet.platform.metrics.lightweight.LightweightMetrics
import libraries.coroutines.extra.Lifetime

fun LightweightMetrics.subscribe(lifetime: Lifetime, subscriber: (TelemetryEvent) -> Unit) {
    this.addSubscriber(subscriber)
    // This callback runs only when the lifetime terminates.
    lifetime.onTermination { this.subscribe(subscriber) }
}
