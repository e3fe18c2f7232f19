/*
 * Keeps a copy-on-write list, so registering listeners never disturbs a running iteration.
 */
package circlet.platform.metrics.lightweight

import circlet.platform.metrics.TelemetryEvent
import java.util.concurrent.CopyOnWriteArrayList

internal class Subscribers {
    val listeners = CopyOnWriteArrayList<(TelemetryEvent) -> Unit>()
}
