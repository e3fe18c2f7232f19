/*
 * Serializable absence of one member from since through till, with an optional reason, location,
 * approval, note and custom column values. It satisfies AExtendedEntityRecord by deriving the
 * name, type and deletion state from its own fields; equality is by identity, since equals is not
 * overridden.
 */
package circlet.client.api

import circlet.client.api.fields.AExtendedEntityRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class AbsenceRecord(
    public override val id: String,
    public override val archived: Boolean,
    public val member: Ref<TD_MemberProfile>,
    public val icon: String,
    public val reason: Ref<AbsenceReasonRecord>?,
    public val description: String?,
    public val since: KotlinXDate,
    public val till: KotlinXDate,
    public val location: Ref<TD_Location>?,
    public val available: Boolean,
    public val approval: AbsenceApproval?,
    public val note: String?,
    @NotHttpApi public val customColumnValues: Array<CustomColumnValuesWithSchemaData>?,
    public override val arenaId: String
) : AExtendedEntityRecord {
    /**
     * Always null, so this record exposes no optional name.
     */
    public override val optionalName: String?
        get() {
            return null
        }
    /**
     * Reuses arenaId, so the type name varies per arena.
     */
    public override val typeName: String
        get() {
            return arenaId
        }
    /**
     * An archived record counts as deleted.
     */
    public override val isDeleted: Boolean
        get() {
            return archived
        }

    /**
     * Leaves out note, customColumnValues and arenaId.
     */
    public override fun toString(): String {
        return "AbsenceRecord(id=$id, archived=$archived, member=$member, reason=$reason, description=$description, since=$since, till=$till, available=$available, icon=$icon, location=$location, approval=$approval)"
    }


}
