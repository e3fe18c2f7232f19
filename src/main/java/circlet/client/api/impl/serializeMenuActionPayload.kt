/*
 * Writes a MenuActionPayload as a JSON object. The menu item code, menu id and menu name are
 * always written; the context object and description are written only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MenuActionContext
import circlet.client.api.apps.MenuActionPayload
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMenuActionPayload(value: MenuActionPayload, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("menuItemUniqueCode", value.menuItemUniqueCode)
    // This is named contextField because context already names the JSON builder. The nested object
    // is filled by serializePolymorphic, which is handed the inner builder as this.
    val contextField = value.context
    if (contextField != null) {
        context.putObject("context") { serializePolymorphic(contextField, this, registry) }
    }
    context.putString("menuId", value.menuId)
    context.putString("menuName", value.menuName)
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
}
