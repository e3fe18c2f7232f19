/*
 * Writes a PackagesPublishing. The publishingId, created and successful fields are always present,
 * and source is always written as a nested object from serializePublishingSource. The started,
 * completed, error and principal fields appear only when non-null. The timestamps are Longs
 * written as they are.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.packages.PackagesPublishing
import circlet.client.api.packages.PublishingSource
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePackagesPublishing(value: PackagesPublishing, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("publishingId", value.publishingId)
    context.putObject("source") { serializePublishingSource(value.source, this, registry) }
    context.putLong("created", value.created)
    val started = value.started
    if (started != null) {
        context.putLong("started", started)
    }
    val completed = value.completed
    if (completed != null) {
        context.putLong("completed", completed)
    }
    // successful is written even when an error string follows it; the two are written
    // independently, with no check tying them together.
    context.putBoolean("successful", value.successful)
    val error = value.error
    if (error != null) {
        context.putString("error", error)
    }
    val principal = value.principal
    if (principal != null) {
        context.putObject("principal") { serializePolymorphic(principal, this, registry) }
    }
}
