/*
 * Declares the multi-record extension arena p-item-topics_ for PlanItemTopics, whose parent is
 * PlanItemArena, typed as Arena<PlanItem>.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

public object PlanItemTopicsArena : ExtArena<PlanItemTopics> {
    override val prefix: String
        get() = "p-item-topics_"

    override val isSingle: Boolean
        get() = false

    override val parent: Arena<PlanItem>
        get() = PlanItemArena

    /**
     * Calls initDefaults each time the mode is read, then answers SEMI_ALLOWED.
     */
    override val fullLoadMode: ArenaFullLoadMode get() {
        initDefaults()
        return ArenaFullLoadMode.SEMI_ALLOWED
    }
}
