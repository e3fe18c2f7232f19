/*
 * Writes an ExternalIssueTrackerUiExtensionInternal object: the app reference, two lists of
 * permission contexts, display fields, the canCreateIssues flag, an optional well-known tracker
 * and the domain.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextApi
import circlet.client.api.apps.ExternalIssueTrackerUiExtensionInternal
import circlet.client.api.apps.WellKnownExternalIssueTracker
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeExternalIssueTrackerUiExtensionInternal(value: ExternalIssueTrackerUiExtensionInternal, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The app Ref is reduced to its fullId() string.
    context.putString("app", value.app.fullId())
    // contexts and disabledContexts are separate arrays that are always written, each element a
    // nested object from serializePolymorphic.
    context.putArray("contexts") { for (item in value.contexts) addObject { serializePolymorphic(item, this, registry) } }
    context.putArray("disabledContexts") { for (item in value.disabledContexts) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("displayName", value.displayName)
    context.putString("trackerName", value.trackerName)
    context.putBoolean("canCreateIssues", value.canCreateIssues)
    // wellKnown is nested only when non-null and uses serializeWellKnownExternalIssueTracker
    // directly instead of the registry.
    val wellKnown = value.wellKnown
    if (wellKnown != null) {
        context.putObject("wellKnown") { serializeWellKnownExternalIssueTracker(wellKnown, this, registry) }
    }
    context.putString("domain", value.domain)
}
