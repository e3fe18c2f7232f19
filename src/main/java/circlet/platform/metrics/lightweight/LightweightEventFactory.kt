/*
 * Holds a time service and plain data-class carriers for telemetry props, data points and events.
 * LightweightMetrics reads the time service from here and builds its events directly from these
 * nested classes.
 */
package circlet.platform.metrics.lightweight

import circlet.platform.metrics.MetricId
import circlet.platform.metrics.MetricKind
import circlet.platform.metrics.Severity
import circlet.platform.metrics.TelemetryDataPoint
import circlet.platform.metrics.TelemetryEvent
import circlet.platform.metrics.TelemetryProp
import runtime.TimeService
import runtime.instance

class LightweightEventFactory(val timeService: TimeService = instance) {
    private val counters = Counter()

    /**
     * kind tells a histogram number from a gauge metric, and update sets it by the builder call
     * that was used; update never fills id, so it stays null.
     */
    data class DataPointImpl(override val key: String, override val value: Long, val kind: MetricKind, val severity: Severity, val id: MetricId? = null) : TelemetryDataPoint

    data class PropImpl(override val value: Any, override val key: String) : TelemetryProp {
        /**
         * Mixes the key and value hashes, so props that are equal under the generated equals,
         * which compares the same two fields, always hash alike.
         */
        override fun hashCode(): Int = key.hashCode() * 31 + value.hashCode()

        /**
         * Prints key before value, although the constructor takes value first.
         */
        override fun toString(): String = "PropImpl(key=$key, value=$value)"
    }

    data class EventImpl(override val metric: MetricId,
                    override val props: List<TelemetryProp>,
                    override val dataPoints: List<TelemetryDataPoint>,
                    override val time: Long) : TelemetryEvent
}
