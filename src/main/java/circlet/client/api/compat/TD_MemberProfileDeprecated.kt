/*
 * Serializable extension record for TD_MemberProfile holding an optional date; it is never
 * deleted, has no name, and uses its arena id as type name.
 */
package circlet.client.api.compat

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ExtRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TD_MemberProfileDeprecated(override val id: String, date: KotlinXDateImpl?, override val arenaId: String) : ExtRecord<TD_MemberProfile> {
    /**
     * Constructor takes the concrete KotlinXDateImpl, but the stored property is typed as
     * KotlinXDate; a null date stays null.
     */
    val date: KotlinXDate? = date

    override val optionalName: String? get() = null
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean
        get() = false
}
