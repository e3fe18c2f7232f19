package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.TD_LocationMapPoint

suspend fun parse_TD_LocationMapPoint(j: JsonElement): TD_LocationMapPoint {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
