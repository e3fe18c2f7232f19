/*
 * Runs removeIssuesFromBacklogsResult inside decorator.execute, passing false for
 * notifySubscribers and null for the other arguments.
 */
package circlet.planning.api.impl

internal suspend fun BoardsProxy.removeIssuesFromBacklogs() {
    decorator.execute { removeIssuesFromBacklogsResult(false, null, null, null) }
}
