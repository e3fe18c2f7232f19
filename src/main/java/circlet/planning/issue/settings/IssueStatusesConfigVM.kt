/*
 * Validates an edited list of issue statuses, loads persisted usage counts and the target status
 * for MR merge, and saves edits. errorMessage re-evaluates when the list or any row's data
 * changes. Loading runs at construction and again after each save.
 */
package circlet.planning.issue.settings

import circlet.planning.IssueStatusData
import circlet.planning.IssueStatusWithUsages
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

class IssueStatusesConfigVM(
    override val lifetime: Lifetime,
    private val statuses: Property<List<EditIssueStatusVM>>,
    private val persistedUsages: MutableProperty<Map<String, Int>>,
    private val targetStatusForMrMerge: MutableProperty<LoadingValue<Ref<IssueStatusData>?>>,
    private val loadStatusesWithUsages: suspend () -> Array<IssueStatusWithUsages>,
    private val loadTargetStatusForMrMerge: suspend () -> Ref<IssueStatusData>?,
    private val saveStatuses: suspend (List<IssueStatusData>) -> Unit
) : Lifetimed {

    // Validation message for the edited statuses, or null when they are valid
    val errorMessage: Property<String?> = statuses.flatMap { statuses ->
        map(statuses.map { it.data }) { statuses ->
            when {
                // Blank names are checked first, so they take priority over a missing
                // resolved/unresolved mix.
                statuses.any { it.name.isBlank() } -> "Status name cannot be empty"
                // Both kinds are required: [Open unresolved, Done resolved] gives null, while an
                // all-resolved or empty list gets the message below.
                statuses.any { it.resolved } && statuses.any { !it.resolved } -> null
                else -> "There must be at least one Resolved and one Unresolved status"
            }
        }
    }

    init {
        launch {
            recalculatePersistedStatuses()
        }
    }

    private suspend fun recalculatePersistedStatuses() {
        // Keys are status ids, and a repeated id keeps its last usage count.
        val usagesByStatusId = loadStatusesWithUsages().associate { usages ->
            usages.status.id to usages.usages
        }
        persistedUsages.value = usagesByStatusId

        val targetStatusRef = loadTargetStatusForMrMerge()
        // A ref whose value is null is stored as Loaded(null), the same as having no target.
        targetStatusForMrMerge.value = LoadingValue.Loaded(
            if (targetStatusRef != null && targetStatusRef.value != null) targetStatusRef else null
        )
    }

    suspend fun save() {
        saveStatuses(statuses.value.map { it.data.value })
        // Runs only if saving did not throw, and refreshes the usages and the merge target.
        recalculatePersistedStatuses()
    }

    companion object : KLogging()
}
