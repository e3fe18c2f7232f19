/*
 * Turns telemetry events into batched calls to the collector. A subscription pushes each event
 * into an unlimited channel, and one consumer coroutine converts events to input objects and adds
 * them to a pending list. The list is sent when it reaches batchSize, or when a Flush message
 * arrives while it is non-empty. A timer coroutine posts Flush every flushInterval until the
 * lifetime ends.
 */
package circlet.platform.metrics.app

import circlet.platform.api.ClientInfo
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.TelemetryEvent
import circlet.platform.metrics.api.TelemetryCollector
import circlet.platform.metrics.api.TelemetryDataPointInput
import circlet.platform.metrics.api.TelemetryEventInput
import circlet.platform.metrics.api.TelemetryEventsInput
import circlet.platform.metrics.api.TelemetryPropInput
import circlet.platform.metrics.lightweight.LightweightMetrics
import circlet.platform.metrics.subscribe
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.createUnlimitedChannel
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging
import libraries.klogging.catch
import runtime.defaultDispatcher

/**
 * All work starts in init, so constructing an instance subscribes and launches both coroutines on
 * lifetime, and terminating lifetime stops them.
 */
class TelemetryLogger(
    private val lifetime: Lifetime,
    telemetry: LightweightMetrics,
    private val clientInfo: ClientInfo,
    private val collector: TelemetryCollector
) {
    companion object : KLogging(TelemetryLogger::class)

    private val telemetry: Telemetry = telemetry

    private val batchSize = 100
    private val flushInterval = 30000

    private val messages = createUnlimitedChannel<Message>()

    init {
        telemetry.subscribe(lifetime) { event ->
            messages.trySend(Message.Event(event))
        }

        // Pending events, only touched by the channel consumer below
        val events = mutableListOf<TelemetryEventInput>()

        messages.launchForEach(lifetime, defaultDispatcher()) { message ->
            logger.catch {
                when (message) {
                    is Message.Event -> {
                        val event = message.event
                        val name = event.metric.key

                        // Float is widened to Double; any other unsupported value type throws,
                        // which logger.catch swallows, so that whole event is dropped while the
                        // pending list is kept.
                        val props = event.props.map { prop ->
                            when (val value = prop.value) {
                                is String -> TelemetryPropInput.StringInput(prop.key, value)
                                is Int -> TelemetryPropInput.IntInput(prop.key, value)
                                is Long -> TelemetryPropInput.LongInput(prop.key, value)
                                is Float -> TelemetryPropInput.FloatInput(prop.key, value.toDouble())
                                is Double -> TelemetryPropInput.DoubleInput(prop.key, value)
                                is Boolean -> TelemetryPropInput.BooleanInput(prop.key, value)
                                else -> error("Unsupported prop type")
                            }
                        }

                        val dataPoints = event.dataPoints.map { dataPoint ->
                            TelemetryDataPointInput(dataPoint.key, dataPoint.value)
                        }

                        // The event keeps its own time, not the time the batch is sent.
                        events += TelemetryEventInput(event.time, name, props, dataPoints)
                    }

                    is Message.Flush -> Unit
                }

                /* Send partially filled batch even if it's not full when Flush message is used */
                if ((message is Message.Flush && events.size > 0) || events.size >= batchSize) {
                    val input = TelemetryEventsInput(clientInfo, events)
                    // If sendEvents throws, logger.catch skips clear, so these events stay pending
                    // and go out with the next send.
                    collector.sendEvents(input)
                    events.clear()
                }
            }
        }

        launchWithLifetime(lifetime, defaultDispatcher()) {
            // Checked once per interval, so a last Flush may still be posted after the delay
            // before the loop sees termination.
            while (!lifetime.isTerminated) {
                delayFor(flushInterval)
                messages.trySend(Message.Flush)
            }
        }
    }

    sealed class Message {
        /**
         * Carries no data; it only makes a partial batch go out.
         */
        object Flush : Message()
        class Event(val event: TelemetryEvent) : Message()
    }
}
