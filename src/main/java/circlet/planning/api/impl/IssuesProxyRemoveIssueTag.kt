/*
 * Delegates the no-argument removeIssueTag to its three-argument form with null arguments.
 */
package circlet.planning.api.impl

internal suspend fun IssuesProxy.removeIssueTag() = removeIssueTag(null, null, null)
