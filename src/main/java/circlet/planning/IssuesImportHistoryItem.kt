/*
 * One import transaction with its active issue count and an optional single issue.
 */
package circlet.planning

import circlet.client.api.ImportTransactionRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssuesImportHistoryItem(
    val transaction: Ref<ImportTransactionRecord>,
    val activeIssuesAmount: Long,
    val singleIssue: Ref<Issue>?
)
