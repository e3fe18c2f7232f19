/*
 * Serializable search hit details for an issue, with references to the issue and to an
 * IssueContent.
 */
package circlet.planning

import circlet.client.api.EntityHitDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueHitDetails(val issueRef: Ref<Issue>, val contentRef: Ref<IssueContent>) : EntityHitDetails
