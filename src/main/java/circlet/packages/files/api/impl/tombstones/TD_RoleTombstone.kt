package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TD_Role
import circlet.platform.api.CallContext

/**
 * Builds a placeholder TD_Role with a null parent. The context is unused.
 */
internal object TD_RoleTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // Only id and arena vary, and the name stays empty.
        return TD_Role(
            parent = null,
            id = id,
            name = "",
            arenaId = arenaId,
            archived = true
        )
    }
}
