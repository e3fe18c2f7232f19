/*
 * Writes a succeeded external status item with the same keys and null rules as the failure writer.
 * Five strings are always written, and projectId, timestamp and description only when set.
 * revisionInfo and changesInfo, when present, are nested through serializeRevisionAuthorInfo and
 * serializeLastChanges.
 */
package circlet.client.api.impl

import circlet.client.api.LastChanges
import circlet.client.api.M2ExternalStatusSucceedItemContent
import circlet.client.api.RevisionAuthorInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2ExternalStatusSucceedItemContent(value: M2ExternalStatusSucceedItemContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val projectId = value.projectId
    if (projectId != null) {
        context.putString("projectId", projectId)
    }
    context.putString("repository", value.repository)
    context.putString("branch", value.branch)
    val revisionInfo = value.revisionInfo
    if (revisionInfo != null) {
        context.putObject("revisionInfo") { serializeRevisionAuthorInfo(revisionInfo, this, registry) }
    }
    val changesInfo = value.changesInfo
    if (changesInfo != null) {
        context.putObject("changesInfo") { serializeLastChanges(changesInfo, this, registry) }
    }
    context.putString("url", value.url)
    context.putString("externalServiceName", value.externalServiceName)
    context.putString("taskName", value.taskName)
    // timestamp is a nullable Long. It is written with putLong only when present, so no key
    // appears for a missing time.
    val timestamp = value.timestamp
    if (timestamp != null) {
        context.putLong("timestamp", timestamp)
    }
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
}
