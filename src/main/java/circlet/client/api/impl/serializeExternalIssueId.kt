/*
 * Writes an ExternalIssueId as two always-present strings, id and externalTrackerProjectId, with
 * nothing optional or nested.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalIssueId
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeExternalIssueId(value: ExternalIssueId, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("externalTrackerProjectId", value.externalTrackerProjectId)
}
