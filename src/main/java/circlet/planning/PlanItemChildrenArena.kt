/*
 * Declares the multi-record extension arena, prefix p-item-ch_, that holds PlanItemChildren
 * records under PlanItemArena as parent.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

public object PlanItemChildrenArena : ExtArena<PlanItemChildren> {
    public override val prefix: String
        get() = "p-item-ch_"

    public override val isSingle: Boolean
        get() = false

    public override val parent: Arena<*> get() = PlanItemArena

    /**
     * Runs initDefaults on each read before reporting SEMI_ALLOWED.
     */
    public override val fullLoadMode: ArenaFullLoadMode get() {
        initDefaults()
        return ArenaFullLoadMode.SEMI_ALLOWED
    }
}
