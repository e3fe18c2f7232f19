/*
 * Writes a GrazieLang as its code and name strings, both always present.
 */
package circlet.client.api.impl

import circlet.client.api.GrazieLang
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGrazieLang(value: GrazieLang, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("code", value.code)
    context.putString("name", value.name)
}
