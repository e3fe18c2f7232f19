/*
 * Writes a GoToEverythingChannelData as its integer match, the channel reference's fullId() and
 * the name of its access value; all three keys are always present.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGoToEverythingChannelData(value: GoToEverythingChannelData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("match", value.match)
    context.putString("channel", value.channel.fullId())
    context.putString("access", value.access.name)
}
