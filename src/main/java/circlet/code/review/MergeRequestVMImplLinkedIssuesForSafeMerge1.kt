/*
 * Builds the linked-issue data used for safe merge from a chain of reactive properties, then
 * suspends until the combined value is ready. A tier feature flag drives two loads, the planning
 * connector and the target statuses. The connector in turn drives three more: linked code reviews,
 * Space issue statuses and external issue statuses. The four loading values are merged by the
 * combiner from getLinkedIssuesStatuses, and the merged value is awaited.
 */
package circlet.code.review

import circlet.code.api.CodeReviewIssues
import libraries.coroutines.extra.Lifetimed
import kotlinx.coroutines.CoroutineStart
import runtime.reactive.awaitWithLifetime
import runtime.reactive.derived
import runtime.reactive.loadFromProperty
import runtime.reactive.mapFourLoading
import runtime.reactive.mapLoadingWith

internal class MergeRequestVMImplLinkedIssuesForSafeMerge1(private val impl: MergeRequestVMImpl) {
    suspend operator fun invoke(lifetimed: Lifetimed, issues: CodeReviewIssues): Any? {
        val client = impl.client
        val tiers = impl.tiers
        val apiFlags = impl.apiVersions
        val project = impl.project
        val mergeRequest = impl.mergeRequest
        // Starts as false until the tier check yields, so dependent loads first see the feature as
        // off.
        val autoUpdateEnabled = derived(lifetimed, false) { lt -> isAutoUpdateIssueStatusTierFeatureEnabled(tiers) }
        // When the feature is off the connector is null, and the three properties mapped from it
        // receive that null as their input.
        val connector = loadFromProperty(
            lifetimed,
            autoUpdateEnabled,
            CoroutineStart.DEFAULT,
            { lt, isEnabled -> if (isEnabled) planningConnector(client, apiFlags) else null }
        )
        val codeReviews = mapLoadingWith(
            lifetimed, connector,
            CoroutineStart.DEFAULT,
            { lt, t -> linkedCodeReviews(issues, project, client).invoke(lt, t) }
        )
        // Target statuses follow the feature flag directly rather than the connector.
        val targetStatuses = loadFromProperty(
            lifetimed,
            autoUpdateEnabled,
            CoroutineStart.DEFAULT,
            { lt, isEnabled -> autoUpdateIssueTargetStatuses(issues, apiFlags, client, project, mergeRequest).invoke(lt, isEnabled) }
        )
        val spaceStatuses =
            mapLoadingWith(lifetimed, connector, CoroutineStart.DEFAULT, { lt, t -> allStatusesForSpaceIssues(issues, project).invoke(lt, t) })
        val externalStatuses =
            mapLoadingWith(lifetimed, connector, CoroutineStart.DEFAULT, { lt, t -> allStatusesForExternalIssues(issues).invoke(lt, t) })
        val combineStatuses = getLinkedIssuesStatuses(issues, mergeRequest)
        // Only the four loading properties are inputs; combineStatuses turns them into one value.
        val linkedIssues = mapFourLoading(lifetimed, targetStatuses, codeReviews, spaceStatuses, externalStatuses, combineStatuses)
        // Suspends until linkedIssues satisfies linkedIssuesForSafeMergeLambda, passing null for
        // both of the other arguments.
        return linkedIssues.awaitWithLifetime(null, null, linkedIssuesForSafeMergeLambda)
    }
}
