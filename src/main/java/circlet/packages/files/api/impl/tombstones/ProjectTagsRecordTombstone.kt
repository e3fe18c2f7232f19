/*
 * Builds a ProjectTagsRecord with the requested id and arenaId and an empty list, ignoring the
 * call context.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProjectTagsRecord
import circlet.platform.api.CallContext

internal class ProjectTagsRecordTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return ProjectTagsRecord(id, emptyList(), arenaId)
    }
}
