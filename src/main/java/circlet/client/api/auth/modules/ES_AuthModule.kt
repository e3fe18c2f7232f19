/*
 * Serializable auth module record that lives in AuthModuleArena and has no parent.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ES_AuthModule(

    override val id: String,

    val key: String,

    val name: String,

    val sortOrder: Int,

    val hidden: Boolean,

    val description: String?,

    val settings: ES_AuthModuleSettings,
) : ARecord {
    override val arenaId: String = AuthModuleArena.prefix

    override val parentId: String?
        get() = null

    /**
     * Computed as the negation of hidden, so a module with hidden false reports itself deleted.
     */
    override val isDeleted: Boolean
        get() = !hidden
}
