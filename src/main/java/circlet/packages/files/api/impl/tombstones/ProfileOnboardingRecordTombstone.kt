/*
 * Builds a ProfileOnboardingRecord for an arena id and record id, with its flag false and its
 * three other fields null.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileOnboardingRecord
import circlet.platform.api.CallContext

private object ProfileOnboardingRecordTombstone : (String, String, CallContext) -> ProfileOnboardingRecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ProfileOnboardingRecord =
            ProfileOnboardingRecord(id, false, null, null, null, arenaId)
}
