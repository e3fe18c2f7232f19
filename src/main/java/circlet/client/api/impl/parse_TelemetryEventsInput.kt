package circlet.client.api.impl

import androidx.profileinstaller.d_2
import circlet.platform.api.CallContext
import circlet.platform.metrics.api.TelemetryEventInput
import circlet.platform.metrics.api.TelemetryEventsInput
import runtime.json.JsonElement

suspend fun parse_TelemetryEventsInput(j: JsonElement, context: CallContext): TelemetryEventsInput {
    // Read under the keys TelemetryServiceProxy.report writes: "clientInfo", then "events".
    val v0 = parseClientInfo(d_2.t(j, "clientInfo"), context)
    val v1 = d_2.t(j, "events")
    val v2 = parseRecordList<TelemetryEventInput>(v1, context, "TelemetryEventInput")
    return TelemetryEventsInput(v0, v2)
}
