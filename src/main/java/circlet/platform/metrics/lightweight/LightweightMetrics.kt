/*
 * Builds telemetry events in memory and hands each one straight to registered listeners.
 * createMetric wraps its arguments in a LightweightMetricId. update runs a builder block that
 * collects props and data points, appends the metric's default props and passes one event to every
 * listener held in the shared Subscribers list, which addSubscriber fills.
 */
package circlet.platform.metrics.lightweight

import circlet.platform.metrics.EventBuilder
import circlet.platform.metrics.MetricId
import circlet.platform.metrics.MetricKind
import circlet.platform.metrics.Severity
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.TelemetryDataPoint
import circlet.platform.metrics.TelemetryEvent
import circlet.platform.metrics.TelemetryProp
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogging
import libraries.klogging.catch
import runtime.TimeService
import runtime.instance

open class LightweightMetrics : Telemetry {
    companion object : KLogging()
    override val timeService: TimeService = instance

    private val eventFactory = LightweightEventFactory(timeService)
    private val subscribers = Subscribers()

    override fun createMetric(lifetime: Lifetime, key: String, tags: Map<String, String>, defaultProperties: Map<String, String>): MetricId =
        LightweightMetricId(key, tags, defaultProperties)

    override fun update(metric: MetricId, ignoreErrors: Boolean, body: EventBuilder.() -> Unit) {
        if (ignoreErrors) {
            // Runs the same method again with ignoreErrors false inside logger.catch, so the real
            // work happens only on the false path.
            logger.catch { update(metric, false, body) }
            return
        }

        // A MetricId that is not a LightweightMetricId makes this cast throw.
        val id = (metric as LightweightMetricId)
        val props = arrayListOf<TelemetryProp>()
        val dataPoints = arrayListOf<TelemetryDataPoint>()
        // Read before the block runs, so the event carries its start time and not its finish time.
        val timeNow = eventFactory.timeService.currentTimeMillis()

        body(object : EventBuilder() {
            override fun addValue(value: Any, key: String) {
                props += LightweightEventFactory.PropImpl(value, key)
            }

            override fun addNumber(key: String, data: Long, severity: Severity) {
                dataPoints += LightweightEventFactory.DataPointImpl(key, data, MetricKind.HISTOGRAM, severity)
            }

            override fun addMetric(key: String, data: Long, severity: Severity) {
                dataPoints += LightweightEventFactory.DataPointImpl(key, data, MetricKind.GAUGE, severity)
            }
        })

        // Default props go after the ones the block added, so a key set in both places appears
        // twice, with the block's value first.
        metric.defaultProps.forEach {
            props += LightweightEventFactory.PropImpl(it.value, it.key)
        }

        val newEvent = LightweightEventFactory.EventImpl(metric, props, dataPoints, timeNow)
        // Each listener gets its own catch, so one listener that throws does not keep the rest
        // from getting the event.
        subscribers.listeners.forEach { listener ->
            logger.catch {
                listener(newEvent)
            }
        }
    }

    override fun subscribe(subscriber: (TelemetryEvent) -> Unit) {
        subscribers.listeners.remove(subscriber)
    }

    fun addSubscriber(subscriber: (TelemetryEvent) -> Unit) {
        subscribers.listeners.add(subscriber)
    }
}
