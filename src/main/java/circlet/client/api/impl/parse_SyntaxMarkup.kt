package circlet.client.api.impl

import runtime.json.JsonElement
import runtime.code.SyntaxMarkup

suspend fun parse_SyntaxMarkup(j: JsonElement): SyntaxMarkup {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
