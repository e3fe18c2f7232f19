package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.TeamPermissionContextIdentifier

suspend fun parse_TeamPermissionContextIdentifier(j: JsonElement): TeamPermissionContextIdentifier {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
