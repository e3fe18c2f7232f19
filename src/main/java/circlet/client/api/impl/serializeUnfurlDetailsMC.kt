/*
 * Writes an UnfurlDetailsMC as a nested message object and an optional inlineUnfurls array; the
 * message and each array item go through serializePolymorphic with the same registry.
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.UnfurlDetailsMC
import circlet.client.api.mc.MCMessage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeUnfurlDetailsMC(value: UnfurlDetailsMC, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("message") { serializePolymorphic(value.message, this, registry) }
    val inlineUnfurls = value.inlineUnfurls
    if (inlineUnfurls != null) {
        // A null list omits the key; an empty one writes an empty array.
        context.putArray("inlineUnfurls") { for (item in inlineUnfurls) addObject { serializePolymorphic(item, this, registry) } }
    }
}
