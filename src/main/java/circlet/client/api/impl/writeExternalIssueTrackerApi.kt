/*
 * Writes an ExternalIssueTrackerApi capability as two JSON fields, the issue tracker id and the
 * enabled flag; the registry is not used.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MpAppCapabilityApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeExternalIssueTrackerApi(value: MpAppCapabilityApi.ExternalIssueTrackerApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("issueTrackerId", value.issueTrackerId)
    context.putBoolean("enabled", value.enabled)
}
