/*
 * Writes an ES_AuthModule. id, key, name, sortOrder and hidden are always written, and description
 * only when it is non-null.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_AuthModule
import circlet.client.api.auth.modules.ES_AuthModuleSettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeES_AuthModule(value: ES_AuthModule, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("key", value.key)
    context.putString("name", value.name)
    context.putInt("sortOrder", value.sortOrder)
    context.putBoolean("hidden", value.hidden)
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    // settings has the declared type ES_AuthModuleSettings and is nested through
    // serializePolymorphic, so the settings fields come from that call.
    context.putObject("settings") { serializePolymorphic(value.settings, this, registry) }
}
