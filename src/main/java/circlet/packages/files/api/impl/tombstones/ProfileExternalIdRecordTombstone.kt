/*
 * Builds a ProfileExternalIdRecord for a given arena id and record id, leaving its single middle
 * field null and ignoring the call context.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileExternalIdRecord
import circlet.platform.api.CallContext

private object ProfileExternalIdRecordTombstone : (String, String, CallContext) -> ProfileExternalIdRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProfileExternalIdRecord =
            ProfileExternalIdRecord(id, null, arenaId)
}
