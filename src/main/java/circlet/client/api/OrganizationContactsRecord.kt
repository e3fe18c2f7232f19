/*
 * A deprecated serializable record of organization contacts with an optional workspace field,
 * meeting the ExtRecord contract for OrganizationRecord.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated("")
data class OrganizationContactsRecord(
    override val id: String,
    @HttpApiDeprecated val slackWorkspace: String?,
    override val arenaId: String,
) : ExtRecord<OrganizationRecord> {
    /**
     * These getters return constants: the record has no name and is never deleted.
     */
    override val optionalName: String?
        get() = null
    /**
     * The type name reuses arenaId rather than a fixed string.
     */
    override val typeName: String
        get() = arenaId
    override val isDeleted: Boolean
        get() = false
}
