/*
 * Runs migrateTagsToTopicsResult1 through the proxy's call executor, with both dryRun and project
 * set to null.
 */
package circlet.planning.api.impl

import circlet.planning.MigrateTagsToTopicsResult

private class IssuesProxyMigrateTagsToTopics1(
    private val proxy: IssuesProxy) {
	suspend fun invokeSuspend(): MigrateTagsToTopicsResult {
		return proxy.callExecutor.execute(migrateTagsToTopicsResult1(proxy, dryRun = null, project = null))
	}
}
