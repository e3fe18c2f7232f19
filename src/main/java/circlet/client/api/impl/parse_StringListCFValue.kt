package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.fields.type.StringListCFValue

suspend fun parse_StringListCFValue(j: JsonElement): StringListCFValue {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
