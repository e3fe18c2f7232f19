/*
 * Fetches a batch of pending external issue event queue items by running getEventQueueItemsResult
 * inside the proxy's decorator.
 */
package circlet.planning.api.impl

import circlet.client.api.apps.ExternalIssueCodeLinkingEventsShape
import circlet.planning.ExternalIssueEventQueueItemsBatch

/**
 * Retrieves a batch of pending external issue event queue items.
 */
public suspend fun ExternalIssuesProxy.getEventQueueItems(
    fromEtag: Long?,
    batchSize: Int,
    includeCommitChanges: Boolean,
    shape: ExternalIssueCodeLinkingEventsShape?
): ExternalIssueEventQueueItemsBatch {
        // When fromEtag is null it is left out of the request, and when shape is null no shape
        // name is sent.
        return decorator.decorate {
            getEventQueueItemsResult(fromEtag, batchSize, includeCommitChanges, shape)
        }
    
}
