package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.SmtpSettings

suspend fun parse_SmtpSettings(j: JsonElement): SmtpSettings {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
