/*
 * Writes a MemberCommonSubscriptionFilterIn as a JSON object. Here teams and locations are added
 * as the plain strings they already are, not through fullId().
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.subscriptions.MemberCommonSubscriptionFilterIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMemberCommonSubscriptionFilterIn(value: MemberCommonSubscriptionFilterIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("teams") { for (item in value.teams) addString(item) }
    context.putArray("locations") { for (item in value.locations) addString(item) }
    val members = value.members
    if (members != null) {
        // Each member identifier is written as its own nested object through serializePolymorphic
        // with the same registry; a null list leaves the key out.
        context.putArray("members") { for (item in members) addObject { serializePolymorphic(item, this, registry) } }
    }
}
