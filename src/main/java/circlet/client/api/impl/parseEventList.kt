/*
 * Reads one TelemetryEventsInput record via parseRecord and returns it as a non-null value.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.metrics.api.TelemetryEventsInput
import runtime.json.JsonElement

suspend fun parseEventList(json: JsonElement, context: CallContext): TelemetryEventsInput =
    parseRecord<TelemetryEventsInput>(json, context, "TelemetryEventsInput")
