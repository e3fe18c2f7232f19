/*
 * Singleton function that builds an AbsenceReasonRecord keeping only the given id and arenaId;
 * every other field is an empty string, null, false, or one true flag.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.AbsenceReasonRecord
import circlet.platform.api.CallContext

internal object AbsenceReasonRecordTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `AbsenceReasonRecord` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `AbsenceReasonRecord` {
        return AbsenceReasonRecord(
            id, true, "", "", false, false, "", null, null,
            arenaId
        )
    }
}
