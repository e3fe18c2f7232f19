/*
 * Writes an ExternalIssueIdOut as two separate strings, prefix and id, without joining them into
 * one value.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalIssueIdOut
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeExternalIssueIdOut(value: ExternalIssueIdOut, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("prefix", value.prefix)
    context.putString("id", value.id)
}
