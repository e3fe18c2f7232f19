/*
 * Writes the two string fields of an RtProfileLinkDetails, id and then userName, as flat
 * properties of the current JSON object.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtProfileLinkDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeRtProfileLinkDetails(value: RtProfileLinkDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("userName", value.userName)
}
