package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.TD_LocationMap

suspend fun parse_TD_LocationMap(j: JsonElement): TD_LocationMap {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
