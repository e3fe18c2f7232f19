package circlet.client.api.impl

import androidx.profileinstaller.d_2
import circlet.platform.api.CallContext
import circlet.platform.metrics.api.TelemetryEventsInput
import runtime.json.JsonElement

suspend fun parse_TelemetryEventsInput(j: JsonElement, context: CallContext): TelemetryEventsInput {
    // "client" is parsed before "events", so its failure stops the call first.
    val v0 = parseClientInfo(d_2.t(j, "client"))
    val v1 = d_2.t(j, "events")
    // Only the event list gets the call context; parse_ClientInfo does not.
    val v2 = parseEventList(v1, context)
    return TelemetryEventsInput(v0, v2)
}
