/*
 * Writes a GoToEverythingChannelReaderData as its integer match and the fullId() of its contact
 * reference, both always present.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingChannelReaderData
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGoToEverythingChannelReaderData(value: GoToEverythingChannelReaderData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("match", value.match)
    context.putString("contact", value.contact.fullId())
}
