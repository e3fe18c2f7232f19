/*
 * Maps an arena id and record id to a ProfileTopicsRecord with an empty topic list, ignoring the
 * call context it receives.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileTopicsRecord
import circlet.platform.api.CallContext

private object ProfileTopicsRecordTombstone : (String, String, CallContext) -> ProfileTopicsRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProfileTopicsRecord =
            ProfileTopicsRecord(id, emptyList(), arenaId)
}
