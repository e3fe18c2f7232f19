/*
 * Runs setBacklogsToIssueResult inside decorator.execute, passing false and three null arguments.
 */
package circlet.planning.api.impl

internal suspend fun BoardsProxy.setBacklogsToIssue() {
    decorator.execute { setBacklogsToIssueResult(false, null, null, null) }
}
