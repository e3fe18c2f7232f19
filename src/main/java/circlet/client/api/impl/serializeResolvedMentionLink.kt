/*
 * Writes the mention and its resolved link as two non-optional string keys.
 */
package circlet.client.api.impl

import circlet.client.api.ResolvedMentionLink
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parse_ResolvedMentionLink reads.
fun serializeResolvedMentionLink(value: ResolvedMentionLink, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("mention", value.mention)
    context.putString("link", value.link)
}
