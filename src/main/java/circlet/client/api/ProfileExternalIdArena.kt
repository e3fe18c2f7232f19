/*
 * Declares the arena for ProfileExternalIdRecord entries under the prefix shown, with PeopleArena
 * as its parent; isSingle returns the enabled constant, so it is true.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

public object ProfileExternalIdArena : ExtArena<ProfileExternalIdRecord> {
    public override val prefix: String = "ppl-ext-id"
    
    public const val enabled: Boolean = true 
    public override fun validatePartition(arenaId: String): Unit = super.validatePartition(arenaId)
    
    public override val isSingle: Boolean
        get() = enabled
        
    /**
     * Calls initDefaults on each access before returning SEMI_ALLOWED.
     */
    public override val fullLoadMode: ArenaFullLoadMode get() {
        initDefaults()
        return ArenaFullLoadMode.SEMI_ALLOWED
    }
    
    public override val parent: Arena<*> get() = PeopleArena
    
}
