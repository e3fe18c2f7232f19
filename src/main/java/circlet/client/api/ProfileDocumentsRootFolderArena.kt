/*
 * Declares the arena holding each profile's documents root folder record under the prefix shown,
 * with PeopleArena as its parent; isSingle mirrors the enabled constant, which is true.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

public object ProfileDocumentsRootFolderArena : ExtArena<ProfileDocumentsRootFolderRecord> {
    public override val prefix: String = "profile-docs-root-folder"
    
    public const val enabled: Boolean = true 
    public override fun validatePartition(arenaId: String): Unit = super.validatePartition(arenaId)
    
    public override val isSingle: Boolean
        get() = enabled
        
    /**
     * Every read runs initDefaults first, then returns SEMI_ALLOWED.
     */
    public override val fullLoadMode: ArenaFullLoadMode get() {
        initDefaults()
        return ArenaFullLoadMode.SEMI_ALLOWED
    }
    
    public override val parent: Arena<*> get() = PeopleArena
    
}
