/*
 * Writes an ExternalIssueTrackerUiExtensionApi as domain and trackerName strings plus the
 * canCreateIssues flag; its keys match the ones serializeExternalIssueTrackerUiExtensionIn writes.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ExternalIssueTrackerUiExtensionApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeExternalIssueTrackerUiExtensionApi(value: ExternalIssueTrackerUiExtensionApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("domain", value.domain)
    context.putString("trackerName", value.trackerName)
    context.putBoolean("canCreateIssues", value.canCreateIssues)
}
