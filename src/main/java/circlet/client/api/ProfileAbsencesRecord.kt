/*
 * Lists the absence refs for one member profile as an extension record.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileAbsencesRecord(
    override val id: String,
    val absences: List<Ref<AbsenceRecord>>,
    override val arenaId: String
) : ExtRecord<TD_MemberProfile> {
    /**
     * This record never has a temporary id and is never marked deleted, since both values are
     * fixed.
     */
    override val temporaryId: String? get() = null

    override val isDeleted = false
}
