package circlet.client.api.impl

import runtime.json.JsonElement
import runtime.code.SymbolDefinitionLocation

suspend fun parse_SymbolDefinitionLocation(j: JsonElement): SymbolDefinitionLocation {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
