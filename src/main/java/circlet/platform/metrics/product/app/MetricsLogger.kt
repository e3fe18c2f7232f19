/*
 * Batches product metrics events and sends them to one of two collectors. Events come from a
 * subscription on Metrics and are queued on an unlimited channel. A single consumer coroutine
 * moves them into a buffer that only it touches. A timer coroutine posts Flush messages at a fixed
 * interval, and a send also happens as soon as the buffer reaches the batch size. Events with a
 * schema go to the product collector and the rest go to the generic collector.
 */
package circlet.platform.metrics.product.app

import circlet.platform.api.ClientInfo
import circlet.platform.metrics.api.MetricsCollector
import circlet.platform.metrics.api.MetricsEvent
import circlet.platform.metrics.api.MetricsProp
import circlet.platform.metrics.api.MetricsRequest
import circlet.platform.metrics.product.Metrics
import circlet.platform.metrics.product.MetricsEventPayload
import circlet.platform.metrics.product.api.MetricsEventAttributeInput
import circlet.platform.metrics.product.api.MetricsEventPayloadInput
import circlet.platform.metrics.product.api.ProductMetricsCollector
import circlet.platform.metrics.product.api.ProductMetricsInput
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.createUnlimitedChannel
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging
import libraries.klogging.isTraceEnabled
import runtime.reactive.ImmutablePropertyImpl
import runtime.dispatcher
import java.util.concurrent.CancellationException

@Suppress("MemberVisibilityCanBePrivate")
class MetricsLogger(
    private val lifetime: Lifetime,
    private val metrics: Metrics,
    private val clientInfo: ClientInfo,
    private val enabled: ImmutablePropertyImpl<Boolean>,
    private val productMetricsCollector: ProductMetricsCollector,
    private val metricsCollector: MetricsCollector
) {
    companion object : KLogging(MetricsLogger::class)

    /**
     * Once 10 events are buffered, a send happens without waiting for the next timer Flush.
     */
    private val batchSize = 10
    /**
     * Delay in milliseconds between Flush messages posted by the timer loop.
     */
    private val flushIntervalMillis = 3000

    sealed class Message {
        object Flush : Message()
        class Event(val event: MetricsEventPayload) : Message()
    }

    /**
     * Every buffer change goes through this channel's single consumer, so messages are handled one
     * at a time in arrival order.
     */
    private val messages = createUnlimitedChannel<Message>()

    init {
        val buffer = arrayListOf<MetricsEventPayload>()

        messages.launchForEach(lifetime, dispatcher()) { m ->
            try {
                if (m is Message.Event) {
                    buffer.add(m.event)
                }

                // && binds tighter than ||, so the tenth buffered Event triggers a send, while a
                // Flush with an empty buffer does nothing.
                if (m is Message.Flush && buffer.size > 0 || buffer.size >= batchSize) {
                    val events = buffer.filter { e -> e.schema != null }.map { e ->
                        val schema = e.schema!!
                        // Each attribute value is stringified, and the schema's group name and own
                        // name identify the event.
                        MetricsEventPayloadInput(e.timestamp, schema.group.name, schema.name, e.attributes.map { a ->
                            MetricsEventAttributeInput(a.key, a.value.toString())
                        })
                    }

                    if (events.isNotEmpty()) {
                        productMetricsCollector.collectMetrics(ProductMetricsInput(clientInfo, System.currentTimeMillis(), events))
                    }
                    buffer.removeAll { e -> e.schema != null }

                    // events without a schema are sent as generic metrics
                    val fe = buffer.filter { e -> e.schema == null }.map { e ->
                        MetricsEvent(e.timestamp, "product orgevent",
                                e.attributes.map { a -> MetricsProp(a.key, a.value.toString()) } + MetricsProp("name", e.name),
                                emptyList())
                    }

                    if (fe.isNotEmpty()) {
                        metricsCollector.sendMetrics(MetricsRequest(clientInfo, fe))
                    }

                    // Schema events leave the buffer once their send returns; the rest are cleared
                    // only after the generic send returns. If a send throws, the events it covered
                    // stay buffered and are sent again on a later flush, together with newer ones.
                    buffer.clear()
                }
            } catch (e: Throwable) {
                // cancellation and interruption are propagated
                if ((e is InterruptedException || e is CancellationException)) {
                    throw e
                }

                // When trace logging is on, failures are logged as errors, otherwise as warnings;
                // either way the consumer keeps reading later messages.
                if (isTraceEnabled()) {
                    logger.error(e)
                } else {
                    logger.warn(e)
                }
            }
        }

        launchWithLifetime(lifetime, dispatcher()) {
            // Stops posting once the lifetime terminates; the trySend result is not checked.
            while (!lifetime.isTerminated) {
                delayFor(flushIntervalMillis)
                messages.trySend(Message.Flush)
            }
        }

        metrics.subscribe({ e ->
            val message = Message.Event(e)
            // The enabled flag is read when each event is emitted, so events emitted while it is
            // false are dropped, not buffered.
            if (enabled.value) {
                logger.debug { "Logging event: ${message.event}" }
                messages.trySend(message)
            }
        }, lifetime)
    }
}
