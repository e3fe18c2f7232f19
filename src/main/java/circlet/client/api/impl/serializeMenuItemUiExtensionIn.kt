/*
 * Writes a MenuItemUiExtensionIn by handing it straight to serializePolymorphic, which fills the
 * given builder using the same registry.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MenuItemUiExtensionIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMenuItemUiExtensionIn(value: MenuItemUiExtensionIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
