/*
 * Runs awaitStatusesInit through decorator.execute and discards the decorator's result.
 */
package circlet.planning.api.impl

internal suspend fun IssuesProxy.awaitStatusesInit(
): Unit {
  (decorator.execute(IssuesProxyAwaitStatusesInitResult(this)))
}
