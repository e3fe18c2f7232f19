/*
 * Summary of an issue import: a message, nullable lists of created, updated and skipped items, and
 * names of missing attributes.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueImportResult(
    val message: String,
    val created: List<IssueImportResultItem>?,
    val updated: List<IssueImportResultItem>?,
    val skipped: List<IssueImportResultItem>?,
    val missingAttributes: List<String>?,
)
