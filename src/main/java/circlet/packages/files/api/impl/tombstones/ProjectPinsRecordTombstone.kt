/*
 * Builds a ProjectPinsRecord from a record id and arena id, with a fixed string, two null fields
 * and a closing true flag.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProjectPinsRecord
import circlet.platform.api.CallContext

private object ProjectPinsRecordTombstone : (String, String, CallContext) -> ProjectPinsRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProjectPinsRecord =
            ProjectPinsRecord(id, "", null, arenaId, null, true)
}
