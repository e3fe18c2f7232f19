/*
 * Immutable record that describes one custom field: its extended type, value type, constraint,
 * default value, access level, scope and flags. As an ARecord it reports arenaId as its typeName
 * and counts as deleted whenever it is disabled.
 */
package circlet.client.api.fields

import circlet.platform.api.ARecord
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CustomField(
    val extendedType: ExtendedType,
    override val id: String,
    @JvmField
    val name: String,
    val description: String?,
    @HttpApiDeprecated
    val deprecatedDescription: String?,
    @JvmField
    val type: CFType,
    val constraint: CFConstraint?,
    val required: Boolean,
    val hidden: Boolean,
    val accessType: AccessType?,
    val defaultValue: CFValue,
    val sortOrder: Int,
    val scope: ExtendedTypeScope?,
    val mandatory: Boolean?,
    val parameters: CFParameters?,
    val enabled: Boolean,
    override val arenaId: String
) : ARecord {
    /**
     * Always null, so no partition applies to these records.
     */
    val partition: String?
        get() = null

    override val typeName: String
        get() = arenaId

    /**
     * Derived from enabled, so enabled=false gives isDeleted=true.
     */
    override val isDeleted: Boolean
        get() = !enabled

    @Suppress("NOTHING_TO_INLINE")
    inline fun getName(): String =
        name

    @Suppress("NOTHING_TO_INLINE")
    inline fun getType(): CFType =
        type
}
