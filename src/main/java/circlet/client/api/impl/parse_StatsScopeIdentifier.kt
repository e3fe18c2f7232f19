package circlet.client.api.impl

import circlet.client.api.StatsScopeIdentifier
import runtime.json.JsonElement

suspend fun parse_StatsScopeIdentifier(j: JsonElement): StatsScopeIdentifier {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
