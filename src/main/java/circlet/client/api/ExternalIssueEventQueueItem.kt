/*
 * Serializable queue entry that pairs an external issue event with a Long timestamp.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExternalIssueEventQueueItem(
    @HttpApiDoc val event: ExternalIssueEvent,
    @HttpApiDoc val timestamp: Long
)
