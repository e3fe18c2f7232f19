/*
 * Serializable team record with an optional parent team, owner, labels, icon and slug. It uses the
 * arena id as type name and reports archiving as deletion, and with no equals override it compares
 * by identity.
 */
package circlet.client.api

import circlet.client.api.fields.AExtendedEntityRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TD_Team(
    override val id: String,
    val name: String,
    val description: String,
    val parent: Ref<TD_Team>?,
    val labels: Array<String>?,
    val icon: String?,
    override val archived: Boolean,
    val visible: Boolean?,
    val created: KotlinXDate?,
    val slug: String?,
    val owner: Ref<TD_MemberProfile>?,
    override val arenaId: String
) : AExtendedEntityRecord {
    override val typeName: String get() = arenaId
    override val optionalName: String? get() = null
    override val isDeleted: Boolean get() = archived
}
