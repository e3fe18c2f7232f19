/*
 * Writes each participant reference as a fullId() string in the "participants" array, in list
 * order, followed by the matchInParticipants flag. An empty list gives an empty array.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelFilterBuilder
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelFilterBuilder(value: ChannelFilterBuilder, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("participants") { for (item in value.participants) addString(item.fullId()) }
    context.putBoolean("matchInParticipants", value.matchInParticipants)
}
