/*
 * Writes FollowedMembersSettings as a members array of strings and an enabled flag.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.FollowedMembersSettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parse_FollowedMembersSettings reads.
fun serializeFollowedMembersSettings(value: FollowedMembersSettings, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Members are plain strings here, not objects; an empty list still writes an empty array.
    context.putArray("members") { for (item in value.members) addString(item) }
    context.putBoolean("enabled", value.enabled)
}
