/*
 * Registers PlanItem records as a multi-record arena under the prefix p-item_.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

public object PlanItemArena : Arena<PlanItem> {
    public override val prefix: String get() = "p-item_"

    public override val isSingle: Boolean get() = false

    /**
     * Calls initFullLoadMode on every read of this getter, then returns SEMI_ALLOWED.
     */
    public override val fullLoadMode: ArenaFullLoadMode get() {
        initFullLoadMode()
        return ArenaFullLoadMode.SEMI_ALLOWED
    }


}
