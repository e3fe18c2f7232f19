/*
 * Writes ES_AppUiExtData: contexts as an array of nested polymorphic objects, one per
 * AppUiExtContextData, followed by the id and the archived flag.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppUiExtContextData
import circlet.client.api.apps.ES_AppUiExtData
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeES_AppUiExtData(value: ES_AppUiExtData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("contexts") { for (item in value.contexts) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
}
