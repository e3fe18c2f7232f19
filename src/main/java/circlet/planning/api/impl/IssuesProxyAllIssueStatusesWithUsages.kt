/*
 * Runs allIssueStatusesWithUsages through decorator.execute and casts the result to an array of
 * nullable IssueStatusWithUsages.
 */
package circlet.planning.api.impl

internal suspend fun IssuesProxy.allIssueStatusesWithUsages(
): Array<circlet.planning.IssueStatusWithUsages?> {
  return (decorator.execute(IssuesProxyAllIssueStatusesWithUsagesResult(this))) as Array<circlet.planning.IssueStatusWithUsages?>
}
