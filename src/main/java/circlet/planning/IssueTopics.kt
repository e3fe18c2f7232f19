package circlet.planning

import circlet.client.api.Topic
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Extension record on an issue with the topics it is filed under.
 */
@ApiSerializable
class IssueTopics(
    override val id: String,
    val topics: List<Ref<Topic>>,
    override val arenaId: String
) : ExtRecord<Issue>
