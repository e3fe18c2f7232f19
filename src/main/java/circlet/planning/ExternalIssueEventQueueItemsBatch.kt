/*
 * One page of external issue queue events, with the cursor position and a flag telling whether
 * more items follow.
 */
package circlet.planning

import circlet.client.api.ExternalIssueEventQueueItem
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExternalIssueEventQueueItemsBatch(
    val items: List<ExternalIssueEventQueueItem>,
    val cursor: Long,
    val hasMore: Boolean
)
