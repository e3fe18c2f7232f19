package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileOnboardingRecord
import circlet.platform.api.CallContext

object ProfileOnboardingRecordTombstone : Function3<String, String, CallContext, ProfileOnboardingRecord> {
    override fun invoke(arenaId : String, id: String, context : CallContext): ProfileOnboardingRecord {
        // Onboarding placeholder reads as not completed, with no current step and no start or
        // completion time.
        return ProfileOnboardingRecord(id = id, isCompleted = false, currentStep = null, startedAt = null, completedAt = null, arenaId = arenaId)
    }
}
