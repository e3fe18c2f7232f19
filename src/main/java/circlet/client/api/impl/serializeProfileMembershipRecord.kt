/*
 * Writes a ProfileMembershipRecord as a JSON object with id, arenaId, a memberships array and an
 * optional extraMemberships array.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_Membership
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileMembershipRecord(value: ProfileMembershipRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    // Each TD_Membership element becomes a nested object through serializePolymorphic.
    context.putArray("memberships") { for (item in value.memberships) addObject { serializePolymorphic(item, this, registry) } }
    val extraMemberships = value.extraMemberships
    // A null extraMemberships omits the key, while an empty non-null list still writes an empty
    // array, so readers can tell the two cases apart.
    if (extraMemberships != null) {
        context.putArray("extraMemberships") { for (item in extraMemberships) addObject { serializePolymorphic(item, this, registry) } }
    }
}
