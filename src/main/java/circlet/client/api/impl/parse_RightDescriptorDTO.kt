package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.RightDescriptorDTO

suspend fun parse_RightDescriptorDTO(j: JsonElement): RightDescriptorDTO {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
