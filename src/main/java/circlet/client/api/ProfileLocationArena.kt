/*
 * Declares the arena for ProfileLocationsRecord entries under the prefix shown, attached to
 * PeopleArena; isSingle reads the enabled constant and is therefore true.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

public object ProfileLocationArena : ExtArena<ProfileLocationsRecord> {
    public override val prefix: String = "ppl-loc-main"
    
    public const val enabled: Boolean = true 
    public override fun validatePartition(arenaId: String): Unit = super.validatePartition(arenaId)
    
    public override val isSingle: Boolean
        get() = enabled
        
    /**
     * initDefaults runs on every read before SEMI_ALLOWED is returned.
     */
    public override val fullLoadMode: ArenaFullLoadMode get() {
        initDefaults()
        return ArenaFullLoadMode.SEMI_ALLOWED
    }
    
    public override val parent: Arena<*> get() = PeopleArena
    
}
