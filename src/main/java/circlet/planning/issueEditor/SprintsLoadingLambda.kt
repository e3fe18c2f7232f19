/*
 * Derives an issue's sprints with pending local modifications laid over the loaded value. Both the
 * base loading property and the modification list are read through the tracking context, so the
 * result recomputes when either changes. Loading and failure states pass through, with failures
 * keeping their error.
 */
package circlet.planning.issueEditor

import circlet.planning.ClientPlanningModification
import circlet.planning.IssueSprints
import kotlin.jvm.functions.Function1
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed

private class SprintsLoadingLambda(
    private val loadingProperty: LoadingProperty<IssueSprints>,
    private val editor: OptimisticIssueEditor,
    private val modifications: Property<List<ClientPlanningModification.IssueModification>>
) : Function1<XTrackableLifetimed, LoadingValue<IssueSprints>> {
    override fun invoke(derived: XTrackableLifetimed): LoadingValue<IssueSprints> {
        val base = derived.read(loadingProperty)
        return when (base) {
            is LoadingValue.Loaded -> {
                val ref = base.value
                val mods = derived.read(modifications)
                var res = ref
                // Modifications apply in list order, so the last one that sets sprints wins, and
                // each replaces the whole list.
                for (mod in mods) {
                    val sprints = mod.sprints
                    if (sprints.hasValue) {
                        val id = res.id
                        // A value that is set but null clears the sprints: it yields an empty
                        // list, not the previous one.
                        val sprintsValue = sprints.value ?: emptyList()
                        val projectId = res.projectId
                        // The id and project id always come from the loaded record; only the
                        // sprint list changes.
                        res = IssueSprints(id, projectId, sprintsValue)
                    }
                }
                LoadingValue.Loaded(res)
            }
            LoadingValue.Loading -> LoadingValue.Loading
            is LoadingValue.Failure -> LoadingValue.Failure(base.error)
        }
    }
}
