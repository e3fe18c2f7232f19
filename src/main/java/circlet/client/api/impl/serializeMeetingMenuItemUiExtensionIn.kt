/*
 * Writes a MeetingMenuItemUiExtensionIn as a JSON object of its display name, optional description
 * and menu item code.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MeetingMenuItemUiExtensionIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMeetingMenuItemUiExtensionIn(value: MeetingMenuItemUiExtensionIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("displayName", value.displayName)
    // Description is the only optional field; when it is null, the key is absent from the output.
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    context.putString("menuItemUniqueCode", value.menuItemUniqueCode)
}
