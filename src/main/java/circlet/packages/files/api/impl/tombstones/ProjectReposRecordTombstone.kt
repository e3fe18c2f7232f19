/*
 * Builds a ProjectReposRecord with the requested id and arenaId and an empty list, ignoring the
 * call context.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProjectReposRecord
import circlet.platform.api.CallContext

internal class ProjectReposRecordTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return ProjectReposRecord(id, emptyList(), arenaId)
    }
}
