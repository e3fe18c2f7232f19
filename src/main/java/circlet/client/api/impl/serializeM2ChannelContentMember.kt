/*
 * Writes a member channel's content. The "member" ref is written as a fullId() string, and
 * "notificationDefaults" always as a nested object through serializePolymorphic. "memberTeams" is
 * written as a fullId() string only when it is set.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2ChannelContentMember
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2ChannelContentMember(value: M2ChannelContentMember, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("member", value.member.fullId())
    context.putObject("notificationDefaults") { serializePolymorphic(value.notificationDefaults, this, registry) }
    val memberTeams = value.memberTeams
    if (memberTeams != null) {
        context.putString("memberTeams", memberTeams.fullId())
    }
}
