/*
 * Runs allIssueStatuses through decorator.execute and casts its result to a Ref array.
 */
package circlet.planning.api.impl

internal suspend fun IssuesProxy.allIssueStatuses(
): Array<circlet.platform.api.Ref<*>> {
  return (decorator.execute(IssuesProxyAllIssueStatusesResult(this))) as Array<circlet.platform.api.Ref<*>>
}
