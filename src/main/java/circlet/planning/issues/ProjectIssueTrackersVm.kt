/*
 * Looks up a project's default issue tracker as the first entry of its fetched ProjectIssueTracker
 * record, also offers it as a lifetime-bound loading property, and builds a container scope from a
 * tracker's id.
 */
package circlet.planning.issues

import circlet.client.api.PR_Project
import circlet.planning.IssueTracker
import circlet.planning.ProjectIssueTracker
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.loadValue

suspend fun Ref<PR_Project>.defaultIssueTracker(): Ref<IssueTracker> {
    val pit = (toExtRef(ProjectIssueTracker::class).resolveOrFetch())
    // first() throws NoSuchElementException if the project lists no trackers, so the suspend call
    // fails instead of returning null.
    return pit.trackers.first().tracker
}

fun Ref<PR_Project>.defaultIssueTrackerProperty(lifetime: Lifetime): LifetimedLoadingPropertyImpl<Ref<IssueTracker>> =
    lifetime.loadValue(CoroutineStart.DEFAULT) { defaultIssueTracker() }

fun Ref<IssueTracker>.issueTrackerScope(): ExtendedTypeScope.Container = ExtendedTypeScope.Container(id)
