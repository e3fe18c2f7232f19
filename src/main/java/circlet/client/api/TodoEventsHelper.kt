/*
 * Reports the create, toggle and delete to-do metrics events. Inside the report callback, each
 * method sets the origin column of that same event to the given origin, because every event
 * declares its own origin column.
 */
package circlet.client.api

import circlet.platform.metrics.product.Metrics

import libraries.klogging.KLogging

object TodoEventsHelper: KLogging() {
    fun sendCreateEvent(metrics: Metrics, origin: TodoOrigin) {
        metrics.report(TodoCounterEvents.Create) {
           it.set(TodoCounterEvents.Create.originColumn, origin)
        }
    }

    fun sendToggleEvent(metrics: Metrics, origin: TodoOrigin) {
        metrics.report(TodoCounterEvents.Toggle) {
            it.set(TodoCounterEvents.Toggle.originColumn, origin)
        }
    }

    fun sendDeleteEvent(metrics: Metrics, origin: TodoOrigin) {
        metrics.report(TodoCounterEvents.Delete) {
            it.set(TodoCounterEvents.Delete.originColumn, origin)
        }
    }
}
