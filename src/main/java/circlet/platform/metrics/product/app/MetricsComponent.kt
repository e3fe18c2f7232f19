/*
 * Builds metric events from schemas, checks their required columns and delivers the payloads to
 * registered callbacks. report fills a builder with the shared session id and the caller's values,
 * then turns it into a payload keyed by column name. Events reported before anyone subscribes wait
 * in a queue. They are flushed, oldest first, ahead of the next event reported once a subscriber
 * exists. A single lock on the subscriber list guards both that list and the queue.
 */
package circlet.platform.metrics.product.app

import circlet.platform.metrics.EventBuilder
import circlet.platform.metrics.Severity
import circlet.platform.metrics.product.Metrics
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventBuilder
import circlet.platform.metrics.product.MetricsEventPayload
import circlet.platform.metrics.product.Session
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogging
import libraries.klogging.isDebugMode
import runtime.TimeService
import runtime.jvmDateTimeService
import runtime.routing.ActionCookies

class MetricsComponent(private val timeService: TimeService = jvmDateTimeService) : Metrics {

    companion object : KLogging()

    private val session = Session()
    /**
     * Holds events reported while there was no subscriber; it is only read or written under the
     * subscribers lock.
     */
    private val pendingPayloads = ArrayDeque<MetricsEventPayload>()
    private val subscribers = mutableListOf<(MetricsEventPayload) -> Unit>()

    override fun <T : MetricsEvent> report(schema: T, body: (T, MetricsEventBuilder) -> Unit) {
        val builder = MetricsEventBuilder(schema)
        val timestamp = timeService.currentTimeMillis()
        // every event carries the current session id before the caller's body fills it
        val withSession: T.(MetricsEventBuilder) -> Unit = { event ->
            event.set(sessionIdColumn, session.getSessionId())
            ActionCookies.current()
            body(this, event)
        }
        withSession(schema, builder)
        /**
         * Every non-optional column must be present, and a missing one aborts with
         * IllegalArgumentException before anything is delivered.
         */
        val schemaColumns = schema.columns
            .values
            .filter { !it.optional }
        val values = builder.values
        for (schemaColumn in schemaColumns) {
            if (schemaColumn !in values) {
                throw IllegalArgumentException("The column `${schemaColumn.name}` is required in the event `${schema.name}`")
            }
        }
        /**
         * Attribute keys become column names, and the timestamp was taken before the body ran.
         */
        val payload = MetricsEventPayload(schema.name, schema, timestamp, values.mapKeysTo(mutableMapOf()) { it.key.name })
        synchronized(subscribers) {
            if (subscribers.isEmpty()) {
                pendingPayloads.addLast(payload)
            }
            else {
                // Drains the queued events first, so subscribers see them in the order they were
                // reported.
                while (pendingPayloads.isNotEmpty()) {
                    notifySubscribers(pendingPayloads.removeFirst())
                }
                notifySubscribers(payload)
            }
        }
    }

    class EventAttributesBuilder : EventBuilder() {

        override fun addNumber(name: String, value: Long, severity: Severity) = throw NullPointerException()

        override fun addMetric(name: String, value: Long, severity: Severity) = throw NullPointerException()

        override fun addValue(value: Any, name: String) = throw NullPointerException()

    }

    /**
     * Calls each subscriber in turn; a failing one is logged and the rest still run.
     */
    private fun notifySubscribers(payload: MetricsEventPayload) {
        for (subscriber in subscribers) {
            try {
                subscriber(payload)
            }
            catch (th: Throwable) {
                // Interruption and cancellation propagate so the caller stops; other errors are
                // logged, at error level in debug mode and as warnings otherwise.
                if (th is InterruptedException || th is CancellationException) {
                    throw th
                }
                if (isDebugMode()) {
                    logger.error(th)
                }
                else {
                    logger.warn(th)
                }
            }
        }
    }

    override fun currentSession(): Session {
        return session
    }

    override fun subscribe(callback: (MetricsEventPayload) -> Unit, lifetime: Lifetime) {
        synchronized(subscribers) {
            subscribers.add(callback)
            // Removal is registered on the lifetime and takes the same lock, so the callback drops
            // out when the lifetime ends.
            lifetime.add {
                synchronized(subscribers) {
                    subscribers.remove(callback)
                }
            }
        }
    }

}
