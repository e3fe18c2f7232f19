/*
 * Runs updateIssueSprintsResult with four null arguments inside decorator.wrap, and does not
 * return its result.
 */
package circlet.planning.api.impl

internal suspend fun BoardsProxy.resumeUpdateIssueSprints(): Unit {
    decorator.wrap { updateIssueSprintsResult(null, null, null, null) }
}
