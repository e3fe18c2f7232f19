/*
 * Writes a MemberCommonSubscriptionFilter as a JSON object of three reference lists, each written
 * as an array of fullId() strings.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.MemberCommonSubscriptionFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMemberCommonSubscriptionFilter(value: MemberCommonSubscriptionFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("teams") { for (item in value.teams) addString(item.fullId()) }
    context.putArray("locations") { for (item in value.locations) addString(item.fullId()) }
    // teams and locations are written even when empty, while a null members list omits the key. An
    // empty but non-null members list still writes its array.
    val members = value.members
    if (members != null) {
        context.putArray("members") { for (item in members) addString(item.fullId()) }
    }
}
