/*
 * Turns an HTTP response into a RepositoryBlobUpload by passing it to createUpload with both
 * further arguments null.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.RepositoryBlobUpload

import io.ktor.client.statement.HttpResponse

internal class ClientRepositoryBlobUploadsGet2 : suspend (HttpResponse) -> RepositoryBlobUpload {
    override suspend fun invoke(response: HttpResponse): RepositoryBlobUpload = createUpload(response, null, null)
}
