package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileOnboardingRecord
import circlet.platform.api.CallContext

object ProfileOnboardingRecordTombstone : Function3<String, String, CallContext, ProfileOnboardingRecord> {
    override fun invoke(arenaId : String, id: String, context : CallContext): ProfileOnboardingRecord {
        // Onboarding placeholder reads as not completed, with no skipped, optional or final step
        // marked.
        return ProfileOnboardingRecord(id = id, completed = false, skippedSteps = null, optionalSteps = null, finalStep = null, arenaId = arenaId)
    }
}
