/*
 * Marks a client-side blob, built from a fetched blob and its HTTP response, as manifest blob info
 * too.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.ManifestBlobInfo
import io.ktor.client.statement.HttpResponse
import libraries.io.storage.Blob

open class ClientRepositoryManifestBlob(
    blob: Blob,
    response: HttpResponse,
) : ClientRepositoryBlob(blob = blob, response = response), ManifestBlobInfo
