package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.TestConnectionResult

suspend fun parse_TestConnectionResult(j: JsonElement): TestConnectionResult {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
