/*
 * Builds a ProfileContactsRecord for an arena id and record id, ignoring the context; each of its
 * four arrays is a fresh empty array, typed TD_ProfileEmail for the first and String for the rest.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileContactsRecord
import circlet.client.api.TD_ProfileEmail
import circlet.platform.api.CallContext

private object ProfileContactsRecordTombstone : (String, String, CallContext) -> ProfileContactsRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProfileContactsRecord =
            ProfileContactsRecord(id, emptyArray<TD_ProfileEmail>(), emptyArray<String>(), emptyArray<String>(), emptyArray<String>(), arenaId)
}
