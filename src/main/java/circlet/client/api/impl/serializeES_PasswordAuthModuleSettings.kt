/*
 * Delegates the whole ES_PasswordAuthModuleSettings to serializePolymorphic with the same context,
 * writing no fields of its own here.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_PasswordAuthModuleSettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeES_PasswordAuthModuleSettings(value: ES_PasswordAuthModuleSettings, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
