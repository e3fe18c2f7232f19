/*
 * Holds a Ref to an issue status as serializable InlineUnfurlDetails; as a plain class, it
 * compares by identity.
 */
package circlet.planning

import circlet.client.api.IssueStatus
import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class UnfurlDetailsIssueStatus(
    val status: Ref<IssueStatus>
) : InlineUnfurlDetails
