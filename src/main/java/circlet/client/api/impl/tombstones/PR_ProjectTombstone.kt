/*
 * Builds a placeholder PR_Project that carries only the id and arenaId, with a ProjectKey of an
 * empty string, blank strings, nulls and fixed flags.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext

object PR_ProjectTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        PR_Project(id, ProjectKey(""), "", false, null, null, null, null, true, arenaId)
}
