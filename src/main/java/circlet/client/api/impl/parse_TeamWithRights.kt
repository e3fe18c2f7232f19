package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.TeamWithRights

suspend fun parse_TeamWithRights(j: JsonElement): TeamWithRights {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
