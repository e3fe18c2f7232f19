/*
 * A serializable arena-scoped location record. It writes its own equals and hashCode because the
 * generated ones would compare the array properties by reference. Arrays are compared by content,
 * and equipment2 is compared as a set of ids. The hashCode reads the same values, so equal
 * locations hash alike. The equipment, address, channelId and arenaId fields take no part in
 * either method.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable
import java.util.Arrays

@ApiSerializable
data class TD_Location(
    override val id: String,
    val name: String,
    @HttpApiDeprecated val timezone: ATimeZoneWithOffset?,

    val tz: String?,
    val workdays: Array<Int>?,
    val phones: Array<String>,
    val emails: Array<String>,
    val equipment: Array<String>?,
    val description: String?,
    val address: String?,
    val parent: Ref<TD_Location>?,
    val type: String,
    val mapId: String?,
    val capacity: Int?,
    val channelId: String?,
    override val archived: Boolean,

    override val arenaId: String,

    val equipment2: List<Ref<TD_LocationEquipmentTypeRecord>>?
) : ARecord {
    /**
     * A location counts as deleted exactly when it is archived.
     */
    override val isDeleted: Boolean
        get() = archived

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as TD_Location

        if (id != other.id) return false
        if (name != other.name) return false
        if (timezone != other.timezone) return false
        if (tz != other.tz) return false
        // Two null workdays count as equal, and a null against a non-null array is unequal. For
        // example, null vs [1,2] returns false.
        if (workdays != null || other.workdays != null) {
            if (workdays == null && other.workdays != null) return false
            if (workdays != null && other.workdays == null) return false
            if (workdays != null && other.workdays != null) {
                if (!Arrays.equals(workdays, other.workdays)) return false
            }
        }
        // Phones and emails are non-null, so Arrays.equals compares them directly, element by
        // element and in order.
        if (!Arrays.equals(phones, other.phones)) return false
        if (!Arrays.equals(emails, other.emails)) return false
        if (equipment2 != null || other.equipment2 != null) {
            if (equipment2 == null && other.equipment2 != null) return false
            if (equipment2 != null && other.equipment2 == null) return false
            if (equipment2 != null && other.equipment2 != null) {
                // Only the referenced ids matter, as a set, so [a,b,a] equals [b,a].
                val currentIds = equipment2.map { it.id }.toSet()
                val otherIds = other.equipment2.map { it.id }.toSet()
                if (currentIds != otherIds) return false
            }
        }
        if (description != other.description) return false
        if (parent != other.parent) return false
        if (type != other.type) return false
        if (mapId != other.mapId) return false
        if (capacity != other.capacity) return false
        if (archived != other.archived) return false

        return true
    }

    /**
     * Mirrors equals field by field, so any field added to one must be added to the other to keep
     * the hash contract.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (timezone?.hashCode() ?: 0)
        result = 31 * result + (tz?.hashCode() ?: 0)
        // A null array contributes 0, and a present array is hashed by its contents.
        result = 31 * result + (workdays?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + Arrays.hashCode(phones)
        result = 31 * result + Arrays.hashCode(emails)
        // The set of ids is hashed, as equals compares it, so order and repeats leave this hash unchanged.
        val normalizedEquipment = equipment2?.map { it.id }?.toSet()
        result =  31 * result + (normalizedEquipment?.hashCode() ?: 0)
        result =  31 * result + (description?.hashCode() ?: 0)
        result =  31 * result + (parent?.hashCode() ?: 0)
        result =  31 * result + type.hashCode()
        result =  31 * result + (mapId?.hashCode() ?: 0)
        result =  31 * result + (capacity?.hashCode() ?: 0)
        result =  31 * result + archived.hashCode()
        return result
    }
}
