/*
 * Lists, as a closed set, what made a job execution run: a manual start or safe merge by a
 * principal, deleted branch names, an opened or closed review, a pushed commit, or a schedule.
 */
package circlet.pipelines.api.subscriptions

import circlet.client.api.CPrincipal

sealed class JobExecutionTrigger {
    data class Manual(val principal: CPrincipal) : JobExecutionTrigger()
    data class GitBranchDeleted(val branches: List<String>) : JobExecutionTrigger()
    data class CodeReviewOpened(val reviewId: String) : JobExecutionTrigger()
    data class CodeReviewClosed(val reviewId: String) : JobExecutionTrigger()
    data class SafeMerge(val principal: CPrincipal) : JobExecutionTrigger()
    data class GitPush(val commit: String) : JobExecutionTrigger()
    /**
     * A singleton, since a scheduled run carries no data.
     */
    object Schedule : JobExecutionTrigger()
}
