/*
 * Writes ES_HiddenAuthModuleSettings as two optional flags, passwordModule and federatedModule.
 * Each is written when non-null, including false, and omitted when null.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_HiddenAuthModuleSettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeES_HiddenAuthModuleSettings(value: ES_HiddenAuthModuleSettings, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val passwordModule = value.passwordModule
    if (passwordModule != null) {
        context.putBoolean("passwordModule", passwordModule)
    }
    val federatedModule = value.federatedModule
    if (federatedModule != null) {
        context.putBoolean("federatedModule", federatedModule)
    }
}
