/*
 * Writes a ProfileWithRights as a JSON object with a profile string and a rights array that holds
 * one plain string per entry.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileWithRights
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileWithRights(value: ProfileWithRights, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("profile", value.profile)
    context.putArray("rights") { for (item in value.rights) addString(item) }
}
