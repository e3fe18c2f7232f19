/*
 * Stored arena record describing an external issue tracker project: the app it belongs to, its
 * issue prefix, link replacement, optional base URL and tracker kind.
 */
package circlet.planning

import circlet.client.api.apps.WellKnownExternalIssueTracker
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExternalIssueTrackerProject(
    override val id: String,
    val appId: String,
    val name: String,
    val issuePrefix: String,
    val linkReplacement: String,
    /**
     * Project base url. It can be null.
     */
    val baseUrl: String?,
    val tracker: WellKnownExternalIssueTracker?,
    val enabled: Boolean,
    override val arenaId: String
) : ARecord {
    /**
     * Computed on each read and always null for these records.
     */
    override val optionalName: String?
        get() = null

    override val isDeleted: Boolean
        get() = enabled
}
