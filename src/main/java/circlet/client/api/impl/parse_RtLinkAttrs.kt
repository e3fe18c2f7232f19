package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.richText.RtLinkAttrs

suspend fun parse_RtLinkAttrs(j: JsonElement): RtLinkAttrs {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
