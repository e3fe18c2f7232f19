/*
 * Declares the arena that stores ProfileLocationHistoryRecord entries under its own prefix, with
 * PeopleArena as its parent; isSingle returns the enabled constant, which is true.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

public object ProfileLocationHistoryArena : ExtArena<ProfileLocationHistoryRecord> {
    public override val prefix: String = "ppl-loc-hst"
    
    public const val enabled: Boolean = true 
    public override fun validatePartition(arenaId: String): Unit = super.validatePartition(arenaId)
    
    public override val isSingle: Boolean
        get() = enabled
        
    /**
     * Each read calls initDefaults and then reports SEMI_ALLOWED.
     */
    public override val fullLoadMode: ArenaFullLoadMode get() {
        initDefaults()
        return ArenaFullLoadMode.SEMI_ALLOWED
    }
    
    public override val parent: Arena<*> get() = PeopleArena
    
}
