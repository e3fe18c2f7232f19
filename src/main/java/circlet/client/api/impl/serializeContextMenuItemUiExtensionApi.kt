/*
 * Hands the whole value to serializePolymorphic, which writes it into this context by its runtime
 * type, not as a nested object.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeContextMenuItemUiExtensionApi(value: ContextMenuItemUiExtensionApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
