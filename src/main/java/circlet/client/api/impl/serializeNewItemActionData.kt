/*
 * Writes a NewItemActionData as a JSON object with two strings, menu and name, which are always
 * present.
 */
package circlet.client.api.impl

import circlet.client.api.NewItemActionData
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeNewItemActionData(value: NewItemActionData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("menu", value.menu)
    context.putString("name", value.name)
}
