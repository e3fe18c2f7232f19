/*
 * Writes a ProfileRights as a JSON object with a profileToRights array.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileRights
import circlet.client.api.ProfileWithRights
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileRights(value: ProfileRights, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each ProfileWithRights goes through serializePolymorphic as its own nested object.
    context.putArray("profileToRights") { for (item in value.profileToRights) addObject { serializePolymorphic(item, this, registry) } }
}
