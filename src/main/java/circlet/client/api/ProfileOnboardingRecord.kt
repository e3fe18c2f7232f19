/*
 * Serializable extension record of TD_MemberProfile for ProfileOnboardingArena; completed is
 * always set, while the three step flags are nullable, so null stays distinct from false.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileOnboardingRecord(

        override val id: String,

        val completed: Boolean,

        val skippedSteps: Boolean?,

        val optionalSteps: Boolean?,

        val finalStep: Boolean?,

        override val arenaId: String

) : ExtRecord<TD_MemberProfile> {

    override val temporaryId: String?
        get() = null

    override val archived: Boolean
        get() = false

}
