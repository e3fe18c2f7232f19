/*
 * Stored record of one plain automation parameter in PlainParameterArena; parentId, required and
 * several metadata fields may be null, while name, text and derivedType are non-null.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A plain (non-secret) parameter of a project's automation.
 */
@ApiSerializable
data class PlainParameterRecord(
    override val id: String,
    override val parentId: String?,
    override val archived: Boolean,
    val name: String,
    val text: String,
    val required: Boolean?,
    val defaultValueTyping: String?,
    val uniqueKey: String?,
    val dependencyMass: String?,
    val repository: String?,
    val derivedType: String,
    override val arenaId: String
) : ARecord {
    override val typeName: String get() = arenaId
    /**
     * Archived parameters count as deleted.
     */
    override val isDeleted: Boolean get() = archived
}
