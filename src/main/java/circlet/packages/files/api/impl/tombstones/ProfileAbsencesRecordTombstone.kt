/*
 * Turns an arena id and record id into a ProfileAbsencesRecord whose list is empty, swapping the
 * order so the id comes first.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileAbsencesRecord
import circlet.platform.api.CallContext

private object ProfileAbsencesRecordTombstone : (String, String, CallContext) -> ProfileAbsencesRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProfileAbsencesRecord =
            ProfileAbsencesRecord(id, emptyList(), arenaId)
}
