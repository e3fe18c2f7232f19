/*
 * Typed entry point that runs the raw request through the proxy's decorator and narrows its Any?
 * result.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.RemoteRepository
import circlet.client.api.TestConnectionResult

suspend fun RepositoryServiceProxy.`testRemoteConnection2`(repositoryName: String?, projectIdentifier: ProjectIdentifier?, remoteRepository: RemoteRepository?): TestConnectionResult {
    return decorator.`decorate` {
        `testRemoteConnection2Result`(repositoryName, projectIdentifier, remoteRepository)
    } as TestConnectionResult
}
