/*
 * Builds the merge request's commit-status list by checking reported external checks against the
 * required statuses in the quality-gate rules. The constructor flattens the rules into a map keyed
 * by commit status id. A derived property reruns on each change to the reported statuses. It marks
 * matches as required, adds pending placeholders for required statuses that have not been
 * reported, and marks the rest as not required.
 */
package circlet.code.review

import circlet.code.api.ExecutionStatus
import circlet.code.api.ExternalCommitStatusId
import circlet.code.api.ExternalCheckDTO
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.QualityGateExternalStatus
import circlet.code.api.statusToCommitStatusId
import circlet.code.api.toCommitStatusId
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

class MergeRequestCommitStatusVM(
    override val lifetime: Lifetime,
    settings: MergeRequestQualityGateSettings?,
    commitStatuses: Property<List<ExternalCheckDTO>?>
) : CommitStatusVM, Lifetimed {

    private val commitStatuses = commitStatuses

    /**
     * When ids repeat across rules, the first status is kept. With null settings or rules the map
     * is null, so every reported check lands in the not-required group.
     */
    private val statusesByKey: Map<ExternalCommitStatusId, QualityGateExternalStatus>? = settings?.rules?.let {
        it.flatMap {
            it.externalStatuses
        }.distinctBy {
            it.statusToCommitStatusId()
        }.associateBy {
            it.statusToCommitStatusId()
        }
    }

    private val listItems = derived(false) {
        // A null input list gives a null result, not an empty list.
        val result = read(commitStatuses) ?: return@derived null
        val (kept, notKept) = result.partition { (statusesByKey?.keys ?: emptySet()).contains(it.toCommitStatusId()) }

        val keptIds = kept.map { it.toCommitStatusId() }.toSet()
        // Required statuses that have not been reported for the commit yet
        val missingStatuses = statusesByKey?.values?.filter { status ->
            !keptIds.contains(status.statusToCommitStatusId())
        } ?: emptyList()

        val keptMapped = kept.map {
            CommitStatusListItem(it, true)
        }
        val missingMapped = missingStatuses.map {
            // Placeholder rows show as PENDING and take the rule's service name; the task name
            // falls back to the task id.
            CommitStatusListItem(
                ExternalCheckDTO(
                    "",
                    "",
                    ExecutionStatus.PENDING,
                    "",
                    it.serviceName,
                    it.taskName ?: it.taskId,
                    it.taskId,
                    null,
                    0L,
                    null
                ),
                true
            )
        }
        val notRequired = notKept.map {
            CommitStatusListItem(
                it,
                false
            )
        }

        // The order is not-required, then missing, then reported required. For example, reported A
        // (required) and B (not required) plus an unreported required C gives B, pending C, A.
        return@derived notRequired + (missingMapped + keptMapped)
    }

    override val statusItems: Property<List<CommitStatusListItem>?>
        get() = listItems
}
