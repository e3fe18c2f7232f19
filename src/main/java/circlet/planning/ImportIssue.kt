package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * Единица импорта данных.
 */
@ApiSerializable
data class ImportIssue(
    val summary: String,
    val description: String?,
    val status: String,
    val assignee: String?,
    val externalId: String,
    val externalName: String?,
    val externalUrl: String?
)
