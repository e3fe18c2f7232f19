/*
 * Requests backlog issues with every optional argument null and both flags false, then casts the
 * result to an Int32-keyed BacklogItem batch.
 */
package circlet.planning.api.impl

internal suspend fun IssuesProxy.backlogIssues(
): runtime.batch.Batch<runtime.Int32, circlet.planning.BacklogItem> {
  return (decorator.execute(IssuesProxyBacklogIssuesResult(this, null, null, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null))) as runtime.batch.Batch<runtime.Int32, circlet.planning.BacklogItem>
}
