package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.RoutingSettings

suspend fun parse_RoutingSettings(j: JsonElement): RoutingSettings {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
