/*
 * Reads a telemetry batch. Client information is parsed by parseClientInfo, and the events are
 * read by parseRecordList as a list of TelemetryEventInput records through the call context.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.CallContext
import circlet.platform.metrics.api.TelemetryEventInput
import circlet.platform.metrics.api.TelemetryEventsInput
import runtime.json.JsonElement

suspend fun parse_TelemetryEventsInput(j: JsonElement, context: CallContext): TelemetryEventsInput {
    // Read under the keys TelemetryServiceProxy.report writes: "clientInfo", then "events".
    val v0 = parseClientInfo(CommonHelpers.getJsonElement(j, "clientInfo"), context)
    val v1 = CommonHelpers.getJsonElement(j, "events")
    // The name given to parseRecordList is the element type, TelemetryEventInput. Client info is
    // parsed first, so a failure there stops before any event is read.
    val v2 = parseRecordList<TelemetryEventInput>(v1, context, "TelemetryEventInput")
    return TelemetryEventsInput(v0, v2)
}
