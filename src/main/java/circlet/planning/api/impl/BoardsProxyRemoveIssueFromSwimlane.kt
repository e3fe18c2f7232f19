/*
 * Runs removeIssueFromSwimlaneResult with a null swimlane and a null issue inside
 * decorator.execute.
 */
package circlet.planning.api.impl

internal suspend fun BoardsProxy.removeIssueFromSwimlane() {
    decorator.execute { removeIssueFromSwimlaneResult(null, null) }
}
