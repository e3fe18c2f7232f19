/*
 * Serializable API-side UI extension for an external issue tracker, identified by a domain and a
 * tracker name.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiHiddenSubclass
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@HttpApiHiddenSubclass
@ApiSerializable
@ApiFlagAnnotation
data class ExternalIssueTrackerUiExtensionApi(
    val domain: String,
    val trackerName: String,
    val canCreateIssues: Boolean
) : AppUiExtensionApi {
    /**
     * This is the same fixed label for every instance. It sits outside the constructor, so the
     * data class's equals, hashCode and copy ignore it.
     */
    val displayName: String = "External issue tracker"
}
