/*
 * Builds a placeholder RepositoryCommitRecord from the id and arenaId. The other arguments are
 * three blank strings, nulls, and a KDateTime made from an empty string in the date-time position.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.RepositoryCommitRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

object RepositoryCommitRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        RepositoryCommitRecord(
            id,
            "",
            "",
            "",
            null,
            KDateTime(""),
            null,
            null,
            null,
            null,
            null,
            null,
            arenaId
        )
}
