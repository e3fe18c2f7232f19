/*
 * Builds a CustomFieldsRecord carrying the given id and arenaId with an empty list between them;
 * the CallContext is not read.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.fields.CustomFieldsRecord
import circlet.platform.api.CallContext

internal object CustomFieldsRecordTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `CustomFieldsRecord` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `CustomFieldsRecord` {
        return CustomFieldsRecord(id, emptyList(), arenaId)
    }
}
