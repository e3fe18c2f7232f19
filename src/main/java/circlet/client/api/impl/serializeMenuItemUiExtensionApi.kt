/*
 * Writes a MenuItemUiExtensionApi by handing it straight to serializePolymorphic, which fills the
 * given builder using the same registry.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MenuItemUiExtensionApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMenuItemUiExtensionApi(value: MenuItemUiExtensionApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
