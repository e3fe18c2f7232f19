/*
 * Builds an archived TD_Team that carries the given id and arena id, with an empty name and
 * description.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext

/**
 * The call context is accepted to match the shared function type but is not read, so no registry
 * lookup happens.
 */
internal object TD_TeamTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // archived is set to true while parent, visible and owner are all null.
        return TD_Team(
            id = id,
            name = "",
            description = "",
            parent = null,
            labels = null,
            icon = null,
            archived = true,
            visible = null,
            created = null,
            slug = null,
            owner = null,
            arenaId = arenaId
        )
    }
}
