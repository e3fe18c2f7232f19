/*
 * Delegates the whole ES_OAuth2AuthModuleSettings to serializePolymorphic with the same context,
 * writing no fields of its own here.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_OAuth2AuthModuleSettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeES_OAuth2AuthModuleSettings(value: ES_OAuth2AuthModuleSettings, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
