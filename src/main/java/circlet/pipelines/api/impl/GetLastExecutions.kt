/*
 * Runs the last-executions request through the proxy's call executor and casts whatever the block
 * returns to an initialized channel.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

internal suspend fun getLastExecutions(
    proxy: JobServiceProxy,
    lifetime: LifetimeSource,
    project: ProjectIdentifier?,
    jobIds: List<String>
): InitializedChannel<*, *> {
    // The cast throws ClassCastException if the executed block returns anything other than an
    // InitializedChannel.
    return proxy.callExecutor.execute {
        getLastExecutionsResult(proxy, lifetime, project, jobIds)
    } as InitializedChannel<*, *>
}
