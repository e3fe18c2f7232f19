/*
 * Writes a ProfileListCFInputValue as a JSON object with a profiles array.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.type.ProfileListCFInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileListCFInputValue(value: ProfileListCFInputValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each ProfileIdentifier becomes a nested object through serializePolymorphic, and an empty
    // list writes an empty array.
    context.putArray("profiles") { for (item in value.profiles) addObject { serializePolymorphic(item, this, registry) } }
}
