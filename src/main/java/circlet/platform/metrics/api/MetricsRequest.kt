/*
 * Serializable batch sent by MetricsCollector: the client's info plus its events, equal to another
 * batch when both fields match.
 */
package circlet.platform.metrics.api

import circlet.platform.api.ClientInfo
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MetricsRequest(val client: ClientInfo, val events: List<MetricsEvent>) {
    /**
     * Events are compared as lists, so order matters and each MetricsEvent is checked with its own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is MetricsRequest)
            return false

        if (client != other.client) return false
        if (events != other.events) return false

        return true
    }

    /**
     * Uses the same two fields as equals, combined with factor 31.
     */
    override fun hashCode(): Int {
        var result = client.hashCode()
        result = 31 * result + events.hashCode()
        return result
    }

    override fun toString(): String =
        "MetricsRequest(client=$client, events=$events)"
}
