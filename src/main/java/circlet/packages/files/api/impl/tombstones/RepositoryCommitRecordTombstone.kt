/*
 * Builds a RepositoryCommitRecord from the requested id and arenaId, with empty strings, a
 * KDateTime made from an empty string and nulls elsewhere.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.RepositoryCommitRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal class RepositoryCommitRecordTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return RepositoryCommitRecord(
            id, "", "", "", null, KDateTime(""), null, null, null, null, null, null, arenaId
        )
    }
}
