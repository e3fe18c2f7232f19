/*
 * Attaches a list of topic references to a PlanItem as an extension record keyed by id and
 * arenaId.
 */
package circlet.planning

import circlet.client.api.Topic
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class PlanItemTopics(
    override val id: String,
    public val topics: List<Ref<Topic>>,
    override val arenaId: String
) : ExtRecord<PlanItem> {
    override val temporaryId: String? get() = null

    /**
     * Constant false, since these records carry no archived flag of their own.
     */
    val isArchived: Boolean
        get() = false
}
