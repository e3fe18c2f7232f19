/*
 * Writes a ProfileOrganizationEvent the way serializeProfileEvent does, with a nested meta object
 * and a member fullId() string, and then adds two booleans.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.subscriptions.ProfileOrganizationEvent
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileOrganizationEvent(value: ProfileOrganizationEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("meta") { serializePolymorphic(value.meta, this, registry) }
    context.putString("member", value.member.fullId())
    // firstFlag and secondFlag are non-null, so both keys appear in every object written here.
    context.putBoolean("firstFlag", value.firstFlag)
    context.putBoolean("secondFlag", value.secondFlag)
}
