/*
 * Builds a PR_Project from the requested id and arenaId, with an empty-string ProjectKey, an empty
 * string, four nulls and fixed false and true flags.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext

internal class PR_ProjectTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return PR_Project(
            id, ProjectKey(""), "", false, null, null, null, null, true, arenaId
        )
    }
}
