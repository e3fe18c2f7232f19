/*
 * Declares the arena for ProfileManagersRecord entries under the prefix shown, with PeopleArena as
 * its parent; isSingle follows the enabled constant, so it returns true.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

public object ProfileManagersArena : ExtArena<ProfileManagersRecord> {
    public override val prefix: String = "ppl-managers"
    
    public const val enabled: Boolean = true 
    public override fun validatePartition(arenaId: String): Unit = super.validatePartition(arenaId)
    
    public override val isSingle: Boolean
        get() = enabled
        
    /**
     * Runs initDefaults on each read, then returns SEMI_ALLOWED.
     */
    public override val fullLoadMode: ArenaFullLoadMode get() {
        initDefaults()
        return ArenaFullLoadMode.SEMI_ALLOWED
    }
    
    public override val parent: Arena<*> get() = PeopleArena
    
}
