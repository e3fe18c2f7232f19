/*
 * Input that carries an external issue's id and link, plus an optional summary, description,
 * status name and fields.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExternalIssueDataIn(
    val issueId: String,
    val url: String,
    val summary: String?,
    val description: String?,
    val statusName: String?,
    val fields: List<ExternalIssueField>?,
)
