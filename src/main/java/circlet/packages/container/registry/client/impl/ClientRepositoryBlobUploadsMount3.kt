/*
 * Turns an HTTP response into RepositoryBlobInfo by handing it to parseBlobInfo with the flag set
 * to true.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.RepositoryBlobInfo

import io.ktor.client.statement.HttpResponse

internal class ClientRepositoryBlobUploadsMount3 : suspend (HttpResponse) -> RepositoryBlobInfo {
    override suspend fun invoke(response: HttpResponse): RepositoryBlobInfo = parseBlobInfo(response, true)
}
