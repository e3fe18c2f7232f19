/*
 * Builds a PersonalProjectPinsRecord from the requested id and arenaId, with an empty string,
 * nulls and a true flag; the context is unused.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.PersonalProjectPinsRecord
import circlet.platform.api.CallContext

internal class PersonalProjectPinsRecordTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return PersonalProjectPinsRecord(id, "", null, arenaId, null, true)
    }
}
