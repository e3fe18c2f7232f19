/*
 * Serializable input form of the external issue tracker UI extension. It has the same three fields
 * as the API form, but no display label.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiHiddenSubclass
import circlet.platform.api.serialization.ApiSerializable

@HttpApiHiddenSubclass
@ApiSerializable
data class ExternalIssueTrackerUiExtensionIn(
    val domain: String,
    val trackerName: String,
    val canCreateIssues: Boolean
) : AppUiExtensionIn
