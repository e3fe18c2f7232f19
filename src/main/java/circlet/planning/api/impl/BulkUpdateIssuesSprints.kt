/*
 * Runs BulkUpdateIssuesSprintsResult through the decorator with notifySubscribers false and every
 * other argument null.
 */
package circlet.planning.api.impl

internal suspend fun BoardsProxy.bulkUpdateIssuesSprints() {
    decorator.execute(BulkUpdateIssuesSprintsResult(this, false, null, null, null))
}
