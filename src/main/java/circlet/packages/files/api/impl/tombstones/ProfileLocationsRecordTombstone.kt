/*
 * Maps an arena id and record id to a ProfileLocationsRecord with an empty list, ignoring the call
 * context and passing the id first.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileLocationsRecord
import circlet.platform.api.CallContext

private object ProfileLocationsRecordTombstone : (String, String, CallContext) -> ProfileLocationsRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProfileLocationsRecord =
            ProfileLocationsRecord(id, emptyList(), arenaId)
}
