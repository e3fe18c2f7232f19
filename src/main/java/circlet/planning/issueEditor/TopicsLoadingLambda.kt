/*
 * Derives an issue's topics with pending local modifications laid over the loaded value. Both the
 * base loading property and the modification list are read through the tracking context, so the
 * result recomputes when either changes. Loading and failure states pass through, with failures
 * keeping their error.
 */
package circlet.planning.issueEditor

import circlet.planning.ClientPlanningModification
import circlet.planning.IssueTopics
import kotlin.jvm.functions.Function1
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed

private class TopicsLoadingLambda(
    private val loadingProperty: LoadingProperty<IssueTopics>,
    private val editor: OptimisticIssueEditor,
    private val modifications: Property<List<ClientPlanningModification.IssueModification>>
) : Function1<XTrackableLifetimed, LoadingValue<IssueTopics>> {
    override fun invoke(derived: XTrackableLifetimed): LoadingValue<IssueTopics> {
        val base = derived.read(loadingProperty)
        return when (base) {
            is LoadingValue.Loaded -> {
                val ref = base.value
                val mods = derived.read(modifications)
                var res = ref
                // Modifications apply in list order, so the last one that sets topics wins, and
                // each replaces the whole list.
                for (mod in mods) {
                    val topics = mod.topics
                    if (topics.hasValue) {
                        val id = res.id
                        // A value that is set but null clears the topics: it yields an empty list,
                        // not the previous one.
                        val topicsValue = topics.value ?: emptyList()
                        val arenaId = res.arenaId
                        // The id and arena id always come from the loaded record; only the topic
                        // list changes.
                        res = IssueTopics(id, topicsValue, arenaId)
                    }
                }
                LoadingValue.Loaded(res)
            }
            LoadingValue.Loading -> LoadingValue.Loading
            is LoadingValue.Failure -> LoadingValue.Failure(base.error)
        }
    }
}
