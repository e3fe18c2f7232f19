/*
 * Serializable internal form of an external issue tracker UI extension. It ties the extension to
 * an app reference, and adds enabled and disabled permission contexts, a display name, and a
 * nullable well-known tracker value.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class ExternalIssueTrackerUiExtensionInternal(
    override val app: Ref<ES_App>,
    val contexts: List<PermissionContextApi>,
    val disabledContexts: List<PermissionContextApi>,
    val displayName: String,
    val trackerName: String,
    val canCreateIssues: Boolean,
    val wellKnown: WellKnownExternalIssueTracker?,
    val domain: String
) : AppUiExtensionInternal
