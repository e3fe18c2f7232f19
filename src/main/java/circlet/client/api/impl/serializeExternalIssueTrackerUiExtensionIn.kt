/*
 * Writes an ExternalIssueTrackerUiExtensionIn with the same three keys in the same order as the
 * Api variant: domain, trackerName and the canCreateIssues boolean.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ExternalIssueTrackerUiExtensionIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeExternalIssueTrackerUiExtensionIn(value: ExternalIssueTrackerUiExtensionIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("domain", value.domain)
    context.putString("trackerName", value.trackerName)
    context.putBoolean("canCreateIssues", value.canCreateIssues)
}
