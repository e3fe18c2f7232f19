package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.richText.RtTableCellAttrs

suspend fun parse_RtTableCellAttrs(j: JsonElement): RtTableCellAttrs {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
