/*
 * Follows the same executor-and-cast path as getLastExecutions, but passes null for all three of
 * the builder's remaining arguments.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.InitializedChannel

internal suspend fun getLastExecutionsInDefaultBranches(proxy: JobServiceProxy): InitializedChannel<*, *> {
    return proxy.callExecutor.execute {
        getLastExecutionsInDefaultBranchesResult(proxy, null, null, null)
    } as InitializedChannel<*, *>
}
