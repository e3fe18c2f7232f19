/*
 * Turns the response to the start request into a RepositoryBlobUpload via createUpload with both
 * further arguments null. It is used by start().
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.RepositoryBlobUpload

import io.ktor.client.statement.HttpResponse

internal class ClientRepositoryBlobUploadsStart3 : suspend (HttpResponse) -> RepositoryBlobUpload {
    override suspend fun invoke(response: HttpResponse): RepositoryBlobUpload = createUpload(response, null, null)
}
