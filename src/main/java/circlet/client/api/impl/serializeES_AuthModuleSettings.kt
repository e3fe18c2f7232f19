/*
 * Adds no fields itself; it hands the value, context and registry straight to
 * serializePolymorphic, which writes into the same object.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_AuthModuleSettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeES_AuthModuleSettings(value: ES_AuthModuleSettings, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
