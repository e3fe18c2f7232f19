/*
 * Name-value pair for an external issue field, serializable for both the API and the database, and
 * compared by value.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
data class ExternalIssueField(
    val name: String,
    val value: String
)
