/*
 * Extension of a ChannelItemRecord listing the issues linked to that item and, when not null,
 * external issues.
 */
package circlet.planning

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageIssueRecord(
    override val id: String,
    val issues: List<Ref<Issue>>,
    val externalIssues: List<Ref<ExternalIssue>>?,
    override val arenaId: String
) : ExtRecord<ChannelItemRecord>
